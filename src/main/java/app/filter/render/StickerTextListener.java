package app.filter.render;

import android.graphics.Typeface;
import android.os.Bundle;

import com.xiaopo.flying.sticker.StickerView;

import java.util.List;

import b.f.a.a.Sticker;
import b.f.a.a.TextSticker;
import vn.velnobex.photoblender.ui.activity.BlenderActivity;
import app.ui.util.FontRegistry;
import editor.dialog.TextEditorFragment;

/**
 * Callbacks from the text sticker view. Removal keeps textStickers in step, and the other two give
 * focus to text and hide the options.
 */
public class StickerTextListener implements StickerView.b_2 {
    public final BlenderActivity activity;

    public StickerTextListener(BlenderActivity blenderActivity) {
        activity = blenderActivity;
    }

    @Override
    public void a(Sticker sticker) {
        // Matches by reference and breaks right after removing, so iteration never resumes on the
        // changed list.
        for (final TextSticker currentSticker : activity.textStickers) {
            if (sticker == currentSticker) {
                activity.textStickers.remove(currentSticker);
                break;
            }
        }

    }

    @Override
    public void b(Sticker sticker) {
        //lấy text sticker đang được chọn
        final TextSticker currentSticker = (TextSticker) activity.textStickerView.getCurrentSticker();
        //tạo 1 dialog editor mới
        activity.textEditor = new TextEditorFragment();
        //hiển thị nó
        activity.textEditor.A0(activity.E(), "add text dialog");
        //bundle lưu màu, text và font của sticker đang chọn
        Bundle bundle = new Bundle();
        bundle.putInt("color", currentSticker.s);
        bundle.putString("text", currentSticker.q);
        // If the sticker's typeface is absent from the registry, "type" is never put.
        List<Typeface> typefaces = FontRegistry.typefaces;
        //chạy từ 0 tới hết size của list font
        for (int i = 0; i < typefaces.size(); i++) {
            Typeface typeface = currentSticker.r;
            //lưu vị trí font trùng với font của sticker
            if (typeface == typefaces.get(i)) {
                bundle.putInt("type", i);
                break;
            }
        }
        activity.textEditor.r0(bundle);
        activity.textStickerView.setShowIcons(true);
        activity.imageStickerView.setShowIcons(false);
        activity.hideOptions();
    }
    @Override
    public void c(Sticker sticker) {
        activity.textStickerView.setShowIcons(true);
        activity.imageStickerView.setShowIcons(false);
        activity.hideOptions();
    }
}
