/*
 * Backs a three-page pager of year views, built from one YearPagerModel's previous, current and
 * next years. Month taps on any page are passed to the supplied callback.
 */
package com.obrelix.calendar.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obrelix.calendar.databinding.RowYearBinding
import com.obrelix.calendar.model.yearpager.Month
import com.obrelix.calendar.model.yearpager.YearPagerModel

class YearPagerAdapter(
        private val model: YearPagerModel,
        private val onMonthClick: (Month) -> Unit
) : RecyclerView.Adapter<YearPagerAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(RowYearBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getItemCount is fixed at 3, so only positions 0 to 2 occur. Position 1 is the current
        // year.
        val year = when (position) {
            0 -> model.previousYear
            1 -> model.currentYear
            2 -> model.nextYear
            else -> throw IllegalStateException()
        }
        holder.binding.yearView.year = year
        // The callback is set on every bind because holders are recycled across positions.
        holder.binding.yearView.onMonthClick = onMonthClick
    }

    override fun getItemCount(): Int = 3

    class ViewHolder(val binding: RowYearBinding) : RecyclerView.ViewHolder(binding.root)
}
