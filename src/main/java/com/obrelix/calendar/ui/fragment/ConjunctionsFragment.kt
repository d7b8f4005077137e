/*
 * Shows the full list of conjunctions in a scrolling list, with the next upcoming one marked and
 * scrolled into view. The time zone comes from the fragment arguments set by newInstance, and UTC
 * is used when none was passed. In onViewCreated the view model supplies the whole list, the next
 * conjunction after the current moment and that conjunction's index. All three go to the adapter
 * and the scroll call.
 */
package com.obrelix.calendar.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.obrelix.calendar.databinding.FragmentConjunctionsBinding
import com.obrelix.calendar.ui.adapter.ConjunctionsAdapter
import com.obrelix.calendar.ui.viewmodel.ConjunctionsViewModel

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.koin.androidx.viewmodel.ext.android.viewModel

class ConjunctionsFragment: Fragment() {

    // This property is only valid between onCreateView and onDestroyView.
    private var _binding: FragmentConjunctionsBinding? = null
    private val binding get() = _binding!!

    private val model:ConjunctionsViewModel by viewModel()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View  {
        _binding = FragmentConjunctionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().supportFragmentManager.popBackStack()
        }

        binding.list.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        // A fragment built without newInstance has no arguments, so this falls back to UTC.
        val timeZone = arguments?.getSerializable(TIME_ZONE_KEY) as DateTimeZone? ?: DateTimeZone.UTC
        val now = DateTime.now()
        val conjunctions = model.getConjunctions()
        val nextConjunction = model.getNextConjunction(now).date
        binding.list.adapter = ConjunctionsAdapter(conjunctions, nextConjunction, timeZone)
        // Subtracting 3 keeps three earlier conjunctions above the next one. For example, a next
        // index of 10 scrolls to position 7, so the next conjunction shows as the fourth row.
        binding.list.scrollToPosition(model.getNextConjunctionIndex(now) - 3)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the destroyed view hierarchy from being held while the
        // fragment itself is retained on the back stack.
        _binding = null
    }

    companion object {

        private const val TIME_ZONE_KEY: String = "TIME_ZONE"

        fun newInstance(timeZone: DateTimeZone): Fragment = ConjunctionsFragment().apply {
            arguments = Bundle().apply {
                putSerializable(TIME_ZONE_KEY, timeZone)
            }
        }
    }
}
