/*
 * Shows a moon's illuminated fraction as a percentage label and a matching picture, inflating its
 * layout once at construction. Each setIllumination call rewrites the label and decodes a new
 * frame from the app assets.
 */
package com.obrelix.calendar.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.obrelix.calendar.R
import java.text.NumberFormat

class MoonIlluminationView : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private val numberFormat = NumberFormat.getNumberInstance().apply {
        minimumFractionDigits = 2
        maximumFractionDigits = 2
    }

    init {
        View.inflate(context, R.layout.widget_moon_illumination, this)
    }

    @SuppressLint("SetTextI18n")
    fun setIllumination(illumination: Double) {
        findViewById<TextView>(R.id.illumination).text = "${numberFormat.format(illumination * 100)}%"

        val moon = findViewById<ImageView>(R.id.moon)
        val illuminationLevel = illumination * 255
        // Maps 0..1 onto frame numbers 1..256, e.g. 0.5 gives 127.5 + 1 = 128.5, truncated to
        // frame 128; 0.0 gives 1 and 1.0 gives 256.
        val fileIndex = (illuminationLevel + 1).toInt()                   // 1..256

        context.assets.open("moon_animation/Moon-$fileIndex.png").use { inputStream ->
            val bitmap = BitmapFactory.decodeStream(inputStream)
            moon.setImageBitmap(bitmap)
        }
    }
}
