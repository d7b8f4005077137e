/*
 * Binds a fixed array of lunar conjunctions to RecyclerView rows, showing each one's date and time
 * in the given time zone and flagging the row that matches the supplied next conjunction. Rows are
 * read by position from the array as it was constructed.
 */
package com.obrelix.calendar.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.obrelix.calendar.databinding.RowConjunctionBinding
import com.obrelix.calendar.model.LunarConjunction
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

class ConjunctionsAdapter(
        private val items: Array<LunarConjunction>,
        private val nextConjunction: DateTime,
        private val timeZone: DateTimeZone
) : RecyclerView.Adapter<ConjunctionsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(RowConjunctionBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // Date and time are both formatted from the same instant, converted to the adapter's zone,
        // so a conjunction near midnight appears under that zone's calendar day.
        holder.binding.date.text = DateTimeFormat.mediumDate().print(item.date.withZone(timeZone))
        holder.binding.time.text = DateTimeFormat.shortTime().print(item.date.withZone(timeZone))
        // Joda DateTime equality compares both the instant and the chronology, including the zone,
        // so the badge appears only when both match nextConjunction.
        holder.binding.next.isVisible = item.date == nextConjunction
    }

    override fun getItemCount(): Int = items.size

    class ViewHolder(val binding: RowConjunctionBinding) : RecyclerView.ViewHolder(binding.root)
}
