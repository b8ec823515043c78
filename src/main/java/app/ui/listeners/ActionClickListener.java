package app.ui.listeners;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.drawerlayout.widget.DrawerLayout;

import app.vpn.service.VpnServiceCallback;

import com.gartelor.space.fast.secure.tool.Home0826;
import com.gartelor.space.fast.secure.tool.R;

import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {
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
                Home0826 homeActivity = this.homeActivity;
                int defaultFlag = Home0826.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(homeActivity, XorDecoder.decode("", ""));
                if (homeActivity.canConnect && !((DrawerLayout) homeActivity.findCachedViewById(R.id.drawer)).isOpen()) {
                    DrawerLayout drawer = (DrawerLayout) homeActivity.findCachedViewById(R.id.drawer);
                    drawer.openDrawer(3);
                }
                break;
            }
            case 1: {
                Home0826 homeActivity = this.homeActivity;
                int defaultFlag = Home0826.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(homeActivity, XorDecoder.decode("", ""));
                homeActivity.startConnect(!VpnServiceCallback.INSTANCE.isConnected(), false);
                break;
            }
            case 2: {
                Home0826 homeActivity2 = this.homeActivity;
                int defaultFlag = Home0826.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(homeActivity2, XorDecoder.decode("", ""));
                if (homeActivity2.canConnect) {
                    if (((DrawerLayout) homeActivity2.findCachedViewById(R.id.drawer)).isOpen()) {
                        PackageManager packageManager = homeActivity2.getPackageManager();
                        PackageInfo packageInfo;
                        try {
                            packageInfo = packageManager.getPackageInfo(homeActivity2.getPackageName(), PackageManager.GET_ACTIVITIES);
                        } catch (PackageManager.NameNotFoundException e) {
                            throw sneakyThrow(e);
                        }
                        String str = packageInfo.packageName;
                        Intent intent = new Intent(XorDecoder.decode("", ""));
                        intent.setType(XorDecoder.decode("", ""));
                        intent.putExtra(XorDecoder.decode("", ""), XorDecoder.decode("", "") + str);
                        String str2 = XorDecoder.decode("", "");
                        homeActivity2.startActivity(Intent.createChooser(intent, str2));
                    }
                }
                break;
            }
            default: {
                Home0826 homeActivity = this.homeActivity;
                int defaultFlag = Home0826.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(homeActivity, XorDecoder.decode("", ""));
                ((AppCompatTextView) homeActivity.findCachedViewById(R.id.tv_connect_text)).performClick();
                break;
            }
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
