package app.network;

import d.a.d_2;

import app.marker.f_2;

import vn.velnobex.photoblender.model.ThemeList;

/**
 * Each method maps one relative PHP endpoint to a ThemeList result.
 */
public interface ThemeService {

    @f_2("get_list_frames.php")
    d_2<ThemeList> getFrameList();

    @f_2("get_list_stickers.php")
    d_2<ThemeList> getStickerList();

    @f_2("get_list_background.php")
    d_2<ThemeList> getBackgroundList();
}
