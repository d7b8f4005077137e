/*
 * Passes date-based lunar conjunction lookups straight through to `LunarConjunctionsRepository`.
 * It also gives the next conjunction's position in the repository's array.
 */
package com.obrelix.calendar.ui.viewmodel

import androidx.lifecycle.ViewModel
import com.obrelix.calendar.model.LunarConjunction
import com.obrelix.calendar.repository.LunarConjunctionsRepository
import org.joda.time.DateTime

class ConjunctionsViewModel(
        private val conjunctionsRepository: LunarConjunctionsRepository
) : ViewModel() {

    fun getPreviousConjunction(date: DateTime) : LunarConjunction {
        return conjunctionsRepository.getPreviousConjunction(date)
    }

    fun getNextConjunction(date: DateTime) : LunarConjunction {
        return conjunctionsRepository.getNextConjunction(date)
    }

    /**
     * Uses `equals` to find the conjunction in the array, returning -1 if it is absent.
     */
    fun getNextConjunctionIndex(date: DateTime): Int = conjunctionsRepository.conjunctions.indexOf(getNextConjunction(date))

    fun getConjunctions() : Array<LunarConjunction> {
        return conjunctionsRepository.conjunctions
    }
}
