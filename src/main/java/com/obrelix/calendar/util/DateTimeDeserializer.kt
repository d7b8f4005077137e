package com.obrelix.calendar.util

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat

/**
 * Reads a conjunction date of LunarConjunctions.json, an ISO 8601 UTC instant to the minute such
 * as "2024-01-11T11:57Z", into a DateTime in UTC.
 */
class DateTimeDeserializer : JsonDeserializer<DateTime> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): DateTime {
        // A malformed date throws, so a broken asset fails on load rather than giving wrong days.
        return ISODateTimeFormat.dateTimeParser().withZoneUTC().parseDateTime(json.asString)
    }
}
