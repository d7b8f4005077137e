/*
 * Fixed palette of day colors, each wrapping an Android ARGB color int; hex entries are parsed
 * once when the enum initializes.
 */
package com.obrelix.calendar.model

import android.graphics.Color

enum class DayColor(val color: Int) {
    BLACK(Color.BLACK),
    WHITE(Color.WHITE),
    ORANGE(Color.parseColor("#f3a93c")),
    BLUE(Color.parseColor("#3d91f7")),
    LIGHT_BLUE(Color.parseColor("#83d0f7"))
}
