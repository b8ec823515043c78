/*
 * Passes an auto-cancel flag straight through to ObjectAnimator.setAutoCancel.
 */
package app.graphics;

import android.animation.ObjectAnimator;

public class AnimatorUtils {
    public static void applyAutoCancel(ObjectAnimator animator, boolean autoCancel) {
        animator.setAutoCancel(autoCancel);
    }
}
