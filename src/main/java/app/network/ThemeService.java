/*
 * Retrofit GET endpoints, resolved against the client's base URL, that return the frame, sticker
 * and background lists as RxJava Observables.
 */
package app.network;

import io.reactivex.Observable;

import retrofit2.http.GET;

import vn.velnobex.photoblender.model.ThemeList;

public interface ThemeService {

    @GET("get_list_frames.php")
    Observable<ThemeList> getFrameList();

    @GET("get_list_stickers.php")
    Observable<ThemeList> getStickerList();

    @GET("get_list_background.php")
    Observable<ThemeList> getBackgroundList();
}
