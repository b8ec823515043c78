package app.shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public class ShadowHelper {
    public static final int[] SHADOW_COLORS_3 = new int[3];
    public static final float[] SHADOW_STOPS_3 = {0.0F, 0.5F, 1.0F};
    public static final int[] SHADOW_COLORS_4 = new int[4];
    public static final float[] SHADOW_STOPS_4 = {0.0F, 0.0F, 0.5F, 1.0F};

    /**
     * The current shadow start color
     */
    public int shadowStartColor;
    /**
     * The current shadow middle color
     */
    public int shadowMidColor;
    /**
     * The current shadow end color
     */
    public int shadowEndColor;

    public final Paint cornerShadowPaint;
    public final Paint edgePaint;

    public final Path shadowPath = new Path();
    public Paint clearPaint = new Paint();
    public final Paint shadowPaint = new Paint();

    public ShadowHelper() {
        setShadowColor(Color.BLACK);
        clearPaint.setColor(0);

        edgePaint = new Paint(Paint.DITHER_FLAG);
        edgePaint.setStyle(Paint.Style.FILL);
        cornerShadowPaint = new Paint(edgePaint);
    }

    /**
     * Sets the shadow color to use; the start, middle and end colors are derived from it.
     *
     * @param val the new shadow color.
     */
    public void setShadowColor(final int val) {
        shadowStartColor = androidx.core.graphics.ColorUtils.setAlphaComponent(val, 68);
        shadowMidColor = androidx.core.graphics.ColorUtils.setAlphaComponent(val, 20);
        shadowEndColor = androidx.core.graphics.ColorUtils.setAlphaComponent(val, 0);
        shadowPaint.setColor(shadowStartColor);
    }
}
