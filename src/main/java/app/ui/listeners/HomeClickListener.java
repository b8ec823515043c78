/*
 * Routes taps on the home screen by actionType: 0 opens the server list and 1 opens the web
 * screen.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.gartelor.space.fast.secure.tool.Home0826;
import com.gartelor.space.fast.secure.tool.Server0826;
import com.gartelor.space.fast.secure.tool.Web0826;

import kotlin.jvm.internal.Intrinsics;

public final class HomeClickListener implements View.OnClickListener {
    public final int actionType;
    public final Home0826 homeActivity;

    public HomeClickListener(Home0826 homeActivity, int actionType) {
        this.actionType = actionType;
        this.homeActivity = homeActivity;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(homeActivity, XorDecoder.decode("", ""));
        switch (actionType) {
            case 0:
                // The chosen server comes back in onActivityResult with request code 826
                if (homeActivity.canConnect) {
                    homeActivity.startActivityForResult(new Intent(homeActivity, Server0826.class), 826);
                }
                break;
            case 1:
                // This is a plain start, so no result comes back to the home screen.
                homeActivity.startActivity(new Intent(homeActivity, Web0826.class));
                break;
            default:
                // The background only swallows taps
                break;
        }
    }
}
