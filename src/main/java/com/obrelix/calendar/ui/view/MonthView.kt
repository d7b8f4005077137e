/*
 * Shows a month as a GridView of day cells inflated from the widget_month layout. setData stores
 * the list and installs a new DaysAdapter. The adapter creates one DayView row per entry, hands it
 * the entry's DayCell and wires clicks on non-null days to onDayClick. Each row's height is a
 * sixth of this view's current height, capped by a dimension when the app is portrait-only.
 */
package com.obrelix.calendar.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.GridView
import com.obrelix.calendar.R
import com.obrelix.calendar.databinding.RowDayBinding
import com.obrelix.calendar.model.DayCell
import kotlin.math.min

class MonthView : FrameLayout {

    /**
     * The adapter reads this for its count and items, so it must be set through setData before the
     * grid asks for views.
     */
    lateinit var month: List<DayCell?>

    class DaysAdapter(private val monthView: MonthView) : BaseAdapter() {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val binding = RowDayBinding.inflate(LayoutInflater.from(parent.context))

            val day = monthView.month[position]
            binding.day.day = day
            day?.let {
                // Null entries get no listener, so taps on empty slots never reach onDayClick.
                binding.root.setOnClickListener {
                    monthView.onDayClick?.invoke(day)
                }
            }

            // Set height to a sixth of the month view
            val layoutParams = binding.day.layoutParams
            val isPortraitOnly = monthView.context.resources.getBoolean(R.bool.portrait_only)
            // Six rows per month: a 600 px tall view gives 100 px rows before any cap.
            layoutParams.height = monthView.height / 6
            if (isPortraitOnly) {
                // Fix height if it is too big in portrait mode
                val maxHeight =
                    monthView.context.resources.getDimensionPixelSize(R.dimen.max_day_height_in_portrait)
                layoutParams.height = min(layoutParams.height, maxHeight)
            }
            binding.day.layoutParams = layoutParams

            return binding.root
        }

        override fun getItem(position: Int): Any {
            // Returns the position as text; getView reads monthView.month directly instead of
            // using this.
            return position.toString()
        }

        override fun getCount(): Int {
            return monthView.month.size
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }
    }

    /**
     * Called with the tapped non-null day. While it is null, taps do nothing.
     */
    var onDayClick: ((DayCell) -> Unit)? = null

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.widget_month, this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.widget_month, this)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context, R.layout.widget_month, this)
    }

    /**
     * @param month List of DayCell's that fills month layout grid.
     */
    fun setData(month: List<DayCell?>) {
        this.month = month

        // Assigning a new adapter makes the grid rebuild every cell from the new list.
        findViewById<GridView>(R.id.grid).adapter = DaysAdapter(this)
    }
}
