/*
 * Draws one calendar day cell on a canvas: a number inside an optional filled and bordered circle,
 * up to two colour bars along the bottom edge, and a warning icon beside the circle for days with
 * neither dawn nor work. Setting day requests a redraw. The draw method renders the number, then
 * the bars, then the warning, so later layers paint over earlier ones. One shared Paint serves
 * every step, so each step sets the colour it needs, and the border step restores FILL style after
 * stroking. The circle radius shrinks until the gap to its right fits the minimum warning size.
 */
package com.obrelix.calendar.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.VectorDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.obrelix.calendar.R
import com.obrelix.calendar.model.DayCell
import kotlin.math.min

class DayView : FrameLayout {

    /**
     * Null leaves only the FrameLayout's own drawing, because draw returns before any custom
     * layer.
     */
    var day: DayCell? = null
        set(value) {
            field = value
            invalidate()
        }

    /**
     * CENTER alignment makes drawText put the horizontal middle of the number at the x passed in.
     */
    private val paint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
        }
    }
    private val minPadding: Float by lazy {
        resources.getDimensionPixelSize(R.dimen.day_number_min_padding).toFloat()
    }
    private val circleBorderWidth: Float by lazy {
        resources.getDimensionPixelSize(R.dimen.day_circle_border_width).toFloat()
    }
    /**
     * Rasterised on first use at the maximum warning size, then scaled by drawBitmap into the
     * smaller destination rectangle drawWarning computes.
     */
    private val warningIcon: Bitmap by lazy {
        toBitmap(
            R.drawable.ic_warning,
            resources.getDimensionPixelSize(R.dimen.max_no_dawn_warning_size),
            resources.getDimensionPixelSize(R.dimen.max_no_dawn_warning_size)
        )
    }
    private val minNoDawnWarningSize: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.min_no_dawn_warning_size)
    }
    private val maxNoDawnWarningSize: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.max_no_dawn_warning_size)
    }

    constructor(context: Context) : super(context) {
        // A FrameLayout skips its own draw pass by default and only draws its children, so without
        // this the custom layers would never appear.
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

    /**
     * Each bar is a tenth of the height, so a 120 px cell gets 12 px bars, and the two bars
     * together fill the bottom fifth.
     */
    private val barHeight: Float get() = height / 10f

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        val day = day ?: return

        drawNumber(day, canvas)
        drawBars(day, canvas)
        drawWarning(day, canvas)
    }

    private fun drawNumber(day: DayCell, canvas: Canvas) {
        val centerX = width / 2f
        val centerY = height / 2f
        val circleRadius = this.circleRadius

        // draw circle background
        if (day.circleFillColor != null) {
            paint.color = day.circleFillColor.color
            paint.style = Paint.Style.FILL
            canvas.drawCircle(centerX, centerY, circleRadius, paint)
        }
        // draw circle border
        if (day.circleBorderColor != null) {
            paint.color = day.circleBorderColor.color
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = circleBorderWidth
            // The stroke is centred on the path, so pulling the radius in by half the border width
            // keeps the whole ring inside the fill circle's edge.
            canvas.drawCircle(centerX, centerY, circleRadius - circleBorderWidth / 2, paint)
            paint.style = Paint.Style.FILL
        }

        // draw text
        paint.color = day.textColor.color
        paint.textSize = circleRadius * 1.1f
        Rect().let { // obtain text bounds
            paint.getTextBounds(day.text, 0, day.text.length, it)
            // Adding half the measured text height to the centre lowers the baseline so that
            // glyphs resting on it sit vertically centred in the circle.
            canvas.drawText(day.text, centerX, centerY + it.height().toFloat() / 2f, paint)
        }
    }

    private fun drawBars(day: DayCell, canvas: Canvas) {
        val barHeight = barHeight
        // draw top bar
        if (day.topBarColor != null) {
            paint.color = day.topBarColor.color
            // The top bar is the band from two bar heights to one bar height above the bottom,
            // directly above the bottom bar.
            canvas.drawRect(0f, height - 2 * barHeight, width.toFloat(), height - barHeight, paint)
        }
        // draw bottom bar
        if (day.bottomBarColor != null) {
            paint.color = day.bottomBarColor.color
            canvas.drawRect(0f, height - barHeight, width.toFloat(), height.toFloat(), paint)
        }
    }

    private fun drawWarning(day: DayCell, canvas: Canvas) {
        if (!day.hasDawn && !day.workDay) {
            val centerX = width / 2f
            val centerY = height / 2f
            val rightEdgeX = centerX + circleRadius
            // The icon side is the gap right of the circle, capped at the maximum size, minus
            // padding. For example, a 28 px gap, a 24 px maximum and 4 px padding give 20 px.
            val size = (min(
                (width - rightEdgeX).toInt(),
                maxNoDawnWarningSize
            ) - minPadding).toInt()

            val dstRect = if (layoutDirection == View.LAYOUT_DIRECTION_LTR) {
                // Centred horizontally in the gap right of the circle and vertically on the cell
                // centre.
                Rect(
                    (rightEdgeX + (width - rightEdgeX) / 2f).toInt() - size / 2,
                    centerY.toInt() - size / 2,
                    (rightEdgeX + (width - rightEdgeX) / 2f).toInt() + size / 2,
                    centerY.toInt() + size / 2
                )
            } else {
                // Mirrored: centred in the gap left of the circle.
                Rect(
                    ((width - rightEdgeX) / 2f).toInt() - size / 2,
                    centerY.toInt() - size / 2,
                    ((width - rightEdgeX) / 2f).toInt() + size / 2,
                    centerY.toInt() + size / 2
                )
            }
            canvas.drawBitmap(warningIcon, warningIcon.toSrcRect(), dstRect, paint)
        }
    }

    private val circleRadius: Float
        get() {
            // Half the smaller side, minus room for both bars and the padding, keeps the circle
            // clear of the bars when height is the smaller side. For example, 100×120 with 12 px
            // bars and 4 px padding gives 50 - 24 - 4 = 22.
            var radius = min(width, height) / 2f - 2 * barHeight - minPadding

            val centerX = width / 2f
            // Shrink the circle until the space to its right
            // fits the warning icon at its minimum size
            while (width - (centerX + radius) < minNoDawnWarningSize)
                radius--

            return radius
        }

    private fun Bitmap.toSrcRect() = Rect(0, 0, width, height)

    @Suppress("SameParameterValue")
    private fun toBitmap(drawableId: Int, preferredWidth: Int, preferredHeight: Int): Bitmap {
        // A null drawable, or one that is neither a bitmap nor a vector, reaches the else branch
        // and throws.
        val drawable = ContextCompat.getDrawable(context, drawableId)
        // A bitmap drawable is returned as is, ignoring the preferred size. Vector drawables are
        // rendered into a new transparent ARGB bitmap of exactly that size.
        val bitmap = when (drawable) {
            is BitmapDrawable -> drawable.bitmap
            is VectorDrawable, is VectorDrawableCompat -> {
                Bitmap.createBitmap(preferredWidth, preferredHeight, Bitmap.Config.ARGB_8888).apply {
                    val canvas = Canvas(this)
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                    drawable.setBounds(0, 0, canvas.width, canvas.height)
                    drawable.draw(canvas)
                }
            }
            else -> throw IllegalArgumentException("Unsupported drawable")
        }
        return bitmap
    }
}
