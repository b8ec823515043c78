/*
 * Serves two screens, with kind fixed by the constructor that ran and target cast back to that
 * screen's type. On the result screen a tap closes it. On the server screen a tap takes the
 * adapter's selected entry and either returns it at once or asks first.
 */
package ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.ui.listeners.DialogItemClickListener;
import app.ui.listeners.XorDecoder;
import app.vpn.service.ServerEntry;
import app.vpn.service.VpnServiceCallback;

import com.gartelor.space.fast.secure.tool.Result0826;
import com.gartelor.space.fast.secure.tool.Server0826;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class NavigationClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public NavigationClickListener(Result0826 target) {
        kind = 0;
        this.target = target;
    }

    public NavigationClickListener(Server0826 target) {
        kind = 1;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                Result0826 result = (Result0826) target;
                Intrinsics.checkNotNullParameter(result, XorDecoder.decode("", ""));
                result.finish();
                break;
            default:
                Server0826 server = (Server0826) target;
                Intrinsics.checkNotNullParameter(server, XorDecoder.decode("", ""));
                // The adapter's selected field changes with taps in the list, and it is read here
                // at click time.
                ServerEntry selection = server.getAdapter().selected;
                // Connect to the choice, or, while connected, disconnect first once confirmed
                Ref.ObjectRef<String> action = new Ref.ObjectRef<>();
                if (VpnServiceCallback.INSTANCE.isConnected()) {
                    action.element = XorDecoder.decode("", "");
                    // Confirm hands the screen, the selection and the action to
                    // DialogItemClickListener; cancel has no listener and only closes the dialog.
                    new AlertDialog.Builder(server)
                            .setMessage("You are currently connected and need to disconnect before manually connecting to the server.")
                            .setPositiveButton("confirm", new DialogItemClickListener(server, selection, action))
                            .setNegativeButton("cancel", null)
                            .show();
                } else {
                    action.element = XorDecoder.decode("", "");
                    // When not connected, the screen finishes at once with the choice and the
                    // action.
                    server.finishWithResult(selection, action.element);
                }
                break;
        }
    }
}
