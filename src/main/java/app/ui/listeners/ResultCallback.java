/*
 * Receives a permission result for one of two targets, chosen by constructor. The home screen
 * handles the result itself, while the request activity receives it through
 * VpnRequestActivity.onResult.
 */
package app.ui.listeners;

import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import analytics.AnalyticsTracker;

import com.gartelor.space.fast.secure.tool.Home0826;
import com.github.shadowsocks.VpnRequestActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ResultCallback implements ActivityResultCallback<Boolean> {
    public final Object target;
    public final int kind;

    public ResultCallback(Home0826 home) {
        kind = 0;
        target = home;
    }

    public ResultCallback(VpnRequestActivity activity) {
        kind = 1;
        target = activity;
    }

    @Override
    public final void onActivityResult(Boolean granted) {
        switch (kind) {
            case 0:
                Home0826 home = (Home0826) target;
                Intrinsics.checkNotNullParameter(home, XorDecoder.decode("", ""));
                // Unboxing granted throws if the Boolean is null. A denial while a request is
                // pending clears the flag, logs an event and moves on to
                // showInterstitialThenConnect. A grant, or a denial with nothing pending, enables
                // connecting and shows a long toast.
                if (!granted && home.vpnPending) {
                    home.vpnPending = false;
                    AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
                    String vpnRejectedEvent = XorDecoder.decode("", "");
                    tracker.logEvent(vpnRejectedEvent);
                    home.showInterstitialThenConnect();
                } else {
                    home.canConnect = true;
                    String vpnPermissionHint = XorDecoder.decode("", "");
                    XorDecoder.decode("", "");
                    Toast.makeText(home, vpnPermissionHint, Toast.LENGTH_LONG).show();
                }
                break;
            default:
                VpnRequestActivity.onResult((VpnRequestActivity) target, granted);
                break;
        }
    }
}
