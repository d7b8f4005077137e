/*
 * Looks up a month's ordinal text in a string-array resource, treating month as 1-based.
 */
package com.obrelix.calendar.util

import android.content.res.Resources
import com.obrelix.calendar.R

object Ordinals {

    fun getMonthOrdinal(month: Int, res: Resources): String {
        return res.getStringArray(R.array.ordinals)[month - 1]
    }
}
