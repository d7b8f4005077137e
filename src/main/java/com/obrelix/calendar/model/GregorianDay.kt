/*
 * Plain day, month and year triple; ranges are not validated here.
 */
package com.obrelix.calendar.model

data class GregorianDay(
        val day: Int,
        val month: Int,
        val year: Int
)
