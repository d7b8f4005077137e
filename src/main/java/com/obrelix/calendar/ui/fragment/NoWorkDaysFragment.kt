/*
 * Shows the no-work days from NoWorkDaysViewModel in a vertical list. onViewCreated makes the
 * toolbar's back button pop the back stack, attaches the adapter, starts observing noWorkDays and
 * then asks the model to load them. Each non-null result fills the adapter, scrolls to the index
 * of the selected date and fades out the progress indicator.
 */
package com.obrelix.calendar.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.obrelix.calendar.databinding.FragmentNoWorkDaysBinding
import com.obrelix.calendar.ui.adapter.NoWorkDaysAdapter
import com.obrelix.calendar.ui.viewmodel.NoWorkDaysViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class NoWorkDaysFragment : Fragment() {

    companion object {
        fun newInstance(): Fragment = NoWorkDaysFragment()
    }

    private val model by viewModel<NoWorkDaysViewModel>()

    private var _binding: FragmentNoWorkDaysBinding? = null
    /**
     * Holds a value only between onCreateView and onDestroyView; reading it outside that span
     * throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentNoWorkDaysBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().supportFragmentManager.popBackStack()
        }

        binding.list.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        val adapter = NoWorkDaysAdapter()
        binding.list.adapter = adapter

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // binding is not touched after it is cleared; a null value is skipped and leaves the
        // progress indicator showing.
        model.noWorkDays.observe(viewLifecycleOwner) {
            if (it != null) {
                adapter.setData(it)
                binding.list.scrollToPosition(adapter.indexOf(model.getSelectedDate()))
                binding.progress.animate().alpha(0f).start()
            }
        }

        // Runs each time the view is created, so the list is requested again whenever this screen
        // rebuilds its view.
        model.loadNoWorkDays()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
