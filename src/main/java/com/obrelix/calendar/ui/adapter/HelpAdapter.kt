/*
 * Lists help topics as clickable titles, each given as a pair of string resource IDs for the title
 * and the content. Tapping a title replaces the activity's fragment_container with a HelpFragment
 * that holds the resolved content text. The replacement fades in and out and is added to the back
 * stack, so Back returns to the list. The host activity is handed to every holder, which uses it
 * both to resolve strings and to reach the support fragment manager.
 */
package com.obrelix.calendar.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.obrelix.calendar.R
import com.obrelix.calendar.databinding.RowHelpBinding
import com.obrelix.calendar.ui.fragment.HelpFragment

class HelpAdapter(
    private val dataSet: List<Pair<Int, Int>>,
    private val parentContext: AppCompatActivity
) :
    RecyclerView.Adapter<HelpAdapter.HelpViewHolder>() {

    class HelpViewHolder(view: View, private val parentContext: AppCompatActivity) :
        RecyclerView.ViewHolder(view) {
        private val textView: TextView = view.findViewById(R.id.textView)

        fun bind(idPair: Pair<Int, Int>) {
            // The first ID of the pair is the title and the second is the content.
            val (titleId, contentId) = idPair

            textView.text = parentContext.getString(titleId)
            // The content string is resolved only when the row is tapped, and a fresh HelpFragment
            // is built on each tap.
            textView.setOnClickListener {
                // The four animations cover enter, exit, pop enter and pop exit, so the fade also
                // plays when returning through the back stack.
                parentContext.supportFragmentManager
                    .beginTransaction()
                    .setCustomAnimations(
                        android.R.anim.fade_in,
                        android.R.anim.fade_out,
                        android.R.anim.fade_in,
                        android.R.anim.fade_out
                    )
                    .replace(
                        R.id.fragment_container,
                        HelpFragment.newInstance(parentContext.getString(contentId))
                    )
                    .addToBackStack(null)
                    .commit()
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): HelpViewHolder {
        val view = RowHelpBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
            .root
        return HelpViewHolder(view, parentContext)
    }

    override fun onBindViewHolder(viewHolder: HelpViewHolder, position: Int) {
        viewHolder.bind(dataSet[position])
    }

    override fun getItemCount() = dataSet.size
}
