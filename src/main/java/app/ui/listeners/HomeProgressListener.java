/*
 * Drives the home progress bar from an integer animator while connecting or disconnecting. Each
 * frame shows the value, reversed when disconnecting, and then checks a tenths step. From step 2
 * to 9, if connected and a home ad is cached, it fills or empties the bar, stops the animator and
 * shows the ad. At step 10 it refreshes the connect state without stopping anything.
 */
package app.ui.listeners;

import android.animation.ValueAnimator;
import android.widget.ProgressBar;

import ads.cache.AdCache;

import com.gartelor.space.fast.secure.tool.Home0826;
import com.gartelor.space.fast.secure.tool.R;

import kotlin.jvm.internal.Intrinsics;

public final class HomeProgressListener implements ValueAnimator.AnimatorUpdateListener {
    public final boolean connecting;
    public final Home0826 home;

    public HomeProgressListener(boolean connecting, Home0826 home) {
        this.connecting = connecting;
        this.home = home;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        Home0826 activity = home;
        Intrinsics.checkNotNullParameter(activity, XorDecoder.decode("", ""));
        Intrinsics.checkNotNullParameter(animation, XorDecoder.decode("", ""));
        Object animatedValue = animation.getAnimatedValue();
        // The animator must supply an Integer; checkNotNull throws before the cast if the value is
        // null.
        Intrinsics.checkNotNull(animatedValue, XorDecoder.decode("", ""));

        int currentValue = (Integer) animatedValue;
        int displayValue;
        if (connecting) {
            displayValue = currentValue;
        } else {
            // Disconnecting runs the bar backwards, so an animated value of 30 shows 70.
            displayValue = 100 - currentValue;
        }

        ProgressBar progressHome = (ProgressBar) activity.findCachedViewById(R.id.progress_home);
        progressHome.setProgress(displayValue);

        // The step comes from the raw value, not the displayed one: 25 gives 0.25 × 10 = 2.5,
        // truncated to 2, and 100 gives 10.
        int progressStep = (int) ((currentValue / 100.0f) * 10);
        boolean inRange = progressStep >= 2 && progressStep < 10;

        if (inRange) {
            // Below step 2 the frame only updates the bar, and in range it does nothing more
            // unless connected with a cached ad.
            if (activity.isConnected()) {
                AdCache cache = AdCache.INSTANCE;
                String homeAdKey = XorDecoder.decode("", "");
                if (cache.get(homeAdKey) != null) {
                    ProgressBar progressHome2 = (ProgressBar) activity.findCachedViewById(R.id.progress_home);
                    int finalProgress;
                    if (connecting) {
                        finalProgress = 100;
                    } else {
                        finalProgress = 0;
                    }
                    progressHome2.setProgress(finalProgress);
                    ValueAnimator current = activity.animator;
                    if (current != null) {
                        // Listeners are removed before cancel, so no later frame reaches this
                        // listener after the animator field is cleared.
                        current.removeAllUpdateListeners();
                    }
                    ValueAnimator current2 = activity.animator;
                    if (current2 != null) {
                        current2.cancel();
                    }
                    activity.animator = null;
                    activity.refreshConnectState(false);
                    activity.getAdPresenter().show();
                }
            }
        } else if (progressStep >= 10) {
            // Reached only if no early stop happened, for example because no ad was cached or the
            // connection was not up.
            activity.refreshConnectState(true);
        }
    }
}
