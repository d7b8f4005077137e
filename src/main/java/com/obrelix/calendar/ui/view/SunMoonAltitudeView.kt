/*
 * Plots sun and moon altitude curves for a window of astronomical states around a selected one,
 * with icons marking the selection at the horizontal centre. Horizontal drags move the selection
 * one item per pixel. Every selection change is published through selectedItem and clamped so a
 * full window always fits. When the selection nears either end of the data, one callback fires and
 * further callbacks wait until setData supplies new data. setData must run before any drag,
 * because the drag code indexes into the list.
 */
package com.obrelix.calendar.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.obrelix.calendar.R
import com.obrelix.calendar.ui.viewmodel.MoonLocationViewModel
import org.joda.time.DateTime
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * View that shows current sun and moon altitudes over some time period.
 *
 * Altitude is shown in degrees: -90..+90 where 0 is horizon, -90 is nadir and +90 is zenith
 */
class SunMoonAltitudeView : FrameLayout {
    companion object {
        const val SCROLL_STATE_IDLE = 0
        const val SCROLL_STATE_TOUCH_SCROLL = 1

        /**
         * Also the index of the selected item inside the visible slice, since 281 / 2 = 140.
         */
        private const val ITEMS_PADDING = 140
    }

    interface Callbacks {
        fun onNearBeginning()
        fun onNearEnd()
    }

    var callbacks: Callbacks? = null

    /**
     * Set from onSelectedItemIndexChange on every call, even when the index did not move, so it
     * must be written on the main thread.
     */
    val selectedItem = MutableLiveData<MoonLocationViewModel.AstronomicalState>()

    private val items = mutableListOf<MoonLocationViewModel.AstronomicalState>()
    private var scrollState = SCROLL_STATE_IDLE

    private var touchSlop = 0f

    /**
     * Stays at -1 until the first setData call, and draw skips drawing while it is -1.
     */
    private var selectedItemIndex = -1

    /**
     * Point where the gesture began, used only to decide when a drag counts as a scroll.
     */
    private var lastDownEventX = 0f
    private var lastDownOrMoveEventX = 0f

    private val paint = Paint().apply {
        isAntiAlias = true
    }

    private val sunIcon by lazy { BitmapFactory.decodeResource(resources, R.drawable.sun_slider) }
    private val moonIcon by lazy { BitmapFactory.decodeResource(resources, R.drawable.moon_slider) }

    /**
     * Cleared when a near-end callback fires and set again at the end of setData, so each data
     * load triggers at most one request.
     */
    private var callbacksEnabled = true

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        // Enable drawing even when the view has no background, see source code of View.java
        this.setWillNotDraw(false)
    }

    // --- start Event processing ------------------------------------------------------------------
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) {
            return false
        }

        return when (event.actionMasked) {
            // Claiming the down event makes this view the owner of the gesture, so the following
            // moves reach onTouchEvent instead of child views.
            MotionEvent.ACTION_DOWN -> {
                lastDownOrMoveEventX = event.x
                lastDownEventX = event.x
                true
            }
            else -> false
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) {
            return false
        }

        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                val eventX = event.x

                when (scrollState) {
                    SCROLL_STATE_IDLE -> {
                        // touchSlop is never assigned here, so it stays 0 and any horizontal
                        // movement from the down point starts scrolling.
                        if (abs(eventX - lastDownEventX) > touchSlop) {
                            onScrollStateChange(SCROLL_STATE_TOUCH_SCROLL)
                        }
                    }
                    SCROLL_STATE_TOUCH_SCROLL -> {
                        // Dragging left advances in time, e.g. moving from x=200 to x=196.6 gives
                        // dX = 3.4, which rounds to a step of 3 items.
                        val dX = -(eventX - lastDownOrMoveEventX)
                        onSelectedItemIndexChange(selectedItemIndex + dX.roundToInt())
                    }
                }

                // Also updated while idle, so the first scroll step measures from the previous
                // move, not from the down point. A move too small to take a step is kept, so a
                // slow drag still adds up.
                if ((lastDownOrMoveEventX - eventX).roundToInt() != 0) {
                    lastDownOrMoveEventX = eventX
                }
            }
            MotionEvent.ACTION_UP -> {
                onScrollStateChange(SCROLL_STATE_IDLE)
            }
        }

        return true
    }
    // --- end Event processing --------------------------------------------------------------------

    // --- start Public interface ------------------------------------------------------------------
    fun setData(data: List<MoonLocationViewModel.AstronomicalState>) {
        selectedItemIndex = if (selectedItemIndex == -1) {
            // On the first call the selection starts in the middle, e.g. index 1000 for 2000
            // items.
            data.size / 2
        } else {
            /** index may be changed, so we search for this value in new [data] */
            data.indexOfFirst { it == items[selectedItemIndex] }
        }

        items.clear()
        items.addAll(data)
        // Passes the current index, so the clamp block is skipped, but the value is still
        // republished and near-end checks run before callbacks are re-enabled.
        onSelectedItemIndexChange(selectedItemIndex)

        invalidate()

        callbacksEnabled = true
    }

    fun selectTime(time: DateTime) {
        // Needs an exact match, and Joda-Time DateTime equality also compares chronology and time
        // zone.
        val dataIndex = items.indexOfFirst { it.time == time }
        if (dataIndex != -1) {
            onSelectedItemIndexChange(dataIndex)
        }
    }
    // --- end Public interface --------------------------------------------------------------------

    override fun draw(canvas: Canvas) {
        super.draw(canvas)

        if (items.isEmpty() || selectedItemIndex == -1) {
            return
        }

        // Visible window: ITEMS_PADDING items on each side of the selected one (281 items)
        val screenItemsList = items.slice(selectedItemIndex - ITEMS_PADDING .. selectedItemIndex + ITEMS_PADDING)
        // The last vertex sits at index size-2, so with 281 items and width 1080 each step is 1080
        // / 279 ≈ 3.87 px and that vertex lands on the right edge.
        val itemLength = width.toFloat() / (screenItemsList.size - 2)     // [pixels] (not [float])
        val verticalScale = height / 180f    // 180 degrees span the view height

        paint.strokeWidth = resources.getDimensionPixelSize(R.dimen.altitude_line_width).toFloat()
        paint.style = Paint.Style.STROKE

        val horizon = height.toFloat() / 2

        // Sun line
        val sunPath = Path()
        screenItemsList.forEachIndexed { index, item ->
            val x = index * itemLength
            // For example, with height 900 the scale is 5 px per degree, so a 30° altitude maps to
            // y = 450 − 150 = 300.
            val sunAltitude = horizon - verticalScale * item.sunAltitude
            if (item == screenItemsList.first()) {
                sunPath.moveTo(x, sunAltitude.toFloat())
            }
            if (item != screenItemsList.last()) {
                // Each vertex pairs the x of this item with the altitude of the next one.
                sunPath.lineTo(x, (horizon - verticalScale * screenItemsList[index + 1].sunAltitude).toFloat())
            }
        }

        // Moon line
        val moonPath = Path()
        screenItemsList.forEachIndexed { index, item ->
            val x = index * itemLength
            val moonAltitude = horizon - verticalScale * item.moonAltitude
            if (item == screenItemsList.first()) {
                moonPath.moveTo(x, moonAltitude.toFloat())
            }
            if (item != screenItemsList.last()) {
                moonPath.lineTo(x, (horizon - verticalScale * screenItemsList[index + 1].moonAltitude).toFloat())
            }
        }

        // Sun, Moon
        paint.color = ContextCompat.getColor(context, R.color.sun)
        canvas.drawPath(sunPath, paint)
        paint.color = ContextCompat.getColor(context, R.color.moon)
        canvas.drawPath(moonPath, paint)

        // Icons
        val centralItem = screenItemsList[screenItemsList.size / 2]
        val sunAltitude = (horizon - verticalScale * centralItem.sunAltitude).toFloat()
        val sunIconDst = getIconDstRect(sunAltitude)
        // The paint is still in stroke style from the curves, which has no effect on bitmap
        // drawing.
        canvas.drawBitmap(sunIcon, sunIcon.toSrcRect(), sunIconDst, paint)

        val moonAltitude = (horizon - verticalScale * centralItem.moonAltitude).toFloat()
        val moonIconDst = getIconDstRect(moonAltitude)
        canvas.drawBitmap(moonIcon, moonIcon.toSrcRect(), moonIconDst, paint)
    }

    /**
     * Builds a square of altitude_icon_size centred horizontally on the view and vertically on y.
     */
    private fun getIconDstRect(y: Float): RectF {
        val x = width / 2f
        val halfSize = resources.getDimensionPixelSize(R.dimen.altitude_icon_size) / 2f
        return RectF(x - halfSize, y - halfSize, x + halfSize, y + halfSize)
    }

    private fun onScrollStateChange(newState: Int) {
        if (scrollState != newState) {
            scrollState = newState
        }
    }

    /**
     * Clamps to ITEMS_PADDING..size−ITEMS_PADDING−1, e.g. 140..1859 for 2000 items, so the visible
     * slice never leaves the list.
     */
    private fun onSelectedItemIndexChange(newIndex: Int) {
        if (newIndex != selectedItemIndex) {
            selectedItemIndex = newIndex

            if (selectedItemIndex < ITEMS_PADDING) {
                selectedItemIndex = ITEMS_PADDING
            }
            if (selectedItemIndex >= items.size - ITEMS_PADDING) {
                selectedItemIndex = items.size - ITEMS_PADDING - 1
            }

            invalidate()
        }
        selectedItem.value = items[selectedItemIndex]

        // Fires while the selection is within 500 items of the start, e.g. below index 500.
        if (selectedItemIndex < 500 && callbacksEnabled) {
            callbacksEnabled = false
            callbacks?.onNearBeginning()
        }

        // Fires within 500 items of the end, e.g. from index 1500 for 2000 items.
        if (selectedItemIndex >= items.size - 500 && callbacksEnabled) {
            callbacksEnabled = false
            callbacks?.onNearEnd()
        }
    }

    /**
     * Uses the whole bitmap as the source region.
     */
    private fun Bitmap.toSrcRect() = Rect(0, 0, width, height)
}
