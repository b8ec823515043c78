/*
 * Dialog listener that null-checks the home activity and finishes it, whichever button was
 * pressed.
 */
package app.ui.listeners;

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
        Intrinsics.checkNotNullParameter(activity, XorDecoder.decode("", ""));
        activity.finish();
    }
}
