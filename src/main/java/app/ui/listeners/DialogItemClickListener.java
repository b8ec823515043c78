/*
 * Dialog listener that, for any button or item, finishes the server screen with the stored
 * selection and the string held in a shared reference.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import app.vpn.service.ServerEntry;

import com.gartelor.space.fast.secure.tool.Server0826;

import kotlin.jvm.internal.Ref;

import kotlin.jvm.internal.Intrinsics;

public final class DialogItemClickListener implements DialogInterface.OnClickListener {
    public final Server0826 server;
    public final ServerEntry selection;
    /**
     * Ref.ObjectRef is a mutable holder, so the string read at click time may differ from the one
     * present when this listener was built.
     */
    public final Ref.ObjectRef<String> item;

    public DialogItemClickListener(Server0826 server, ServerEntry selection, Ref.ObjectRef<String> item) {
        this.server = server;
        this.selection = selection;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(server, XorDecoder.decode("", ""));
        Intrinsics.checkNotNullParameter(selection, XorDecoder.decode("", ""));
        Intrinsics.checkNotNullParameter(item, XorDecoder.decode("", ""));
        // which is ignored, so every click finishes with the same pair.
        server.finishWithResult(selection, item.element);
    }
}
