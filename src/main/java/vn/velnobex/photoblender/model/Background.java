/*
 * Holds one downloadable item, made of a position, a thumbnail string and a full URL, which Gson
 * fills from the JSON keys position, thumb and url. @Keep stops code shrinking from renaming or
 * removing the fields that Gson matches by reflection.
 */
package vn.velnobex.photoblender.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class Background {
    @SerializedName("position")
    private int mPosition;

    @SerializedName("thumb")
    private String mThumb;

    @SerializedName("url")
    private String mUrl;

    /**
     * The argument order is position, url, thumb, which differs from the field order, so callers
     * must pass the URL before the thumbnail.
     */
    public Background(int mPosition, String mUrl, String mThumb) {
        this.mPosition = mPosition;
        this.mUrl = mUrl;
        this.mThumb = mThumb;
    }

    public int getPosition() {
        return mPosition;
    }

    public String getThumb() {
        return mThumb;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    public void setThumb(String mThumb) {
        this.mThumb = mThumb;
    }

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    /**
     * The no-argument constructor lets Gson create an instance before it sets the fields from
     * JSON.
     */
    public Background() {}
}
