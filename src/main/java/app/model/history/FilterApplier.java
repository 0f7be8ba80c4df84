/*
 * Builds an adjustment filter config from a FilterEditor's six current parameter values and
 * applies it to the editor's GL view, followed by a caller-given filter string. As a Runnable it
 * also stores the built prefix and the suffix on the editor.
 */
package app.model.history;

import java.util.Objects;

public final class FilterApplier implements Runnable {
    public final FilterEditor owner;
    public final String filterString;

    public FilterApplier(FilterEditor owner, String filterString) {
        this.owner = owner;
        this.filterString = filterString;
    }

    @Override
    public final void run() {
        FilterEditor owner = this.owner;
        String filterString = this.filterString;
        // Fails with NullPointerException if no editor was given.
        Objects.requireNonNull(owner);
        StringBuilder sb = new StringBuilder();
        sb.append("@adjust brightness ");
        sb.append(owner.brightnessRange.value);
        sb.append(" @adjust contrast ");
        sb.append(owner.contrastRange.value);
        sb.append(" @adjust saturation ");
        sb.append(owner.saturationRange.value);
        sb.append(" @adjust sharpen ");
        sb.append(owner.sharpenRange.value);
        sb.append(" @blur lerp ");
        sb.append(owner.lerpRange.value);
        sb.append(" @adjust exposure ");
        sb.append(owner.exposureRange.value);
        String sb2 = sb.toString();
        owner.filterPrefix = sb2;
        owner.filterSuffix = filterString;
        // Example: at default values the prefix reads "@adjust brightness 0.0 @adjust contrast 1.0
        // @adjust saturation 1.0 ..." and the suffix is appended directly after it, with no
        // separator.
        owner.glView.setFilterWithConfig(sb2 + owner.filterSuffix);
    }
}
