// Stand-in for an ad SDK's size model: the two sizes AdSize wraps, with a description.
package app.ads.sdk.core.model;

public class AdDimensions {
    public final int width;
    public final int height;
    public final String description;

    public AdDimensions(int width, int height) {
        this.width = width;
        this.height = height;
        this.description = width + "x" + height;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AdDimensions && ((AdDimensions) other).width == width && ((AdDimensions) other).height == height;
    }

    @Override
    public int hashCode() {
        return 31 * width + height;
    }
}
