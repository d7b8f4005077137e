/*
 * Shows one year as a grid of month widgets and reports taps on them. Setting `year` writes the
 * year number and each month into a fixed slot, and shows the thirteenth slot only when the year
 * has 13 months. Each constructor wires all thirteen slots to the private `onMonthClick` by index.
 * That function looks the month up in whatever `year` holds at tap time and hands it to the public
 * `onMonthClick` callback.
 */
package com.obrelix.calendar.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.obrelix.calendar.R
import com.obrelix.calendar.databinding.WidgetYearBinding
import com.obrelix.calendar.model.yearpager.Month
import com.obrelix.calendar.model.yearpager.Year

class YearView : FrameLayout {
  /**
   * Inflation attaches the layout to this view as a child on first access. The constructors touch
   * `binding` immediately, so inflation happens during construction rather than on the first
   * `year` assignment.
   */
  private val binding by lazy { WidgetYearBinding.inflate(LayoutInflater.from(context), this, true) }

  var year: Year? = null
    set(value) {
      field = value
      // Setting null only clears the field. The month widgets keep showing the previous year's
      // data.
      value?.let {
        binding.yearNumberView.text = context.getString(R.string.d, value.number)
        // Assumes `months` has at least 12 entries; a shorter list throws
        // IndexOutOfBoundsException partway through, leaving earlier slots already updated.
        binding.month1.month = value.months[0]
        binding.month2.month = value.months[1]
        binding.month3.month = value.months[2]
        binding.month4.month = value.months[3]
        binding.month5.month = value.months[4]
        binding.month6.month = value.months[5]
        binding.month7.month = value.months[6]
        binding.month8.month = value.months[7]
        binding.month9.month = value.months[8]
        binding.month10.month = value.months[9]
        binding.month11.month = value.months[10]
        binding.month12.month = value.months[11]
        // Only a size of exactly 13 shows the extra slot. For example, a 12-month year hides it
        // with GONE, and any other size hides it as well.
        if (value.months.size == 13) {
          binding.month13.visibility = View.VISIBLE
          binding.month13.month = value.months[12]
        } else
          binding.month13.visibility = View.GONE
      }
    }

  /**
   * Receives the tapped `Month`; while it is null, taps are ignored.
   */
  var onMonthClick: ((Month) -> Unit)? = null

  constructor(context: Context) : super(context) {
    // Each listener's `onMonthClick(i)` call resolves to the private function below, not this
    // nullable property. Kotlin picks a member function over invoking a property of function type.
    binding.month1.setOnClickListener { onMonthClick(0) }
    binding.month2.setOnClickListener { onMonthClick(1) }
    binding.month3.setOnClickListener { onMonthClick(2) }
    binding.month4.setOnClickListener { onMonthClick(3) }
    binding.month5.setOnClickListener { onMonthClick(4) }
    binding.month6.setOnClickListener { onMonthClick(5) }
    binding.month7.setOnClickListener { onMonthClick(6) }
    binding.month8.setOnClickListener { onMonthClick(7) }
    binding.month9.setOnClickListener { onMonthClick(8) }
    binding.month10.setOnClickListener { onMonthClick(9) }
    binding.month11.setOnClickListener { onMonthClick(10) }
    binding.month12.setOnClickListener { onMonthClick(11) }
    binding.month13.setOnClickListener { onMonthClick(12) }
  }

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    binding.month1.setOnClickListener { onMonthClick(0) }
    binding.month2.setOnClickListener { onMonthClick(1) }
    binding.month3.setOnClickListener { onMonthClick(2) }
    binding.month4.setOnClickListener { onMonthClick(3) }
    binding.month5.setOnClickListener { onMonthClick(4) }
    binding.month6.setOnClickListener { onMonthClick(5) }
    binding.month7.setOnClickListener { onMonthClick(6) }
    binding.month8.setOnClickListener { onMonthClick(7) }
    binding.month9.setOnClickListener { onMonthClick(8) }
    binding.month10.setOnClickListener { onMonthClick(9) }
    binding.month11.setOnClickListener { onMonthClick(10) }
    binding.month12.setOnClickListener { onMonthClick(11) }
    binding.month13.setOnClickListener { onMonthClick(12) }
  }

  constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
    binding.month1.setOnClickListener { onMonthClick(0) }
    binding.month2.setOnClickListener { onMonthClick(1) }
    binding.month3.setOnClickListener { onMonthClick(2) }
    binding.month4.setOnClickListener { onMonthClick(3) }
    binding.month5.setOnClickListener { onMonthClick(4) }
    binding.month6.setOnClickListener { onMonthClick(5) }
    binding.month7.setOnClickListener { onMonthClick(6) }
    binding.month8.setOnClickListener { onMonthClick(7) }
    binding.month9.setOnClickListener { onMonthClick(8) }
    binding.month10.setOnClickListener { onMonthClick(9) }
    binding.month11.setOnClickListener { onMonthClick(10) }
    binding.month12.setOnClickListener { onMonthClick(11) }
    binding.month13.setOnClickListener { onMonthClick(12) }
  }

  /**
   * Translates a slot index into the current year's month. With no year set, the tap does nothing.
   * Slot 12 is GONE unless the year has 13 months, so it cannot be tapped when index 12 would be
   * out of range.
   */
  private fun onMonthClick(monthIndex: Int) {
    year?.let {
      val month = it.months[monthIndex]
      onMonthClick?.invoke(month)
    }
  }
}
