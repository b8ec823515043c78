/*
 * Routes a home-screen click to one of four actions, chosen by an integer fixed at construction.
 * The actions are opening the left drawer, toggling the connection, launching a chooser for an
 * intent that carries the package name, or forwarding the click to the connect text view. Every
 * branch first null-checks the activity through Intrinsics, which throws with a decoded message
 * when the activity is null.
 */
package app.ui.listeners;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.drawerlayout.widget.DrawerLayout;

import app.vpn.service.VpnServiceCallback;

import com.gartelor.space.fast.secure.tool.Home0826;
import com.gartelor.space.fast.secure.tool.R;

import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * 0 opens the drawer, 1 toggles the connection and 2 launches the chooser; any other value
     * falls to the default branch.
     */
    public final int actionType;
    public final Home0826 homeActivity;

    public ActionClickListener(Home0826 homeActivity, int actionType) {
        this.actionType = actionType;
        this.homeActivity = homeActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0: {
                Intrinsics.checkNotNullParameter(homeActivity, XorDecoder.decode("", ""));
                // The drawer opens only while the activity allows connecting and the drawer is not
                // already open.
                if (homeActivity.canConnect && !((DrawerLayout) homeActivity.findCachedViewById(R.id.drawer)).isOpen()) {
                    DrawerLayout drawer = (DrawerLayout) homeActivity.findCachedViewById(R.id.drawer);
                    drawer.openDrawer(Gravity.LEFT);
                }
                break;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(homeActivity, XorDecoder.decode("", ""));
                // The first argument is the negation of the connection state that
                // VpnServiceCallback currently reports.
                homeActivity.startConnect(!VpnServiceCallback.INSTANCE.isConnected(), false);
                break;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(homeActivity, XorDecoder.decode("", ""));
                if (homeActivity.canConnect) {
                    // Unlike case 0, this branch acts only while the drawer is already open.
                    if (((DrawerLayout) homeActivity.findCachedViewById(R.id.drawer)).isOpen()) {
                        PackageManager packageManager = homeActivity.getPackageManager();
                        PackageInfo packageInfo;
                        try {
                            packageInfo = packageManager.getPackageInfo(homeActivity.getPackageName(), PackageManager.GET_ACTIVITIES);
                        } catch (PackageManager.NameNotFoundException e) {
                            // sneakyThrow lets the checked NameNotFoundException leave onClick
                            // unchanged, since onClick cannot declare it. The throw keyword tells
                            // the compiler that packageInfo is assigned on every path that
                            // continues.
                            throw sneakyThrow(e);
                        }
                        String packageName = packageInfo.packageName;
                        Intent intent = new Intent(XorDecoder.decode("", ""));
                        intent.setType(XorDecoder.decode("", ""));
                        // The extra's value is a decoded prefix followed by the package name read
                        // back from PackageManager.
                        intent.putExtra(XorDecoder.decode("", ""), XorDecoder.decode("", "") + packageName);
                        String chooserTitle = XorDecoder.decode("", "");
                        // createChooser makes the system show its picker, with the decoded title,
                        // instead of going straight to a default handler.
                        homeActivity.startActivity(Intent.createChooser(intent, chooserTitle));
                    }
                }
                break;
            }
            default: {
                Intrinsics.checkNotNullParameter(homeActivity, XorDecoder.decode("", ""));
                ((AppCompatTextView) homeActivity.findCachedViewById(R.id.tv_connect_text)).performClick();
                break;
            }
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is and the
        // RuntimeException return is never reached.
        throw (T) thrown;
    }
}
