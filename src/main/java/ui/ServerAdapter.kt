/*
 * Binds each server entry to a row with its flag, label and radio mark. The current choice is kept
 * in selected, which starts from the active profile.
 */
package ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.CountryFlag
import app.ui.listeners.AdapterClickListener
import app.vpn.service.ServerEntry
import app.vpn.service.VpnServiceCallback
import com.gartelor.space.fast.secure.tool.R

/**
 * The server list, with the chosen server marked; a tap marks another one.
 */
class ServerAdapter(
    val activity: BaseActivity,
    @JvmField val items: List<ServerEntry>,
) : RecyclerView.Adapter<ServerAdapter.ServerHolder>() {

    @JvmField
    var selected: ServerEntry = VpnServiceCallback.primaryProfile

    class ServerHolder(view: View) : RecyclerView.ViewHolder(view) {
        val flag: ImageView = view.findViewById(R.id.iv_flag)
        val name: TextView = view.findViewById(R.id.tv_name)
        val mark: RadioButton = view.findViewById(R.id.rb_selected)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ServerHolder(LayoutInflater.from(activity).inflate(R.layout.item_server, parent, false))

    override fun onBindViewHolder(holder: ServerHolder, position: Int) {
        val item = items[position]
        holder.flag.setImageResource(CountryFlag.getFlagResId(item))
        holder.name.text = CountryFlag.fullLabel(item)
        // Rows are matched by host, port and country rather than by identity, so an equal entry
        // from a freshly parsed list is still marked.
        holder.mark.isChecked =
            item.host == selected.host && item.port == selected.port && item.country == selected.country
        // Each bind creates a new listener that gets this adapter and the holder.
        holder.itemView.setOnClickListener(AdapterClickListener(this, holder))
    }

    override fun getItemCount() = items.size
}
