/*
 * Wraps the top-level JSON object, whose data array Gson turns into the list of Theme entries; the
 * getter and setter pass that list reference through unchanged.
 */
package vn.velnobex.photoblender.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class ThemeList {
    @SerializedName("data")
    private List<Theme> mThemes;

    public ThemeList(List<Theme> mThemes) {
        this.mThemes = mThemes;
    }

    public List<Theme> getThemes() {
        return mThemes;
    }

    public void setThemes(List<Theme> mThemes) {
        this.mThemes = mThemes;
    }
}
