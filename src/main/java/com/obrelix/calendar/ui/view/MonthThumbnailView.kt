/*
 * Draws a compact month thumbnail straight onto the canvas, with the upper-case month name in the
 * top 15% of the height and the days on a 7-column by 6-row grid in the remaining 85%. Each entry
 * of month.days maps to a grid slot by its index, and null entries leave their slot empty. Columns
 * and the title are mirrored in right-to-left layouts. A single Paint is reused for all text and
 * circles, so draw sets typeface, colour, style and size before each use and restores text
 * alignment after each day number. The month must be assigned before the first draw.
 */
package com.obrelix.calendar.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.obrelix.calendar.R
import com.obrelix.calendar.model.DayColor
import com.obrelix.calendar.model.yearpager.Day
import com.obrelix.calendar.model.yearpager.Month
import kotlin.math.min

@SuppressLint("ViewConstructor")
class MonthThumbnailView : FrameLayout {

    private val paint: Paint = Paint().apply {
        isAntiAlias = true
    }

    /**
     * Read on every draw; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var month: Month

    /**
     * Typeface that can be used when bold font is needed.
     */
    private val boldTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)

    /**
     * Typeface that can be used when normal font is needed.
     */
    private val normalTypeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)

    constructor(context: Context) : super(context) {
        // Needed so the framework calls draw for this layout instead of only dispatching to its
        // children.
        setWillNotDraw(false)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setWillNotDraw(false)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setWillNotDraw(false)
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)

        val monthTitleHeight = (height * .15).toFloat()
        val daysGridHeight = (height * .85).toFloat()
        val cellWidth = width / 7f
        val cellHeight = daysGridHeight / 6f

        // draw month name
        paint.color = Color.BLACK
        paint.textSize = monthTitleHeight / 2.5f
        paint.typeface = boldTypeface
        val monthName = month.name.uppercase()
        Rect().let { // obtain text bounds
            paint.getTextBounds(monthName, 0, monthName.length, it)
            // In LTR the title starts half a cell from the left edge. Otherwise its measured width
            // is used so the text ends half a cell from the right edge. Alignment is LEFT here
            // because the day loop restores it.
            if (layoutDirection == View.LAYOUT_DIRECTION_LTR)
                canvas.drawText(
                    monthName, cellWidth / 2f,
                    monthTitleHeight / 2f + it.height().toFloat() / 2f, paint
                )
            else
                canvas.drawText(
                    monthName, width.toFloat() - it.width() - cellWidth / 2f,
                    monthTitleHeight / 2f + it.height().toFloat() / 2f, paint
                )
        }

        // draw month grid
        month.days.forEachIndexed(fun(index: Int, day: Day?) {
            // An anonymous function is used so that this return skips only the current slot
            // instead of leaving draw.
            if (day == null) return

            // Row-major placement: index 9 lands in row 1, column 2.
            val row = index / 7
            val column = index % 7
            // RTL mirrors the column. With 20 px cells in a 140 px view, column 0 centres at 130
            // instead of 10.
            val cx =
                if (layoutDirection == View.LAYOUT_DIRECTION_LTR) column * cellWidth + cellWidth / 2
                else width.toFloat() - cellWidth - (column * cellWidth) + cellWidth / 2 // reverse order of columns
            // Rows are offset by the title band, so row 0 starts directly below the month name.
            val cy = row * cellHeight + monthTitleHeight + cellHeight / 2

            // draw background circle
            if (day.circleColor != null) {
                paint.color = day.circleColor.color
                paint.style = Paint.Style.FILL
                // The fill radius of a cell side over 2.25 exceeds the border radius of a side
                // over 2.5, so the border ring sits inside the filled disc.
                canvas.drawCircle(
                    cx,
                    cy, min(cellWidth, cellHeight) / 2.25f, paint
                )
            }
            // draw border
            if (day.borderColor != null) {
                paint.color = day.borderColor.color
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = min(cellWidth, cellHeight) / 20 // set 5% of day width and height
                canvas.drawCircle(
                    cx,
                    cy, min(cellWidth, cellHeight) / 2.5f, paint
                )
                paint.style = Paint.Style.FILL
            }

            // draw day number
            paint.typeface = if (day.textColor == DayColor.BLACK) normalTypeface else boldTypeface
            val text = context.getString(R.string.d, day.number)
            paint.textSize = min(cellWidth, cellHeight) / 2
            Rect().let { // obtain text bounds
                paint.getTextBounds(text, 0, text.length, it)
                // draw text
                paint.color = day.textColor.color
                // CENTER is used only for day numbers and then restored, so the title keeps its
                // left-aligned placement on the next draw.
                val originalTextAlign = paint.textAlign
                paint.textAlign = Paint.Align.CENTER
                canvas.drawText(
                    text,
                    cx, cy + it.height().toFloat() / 2f, paint
                )
                paint.textAlign = originalTextAlign
            }
        })
    }
}
