/*
 * Renders a calendar header and a vertically paged list of months, and turns user input into
 * events on a listener. Setting data fills the mode label, the weekday row and the month title,
 * gives the model to the adapter and jumps to page 1. After a swipe settles, the fully visible
 * page index decides whether the previous or next month was requested. The listener is expected to
 * load the new month and call setData again, which returns the list to page 1.
 */
package com.obrelix.calendar.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.obrelix.calendar.R
import com.obrelix.calendar.databinding.WidgetCalendarBinding
import com.obrelix.calendar.model.CalendarType
import com.obrelix.calendar.model.DayCell
import com.obrelix.calendar.ui.adapter.MonthsAdapter
import com.obrelix.calendar.ui.viewmodel.DashboardViewModel

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import org.joda.time.DateTime

class CalendarView : FrameLayout {

    /**
     * Receives every user action from this view; nothing here changes the shown month itself.
     */
    interface Callbacks {
        fun onScrollToNextMonth()

        fun onScrollToPreviousMonth()

        fun onCalendarTypeChanged()

        fun onYearsClick()

        fun onNoWorkDaysClick()

        fun onDayClick(day: DayCell)
    }

    companion object {
        /**
         * Pages 0 and 2 are the neighbours of page 1, which is where setData always places the
         * list.
         */
        private const val PREVIOUS_MONTH_POSITION = 0

        private const val NEXT_MONTH_POSITION = 2
    }

    /**
     * Every call goes through a safe call, so events that happen while this is null are dropped.
     */
    var callbacks: Callbacks? = null

    /**
     * Inflating with attachToRoot true adds the layout as this view's child; the first access
     * happens in whichever constructor runs.
     */
    val binding: WidgetCalendarBinding by lazy {
        WidgetCalendarBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private val monthsLayoutManager by lazy {
        LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    /**
     * Day taps from the adapter are forwarded unchanged to onDayClick.
     */
    private val monthsAdapter = MonthsAdapter {
        callbacks?.onDayClick(it)
    }

    /**
     * All three constructors do the same wiring after their own super call.
     */
    constructor(context: Context) : super(context) {
        binding.mode.setOnClickListener { callbacks?.onCalendarTypeChanged() }
        binding.years.setOnClickListener { callbacks?.onYearsClick() }
        binding.noWorkDays.setOnClickListener { callbacks?.onNoWorkDaysClick() }
        binding.months.layoutManager = monthsLayoutManager
        binding.months.adapter = monthsAdapter
        // Snapping makes a drag settle on a single page, so when scrolling is idle one month page
        // is normally fully visible.
        PagerSnapHelper().attachToRecyclerView(binding.months)
        binding.months.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Only the idle state is acted on, so dragging and settling states never report a
                // month change.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    onMonthChanged()
                }
            }
        })
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding.mode.setOnClickListener { callbacks?.onCalendarTypeChanged() }
        binding.years.setOnClickListener { callbacks?.onYearsClick() }
        binding.noWorkDays.setOnClickListener { callbacks?.onNoWorkDaysClick() }
        binding.months.layoutManager = monthsLayoutManager
        binding.months.adapter = monthsAdapter
        PagerSnapHelper().attachToRecyclerView(binding.months)
        binding.months.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    onMonthChanged()
                }
            }
        })
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding.mode.setOnClickListener { callbacks?.onCalendarTypeChanged() }
        binding.years.setOnClickListener { callbacks?.onYearsClick() }
        binding.noWorkDays.setOnClickListener { callbacks?.onNoWorkDaysClick() }
        binding.months.layoutManager = monthsLayoutManager
        binding.months.adapter = monthsAdapter
        PagerSnapHelper().attachToRecyclerView(binding.months)
        binding.months.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    onMonthChanged()
                }
            }
        })
    }

    /**
     * Call this after each month change: it resets the labels and the scroll position, as well as
     * the adapter model.
     */
    fun setData(type: CalendarType, model: DashboardViewModel.MonthPagerModel) {
        when (type) {
            CalendarType.GREGORIAN -> {
                binding.mode.setText(R.string.gregorian)
                val weekdays = IntRange(1, 7)
                // Calendar numbers days 1 to 7 from Sunday, so this is the 0-based rotation index;
                // a Monday start gives 1 and orderedWeekdays [2, 3, 4, 5, 6, 7, 1].
                val firstDayOfWeek = Calendar.getInstance().firstDayOfWeek - 1
                // Splitting at the rotation index and joining the tail before the head rotates the
                // list; with a Sunday start the index is 0, the second part is empty and the order
                // stays [1..7].
                val weekdaysFromFirst = weekdays.toList().subList(firstDayOfWeek, weekdays.toList().size)
                val weekdaysBeforeFirst = weekdays.toList().subList(0, firstDayOfWeek)
                val orderedWeekdays = mutableListOf<Int>().apply {
                    addAll(weekdaysFromFirst)
                    addAll(weekdaysBeforeFirst)
                }
                // Names are formatted in the default locale, so the labels follow the device
                // language.
                val format = SimpleDateFormat("EEEEE", Locale.getDefault())
                // Keys use Calendar numbering (1 = Sunday) while Joda's withDayOfWeek uses 1 =
                // Monday to 7 = Sunday, so key 1 takes Joda day 7. The list is in key order, which
                // the it - 1 lookup below depends on.
                val weekdaysNames = listOf(
                    1 to format.format(DateTime().withDayOfWeek(7).toLocalDateTime().toDate()),
                    2 to format.format(DateTime().withDayOfWeek(1).toLocalDateTime().toDate()),
                    3 to format.format(DateTime().withDayOfWeek(2).toLocalDateTime().toDate()),
                    4 to format.format(DateTime().withDayOfWeek(3).toLocalDateTime().toDate()),
                    5 to format.format(DateTime().withDayOfWeek(4).toLocalDateTime().toDate()),
                    6 to format.format(DateTime().withDayOfWeek(5).toLocalDateTime().toDate()),
                    7 to format.format(DateTime().withDayOfWeek(6).toLocalDateTime().toDate())
                )
                // With a Monday start, orderedWeekdays begins with 2, which reads
                // weekdaysNames[1], the Monday name, for weekday1.
                val orderedWeekdayNames = orderedWeekdays.map {
                    weekdaysNames[it - 1]
                }
                binding.weekday1.text = orderedWeekdayNames[0].second
                binding.weekday2.text = orderedWeekdayNames[1].second
                binding.weekday3.text = orderedWeekdayNames[2].second
                binding.weekday4.text = orderedWeekdayNames[3].second
                binding.weekday5.text = orderedWeekdayNames[4].second
                binding.weekday6.text = orderedWeekdayNames[5].second
                binding.weekday7.text = orderedWeekdayNames[6].second
            }
            // Lunisolar labels come from fixed resources and do not rotate with the locale's first
            // weekday.
            CalendarType.LUNISOLAR -> {
                binding.mode.setText(R.string.lunisolar)
                binding.weekday1.text = resources.getString(R.string.day_1)
                binding.weekday2.text = resources.getString(R.string.day_2)
                binding.weekday3.text = resources.getString(R.string.day_3)
                binding.weekday4.text = resources.getString(R.string.day_4)
                binding.weekday5.text = resources.getString(R.string.day_5)
                binding.weekday6.text = resources.getString(R.string.day_6)
                binding.weekday7.text = resources.getString(R.string.day_7)
            }
        }
        binding.monthText.text = model.title
        monthsAdapter.model = model
        // Jumping back to page 1 without animation lets the next swipe in either direction land on
        // page 0 or 2 again.
        monthsLayoutManager.scrollToPositionWithOffset(1, 0)
    }

    private fun onMonthChanged() {
        // A result of 1 (no move) or no fully visible item matches neither branch, so no callback
        // fires.
        when (monthsLayoutManager.findFirstCompletelyVisibleItemPosition()) {
            PREVIOUS_MONTH_POSITION -> {
                callbacks?.onScrollToPreviousMonth()
            }
            NEXT_MONTH_POSITION -> {
                callbacks?.onScrollToNextMonth()
            }
        }
    }
}
