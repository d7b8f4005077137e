/*
 * Feeds three month views in a pager from a DashboardViewModel.MonthPagerModel and passes day taps
 * on to the given callback. Until a model is assigned the adapter reports no items.
 */
package com.obrelix.calendar.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obrelix.calendar.databinding.RowMonthBinding
import com.obrelix.calendar.model.DayCell
import com.obrelix.calendar.ui.viewmodel.DashboardViewModel

class MonthsAdapter(
        private val onDayClick: (DayCell) -> Unit
) : RecyclerView.Adapter<MonthsAdapter.ViewHolder>() {
    /**
     * Assigning any value, including null, calls notifyDataSetChanged, so every page is rebound
     * from the new model.
     */
    var model: DashboardViewModel.MonthPagerModel? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(RowMonthBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The click callback is reassigned on every bind because holders are recycled.
        holder.binding.monthView.onDayClick = onDayClick
        holder.binding.monthView.setData(when (position) {
            // The !! is reached only after getItemCount has returned 3, which happens only when
            // the model is non-null.
            0 -> model!!.firstMonth
            1 -> model!!.secondMonth
            2 -> model!!.thirdMonth
            else -> throw IllegalStateException()
        })
    }

    override fun getItemCount(): Int = if (model == null) 0 else 3

    class ViewHolder(val binding: RowMonthBinding) : RecyclerView.ViewHolder(binding.root)
}
