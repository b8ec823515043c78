/*
 * Marks the server entry of the tapped row as the adapter's selection and refreshes the whole
 * list.
 */
package app.ui.listeners;

import android.view.View;

import app.vpn.service.ServerEntry;

import ui.ServerAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class AdapterClickListener implements View.OnClickListener {
    public final ServerAdapter adapter;
    public final ServerAdapter.ServerHolder viewHolder;

    public AdapterClickListener(ServerAdapter adapter, ServerAdapter.ServerHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(adapter, XorDecoder.decode("", ""));
        Intrinsics.checkNotNullParameter(viewHolder, XorDecoder.decode("", ""));
        // The holder's current binding position is looked up at click time rather than captured at
        // bind time, so the lookup follows rows that have moved.
        ServerEntry item = adapter.items.get(viewHolder.getBindingAdapterPosition());
        String str = XorDecoder.decode("", "");
        Intrinsics.checkNotNullExpressionValue(item, str);
        Intrinsics.checkNotNullParameter(item, XorDecoder.decode("", ""));
        adapter.selected = item;
        // A full refresh redraws both the previously selected row and the newly selected one.
        adapter.notifyDataSetChanged();
    }
}
