/*
 * Shows time zone items as rows of a RecyclerView and reports row taps to an optional listener.
 * The whole list is swapped through items, and each row shows the name above a city, state and
 * country line. A tap is turned into an item by looking up the holder's current adapter position
 * in items.
 */
package com.ixnetra.ixtavio.ui.add.task.timezone

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemTimezoneBinding
import model.TimeZoneItem

class TimeZoneAdapter : RecyclerView.Adapter<TimeZoneAdapter.TimeZoneViewHolder>() {

    interface OnTimeZoneClickListener {
        fun onTimeZoneClick(item: TimeZoneItem)
    }

    var items: List<TimeZoneItem> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var listener: OnTimeZoneClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeZoneViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ItemTimezoneBinding.inflate(layoutInflater, parent, false)
        return TimeZoneViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TimeZoneViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class TimeZoneViewHolder(private val binding: ItemTimezoneBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                // The position is read at click time rather than captured at bind time, so the tap
                // maps to the item now at that row; NO_POSITION, such as while the holder is being
                // removed, drops the click.
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    // With no listener set, a tap does nothing.
                    listener?.onTimeZoneClick(items[position])
                }
            }
        }

        fun bind(item: TimeZoneItem) {
            binding.timeZoneText.text = item.name
            // For city "Paris", state "Ile-de-France" and country "France" this shows "Paris,
            // Ile-de-France, France".
            binding.timeZoneDescText.text = "${item.city}, ${item.state}, ${item.country}"
        }
    }
}
