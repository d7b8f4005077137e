package com.obrelix.calendar.repository

import android.content.res.AssetManager
import com.google.gson.Gson
import com.obrelix.calendar.model.LunarConjunction
import com.obrelix.calendar.model.NearestConjunctions
import java.io.InputStreamReader
import org.joda.time.DateTime

class LunarConjunctionsRepository(private val assets: AssetManager, private val gson: Gson) {

    /**
     * Parsed once on first access; the binary search assumes the asset is sorted by date
     * ascending.
     */
    val conjunctions: Array<LunarConjunction> by lazy {
        val inputStream = assets.open(CONJUNCTIONS_FILE_NAME)
        InputStreamReader(inputStream, Charsets.UTF_8).use { gson.fromJson(it, Array<LunarConjunction>::class.java) }
    }

    fun getPreviousConjunction(date: DateTime): LunarConjunction = conjunctions[getPreviousConjunctionIndex(date)]

    /**
     * Assumes at least one conjunction is dated after the given date.
     */
    fun getNextConjunction(date: DateTime): LunarConjunction = conjunctions[getPreviousConjunctionIndex(date) + 1]

    fun getNearestConjunctions(date: DateTime): NearestConjunctions {
        val index = getPreviousConjunctionIndex(date)
        // Takes nine entries, from four before the previous conjunction to four after it, so slot
        // 4 is the previous one and slot 5 the next. Needs four entries on each side.
        val nearestConjunctions = conjunctions.copyOfRange(index - 4, index + 5)
        return NearestConjunctions(date, nearestConjunctions, nearestConjunctions[4], nearestConjunctions[5])
    }

    /**
     * Finds the index for the conjunction which is directly before the given date in the conjunctions array list
     *
     * Uses binary search to find the conjunction, returning the adjacent element instead of an exact hit.
     *
     * @param date Date to get previous conjunction for
     */
    private fun getPreviousConjunctionIndex(date: DateTime): Int {
        var low = 0
        var high = conjunctions.size
        // Finds the first conjunction dated after the date; an exact match counts as previous.
        // Example: dates [1,5,9] and date 5 end with low=2 and return 1. A date before every
        // conjunction returns -1.
        while (low < high) {
            val mid = (low + high) / 2
            val midVal = conjunctions[mid]
            if (midVal.date.isAfter(date)) {
                high = mid
            } else {
                low = mid + 1
            }
        }
        return low - 1
    }

    companion object {
        private const val CONJUNCTIONS_FILE_NAME: String = "LunarConjunctions.json"
    }
}
