/*
 * Shows non-working days grouped by month. setData flattens a map from month to days into one
 * list, in which each month header is followed by that month's day rows. getItemViewType tells
 * RecyclerView which holder to create for each entry, and onBindViewHolder casts the entry to
 * match. indexOf maps a date to the header position of its month so the list can be scrolled
 * there.
 */
package com.obrelix.calendar.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obrelix.calendar.databinding.RowHeaderBinding
import com.obrelix.calendar.databinding.RowNoWorkDayBinding
import com.obrelix.calendar.model.NoWorkDay
import org.joda.time.DateTime
import java.text.SimpleDateFormat
import java.util.Locale

class NoWorkDaysAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    sealed class Item {
        data class Header(val date: DateTime) : Item()
        data class Row(val day: NoWorkDay) : Item()
    }

    /**
     * Rebuilt wholly by setData. The positions RecyclerView passes in index straight into this
     * list.
     */
    private val items: MutableList<Item> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            when (viewType) {
                ROW -> RowViewHolder(RowNoWorkDayBinding.inflate(LayoutInflater.from(parent.context), parent, false))
                HEADER -> HeaderViewHolder(RowHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
                else -> throw IllegalStateException()
            }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            val item = items[position] as Item.Header
            // The pattern gives the full month name followed by the year in the default locale.
            // The date is converted through LocalDateTime, so the month shown is the DateTime's
            // own wall-clock month.
            holder.binding.text.text = SimpleDateFormat(
                "MMMM y",
                Locale.getDefault()
            ).format(item.date.toLocalDateTime().toDate())

        } else if (holder is RowViewHolder){
            val day = (items[position] as Item.Row).day
            holder.binding.apply {
                number.text = day.number
                number.setTextColor(day.primaryHighlight.color)
                primaryHighlight.setBackgroundColor(day.primaryHighlight.color)
                // The secondary highlight is optional. It is hidden when absent so that a recycled
                // row does not keep the previous day's colour.
                day.secondaryHighlight?.let {
                    secondaryHighlight.visibility = View.VISIBLE
                    secondaryHighlight.setBackgroundColor(it.color)
                } ?: kotlin.run {
                    secondaryHighlight.visibility = View.GONE
                }
                primaryText.text = day.primaryText
                if (day.secondaryText.isNotEmpty()) {
                    this.secondaryText.visibility = View.VISIBLE
                    this.secondaryText.text = day.secondaryText
                } else {
                    secondaryText.visibility = View.GONE
                }
                secondaryText.text = day.secondaryText
                // The no-dawn warning is shown only for days whose hasDawn is false.
                noDawnWarning.visibility = if (day.hasDawn) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is Item.Header -> HEADER
        is Item.Row -> ROW
    }

    fun setData(monthsToDays: Map<DateTime, List<NoWorkDay>>) {
        items.clear()
        // Sorting the keys puts the headers in chronological order whatever the map's iteration
        // order, and indexOf depends on that order.
        for (m in monthsToDays.keys.sortedBy { it }) {
            items.add(Item.Header(m))
            monthsToDays[m]?.let { days ->
                for (d in days) {
                    items.add(Item.Row(d))
                }
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Returns the position of the last header whose date is not after the given date. Example:
     * headers at positions 0, 5 and 9, with the date falling after header 5 but before header 9.
     * Header 9 is after the date, so the method returns 5. A date before the first header returns
     * 0. So does an empty list, or a date on or after the last header, because the loop finishes
     * without returning.
     */
    fun indexOf(date: DateTime): Int {
        var lastValid = 0
        for (i in items.indices) {
            when (val item = items[i]) {
                is Item.Header -> {
                    if (item.date.isAfter(date)) {
                        return lastValid
                    }
                    lastValid = i
                }
                is Item.Row -> {}
            }
        }
        return 0
    }

    class RowViewHolder(val binding: RowNoWorkDayBinding) : RecyclerView.ViewHolder(binding.root)
    class HeaderViewHolder(val binding: RowHeaderBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private const val HEADER = 1
        private const val ROW = 2
    }
}
