package app.ui.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.vpn.service.ServerEntry;

import pomcmcz.pxzzppx;

public final class AdapterClickListener implements View.OnClickListener {
    public final ServerAdapter adapter;
    public final ServerAdapter.ServerHolder viewHolder;

    public AdapterClickListener(ServerAdapter adapter, ServerAdapter.ServerHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        ServerAdapter adapter = this.adapter;
        RecyclerView.ViewHolder viewHolder = this.viewHolder;
        pxzzppx.xoxppp(adapter, XorDecoder.decode("", ""));
        pxzzppx.xoxppp(viewHolder, XorDecoder.decode("", ""));
        ServerEntry item = (ServerEntry) adapter.items.get(viewHolder.zcomcxo());
        String str = XorDecoder.decode("", "");
        pxzzppx.zcmccoo(item, str);
        pxzzppx.xoxppp(item, XorDecoder.decode("", ""));
        adapter.selected = item;
        adapter.mpopzpx.pocx();
    }
}
