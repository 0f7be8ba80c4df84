/*
 * Groups one named theme's three content lists, read by Gson from the JSON keys theme, background,
 * frames and stickers. Frames and stickers reuse the Background type, so every entry in all three
 * lists carries the same position, thumb and url fields. @Keep keeps the field names that the
 * serialized names are bound to.
 */
package vn.velnobex.photoblender.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class Theme {
    @SerializedName("theme")
    private String mName;

    @SerializedName("background")
    private List<Background> mBackgrounds;
    @SerializedName("frames")
    private List<Background> mFrames;
    @SerializedName("stickers")
    private List<Background> mStickers;

    public Theme(String mName, List<Background> mBackgrounds, List<Background> mFrames, List<Background> mStickers) {
        this.mName = mName;
        this.mBackgrounds = mBackgrounds;
        this.mFrames = mFrames;
        this.mStickers = mStickers;
    }

    /**
     * Getters hand back the stored list itself, not a copy, so a caller that changes it changes
     * this theme. A list missing from the JSON comes back null.
     */
    public List<Background> getBackgrounds() {
        return mBackgrounds;
    }

    public List<Background> getFrames() {
        return mFrames;
    }

    public String getName() {
        return mName;
    }

    public List<Background> getStickers() {
        return mStickers;
    }

    public void setBackgrounds(List<Background> mBackgrounds) {
        this.mBackgrounds = mBackgrounds;
    }

    public void setFrames(List<Background> mFrames) {
        this.mFrames = mFrames;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public void setStickers(List<Background> mStickers) {
        this.mStickers = mStickers;
    }
}
