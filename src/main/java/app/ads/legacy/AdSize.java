/*
 * Wraps an AdDimensions value in a deprecated type and offers preset sizes as constants. Equality,
 * hashing and the string form all delegate to the wrapped dimensions, so two instances built from
 * equal dimensions compare equal.
 */
package app.ads.legacy;

import app.ads.sdk.core.model.AdDimensions;

@Deprecated
public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
    public static final AdSize FULL_BANNER = new AdSize(468, 60);
    public static final AdSize LEADERBOARD = new AdSize(728, 90);
    public static final AdSize WIDE_SKYSCRAPER = new AdSize(160, 600);
    // Full width, automatic height
    public static final AdSize FLUID = new AdSize(-1, -2);

    public final AdDimensions adSize;

    public AdSize(int width, int height) {
        this.adSize = new AdDimensions(width, height);
    }

    /**
     * The reference is stored as given; equals, hashCode and toString all dereference it.
     */
    public AdSize(AdDimensions adSize) {
        this.adSize = adSize;
    }

    @Override
    public boolean equals(Object other) {

        // A null argument fails the instanceof test, so equals returns false rather than throwing.
        if (!(other instanceof AdSize)) {
            return false;
        }

        AdSize otherAdSize = (AdSize) other;
        return this.adSize.equals(otherAdSize.adSize);
    }

    @Override
    public int hashCode() {
        return this.adSize.hashCode();
    }

    @Override
    public String toString() {
        return this.adSize.description;
    }
}
