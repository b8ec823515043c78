/*
 * Immutable bundle of a string key and value plus scale, size, density and limit settings, all
 * fixed by the constructor, with a hash code mixed from some of those fields.
 */
package ads.layout;

import enums.EnumCodes;
import hashing.HashSteps;

public class LayoutConfig {
    public final String key;
    public final String value;

    public final float scale;

    public final int width;
    public final int height;

    public final float density;
    public final float ratio;

    public final int maxWidth;
    public final int maxHeight;

    public final float minScale;

    public final boolean enabled;

    public LayoutConfig(String key, String value1, float scale, int width, int height, float density, float ratio,
            int maxWidth, int maxHeight, float minScale, boolean enabled) {
        this.key = key;
        value = value1;

        this.scale = scale;

        this.width = width;
        this.height = height;

        this.density = density;
        this.ratio = ratio;

        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;

        this.minScale = minScale;

        this.enabled = enabled;
    }

    /**
     * Only key, value, scale, width, height, density and maxWidth feed the hash; ratio, maxHeight,
     * minScale and enabled do not, and a null key throws NullPointerException.
     */
    @Override
    public int hashCode() {
        int result = key.hashCode();

        result = HashSteps.combine(value, 31 * result, 31);
        // The float sum is truncated toward zero, so a result of 10 with scale 1.5 becomes 11.
        result = (int) (result + scale);
        result = EnumCodes.hashOf(width) + 31 * result;
        result = 31 * result + height;

        // Density enters as its raw float bits widened to a long, then folded with that long's
        // upper 32 bits.
        long density = Float.floatToRawIntBits(this.density);
        result = (int) (density ^ (density >>> 32)) + 31 * result;

        return 31 * result + maxWidth;
    }
}
