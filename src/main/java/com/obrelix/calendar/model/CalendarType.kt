/*
 * Selects either the Gregorian or the lunisolar calendar system.
 */
package com.obrelix.calendar.model

enum class CalendarType {
    GREGORIAN, LUNISOLAR
}
