/*
 * Reacts to operations on the text sticker view. Deleting drops the sticker from the activity's
 * text sticker list; touch-down shows icons on the text view only and hides the option panels; a
 * click does the same and also opens a new text editor dialog whose argument bundle carries the
 * selected sticker's color, text and font index.
 */
package app.filter.render;

import android.graphics.Typeface;
import android.os.Bundle;

import com.xiaopo.flying.sticker.StickerView;

import java.util.List;

import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.TextSticker;
import vn.velnobex.photoblender.ui.activity.BlenderActivity;
import app.ui.util.FontRegistry;
import editor.dialog.TextEditorFragment;

public class StickerTextListener implements StickerView.OnStickerOperationListener {
    public final BlenderActivity activity;

    public StickerTextListener(BlenderActivity blenderActivity) {
        activity = blenderActivity;
    }

    @Override
    public void onStickerDeleted(Sticker sticker) {
        // The list is changed inside the for-each, and the break leaves the loop at once, so
        // iteration never continues over the modified list.
        for (final TextSticker currentSticker : activity.textStickers) {
            if (sticker == currentSticker) {
                activity.textStickers.remove(currentSticker);
                break;
            }
        }

    }

    @Override
    public void onStickerClicked(Sticker sticker) {
        //lấy text sticker đang được chọn
        final TextSticker currentSticker = (TextSticker) activity.textStickerView.getCurrentSticker();
        //tạo 1 dialog editor mới
        activity.textEditor = new TextEditorFragment();
        //hiển thị nó
        activity.textEditor.show(activity.getSupportFragmentManager(), "add text dialog");
        //bundle lưu màu, text và font của sticker đang chọn
        Bundle bundle = new Bundle();
        bundle.putInt("color", currentSticker.textColor);
        bundle.putString("text", currentSticker.text);
        List<Typeface> typefaces = FontRegistry.typefaces;
        //chạy từ 0 tới hết size của list font
        for (int i = 0; i < typefaces.size(); i++) {
            // Fonts are matched by reference, not by content; if the sticker's typeface is not one
            // of the registry's objects, no type key is stored.
            Typeface typeface = currentSticker.typeface;
            //lưu vị trí font trùng với font của sticker
            if (typeface == typefaces.get(i)) {
                bundle.putInt("type", i);
                break;
            }
        }
        activity.textEditor.setArguments(bundle);
        // Icons show on the text view and are hidden on the image view, the same switch a
        // touch-down makes.
        activity.textStickerView.setShowIcons(true);
        activity.imageStickerView.setShowIcons(false);
        activity.hideOptions();
    }
    @Override
    public void onStickerTouchedDown(Sticker sticker) {
        activity.textStickerView.setShowIcons(true);
        activity.imageStickerView.setShowIcons(false);
        activity.hideOptions();
    }
}
