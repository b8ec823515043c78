package app.ui.listeners;

import android.app.Activity;
import android.content.DialogInterface;

import com.gartelor.space.fast.secure.tool.Home0826;

import kotlin.jvm.internal.Intrinsics;

public final class FinishDialogListener implements DialogInterface.OnClickListener {
    public final Home0826 activity;

    public FinishDialogListener(Home0826 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Activity activity = this.activity;
        int defaultFlag = Home0826.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(activity, XorDecoder.decode("", ""));
        activity.finish();
    }
}
