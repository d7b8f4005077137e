/*
 * Shows a single text, passed in through newInstance. The text is stored in the arguments bundle
 * under TEXT_KEY and read back into textView in onViewCreated.
 */
package com.obrelix.calendar.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.obrelix.calendar.databinding.FragmentHelpBinding

class HelpFragment : Fragment() {

    private var _binding: FragmentHelpBinding? = null

    // Only valid between onCreateView and onDestroyView
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentHelpBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // requireArguments throws if the fragment was built without newInstance. If the key is
        // absent, getString gives null and the view is left blank.
        binding.textView.text = requireArguments().getString(TEXT_KEY)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        private const val TEXT_KEY = "text"

        /**
         * The text travels as an argument, so it is restored along with the fragment.
         */
        fun newInstance(text: String): Fragment = HelpFragment().apply {
            arguments = Bundle().apply {
                putString(TEXT_KEY, text)
            }
        }
    }
}
