/*
 * Pairs a conjunction time with its Lunation; Gson builds date through DateTimeDeserializer, as
 * named by @JsonAdapter.
 */
package com.obrelix.calendar.model

import com.google.gson.annotations.JsonAdapter
import com.obrelix.calendar.util.DateTimeDeserializer
import org.joda.time.DateTime

data class LunarConjunction(
        @JsonAdapter(DateTimeDeserializer::class) val date: DateTime,
        val lunation: Lunation
)
