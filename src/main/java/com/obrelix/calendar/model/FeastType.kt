/*
 * Work classification of a feast day, as held in Feast.type.
 */
package com.obrelix.calendar.model

enum class FeastType {

    WORK_DAY,
    NO_WORK_DAY,
    NO_WORK_EVENING

}
