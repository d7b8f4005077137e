package com.obrelix.calendar.model

/**
 * Lunation
 *
 * @property number     lunation number
 * @property year       calendar year associated with lunation
 */
data class Lunation(
        val number: Int,
        val year: Int
)
