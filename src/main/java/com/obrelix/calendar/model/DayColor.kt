package com.obrelix.calendar.model

import android.graphics.Color

enum class DayColor(val color: Int) {
    /**
     * Hex literals above Int.MAX_VALUE are Long, so toInt() keeps the ARGB bits.
     */
    BLACK(0xFF000000.toInt()),
    WHITE(0xFFFFFFFF.toInt()),
    ORANGE(Color.parseColor("#f3a93c")),
    BLUE(Color.parseColor("#3d91f7")),
    LIGHT_BLUE(Color.parseColor("#83d0f7"))
}
