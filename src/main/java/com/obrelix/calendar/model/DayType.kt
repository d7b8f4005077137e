/*
 * Categories of day: new-moon and Sabbath days, plus work, no-work and no-work-evening kinds.
 */
package com.obrelix.calendar.model

enum class DayType {

    NEW_MOON_DAY,
    SABBATH_DAY,
    WORK_DAY,
    NO_WORK_DAY,
    NO_WORK_EVENING;
}
