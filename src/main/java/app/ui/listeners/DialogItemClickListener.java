package app.ui.listeners;

import android.content.DialogInterface;

import app.vpn.service.ServerEntry;

import com.gartelor.space.fast.secure.tool.Server0826;

import mpxcmxpm.xopm_2;

import pomcmcz.pxzzppx;

public final class DialogItemClickListener implements DialogInterface.OnClickListener {
    public final Server0826 server;
    public final ServerEntry selection;
    public final xopm_2 item;

    public DialogItemClickListener(Server0826 server, ServerEntry selection, xopm_2 item) {
        this.server = server;
        this.selection = selection;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Server0826 server = this.server;
        ServerEntry selection = this.selection;
        xopm_2 item = this.item;
        int defaultCode = Server0826.defaultCode;
        pxzzppx.xoxppp(server, XorDecoder.decode("", ""));
        pxzzppx.xoxppp(selection, XorDecoder.decode("", ""));
        pxzzppx.xoxppp(item, XorDecoder.decode("", ""));
        String str = (String) item.cmozmp;
        server.finishWithResult(selection, str);
    }
}
