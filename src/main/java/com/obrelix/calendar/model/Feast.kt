package com.obrelix.calendar.model

/**
 * Feast days within a month
 *
 * @property dayIndex   index of day
 * @property type       feast type
 * @property name       feast name
 */
data class Feast(
        val dayIndex: Int,
        val type: FeastType,
        val name: String
)
