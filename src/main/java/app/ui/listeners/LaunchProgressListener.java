/*
 * Updates the launch progress bar on each animator frame. From step 2 to 9, once the launch ad is
 * cached, it detaches and cancels the animator, fills the bar and shows the ad. At step 10 it
 * calls checkAndNavigate instead. There is no connection check and no reversed direction.
 */
package app.ui.listeners;

import android.animation.ValueAnimator;
import android.widget.ProgressBar;

import ads.cache.AdCache;

import com.gartelor.space.fast.secure.tool.Launch0826;
import com.gartelor.space.fast.secure.tool.R;

import kotlin.jvm.internal.Intrinsics;

public final class LaunchProgressListener implements ValueAnimator.AnimatorUpdateListener {
    public final Launch0826 launchActivity;

    public LaunchProgressListener(Launch0826 launchActivity) {
        this.launchActivity = launchActivity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        Launch0826 activity = launchActivity;
        Intrinsics.checkNotNullParameter(activity, XorDecoder.decode("", ""));
        Intrinsics.checkNotNullParameter(animation, XorDecoder.decode("", ""));
        Object animatedValue = animation.getAnimatedValue();
        Intrinsics.checkNotNull(animatedValue, XorDecoder.decode("", ""));

        int progress = (Integer) animatedValue;
        ProgressBar progressView = (ProgressBar) activity.findCachedViewById(R.id.progress_view);
        progressView.setProgress(progress);

        // Tenths of the value, truncated: 19 gives 1, 20 gives 2 and 100 gives 10.
        int progressStep = (int) ((progress / 100.0f) * 10);
        boolean inRange = progressStep >= 2 && progressStep < 10;

        if (inRange) {
            AdCache cache = AdCache.INSTANCE;
            String launchAdKey = XorDecoder.decode("", "");
            // The cache is polled on every in-range frame, so the ad is shown on the first frame
            // after it becomes available.
            if (cache.get(launchAdKey) != null) {
                ValueAnimator current = activity.animator;
                if (current != null) {
                    // Removing listeners before cancel stops further updates from reaching this
                    // code, and clearing the field drops the activity's reference.
                    current.removeAllUpdateListeners();
                }
                ValueAnimator current2 = activity.animator;
                if (current2 != null) {
                    current2.cancel();
                }
                activity.animator = null;
                ProgressBar progressView2 = (ProgressBar) activity.findCachedViewById(R.id.progress_view);
                progressView2.setProgress(100);
                activity.getPresenter().show();
            }
        } else if (progressStep >= 10) {
            // The early ad path never reaches this branch, because it cancels the animator before
            // any later frame.
            activity.checkAndNavigate();
        }
    }
}
