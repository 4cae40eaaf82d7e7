/*
 * Shows recently opened hymns in a RecyclerView and narrows them by a search query. The adapter
 * keeps the full list in items and the displayed rows in filteredItems. The Filter builds its
 * result on a background worker from a copy of items, then publishResults swaps that result in,
 * tells the listener whether it is empty and redraws. swapHymns refills items under the same lock
 * and replaces the hymnal used for hymn numbers and references. A click looks up the row by its
 * position in filteredItems and passes its hymn, with the current hymnal, to the listener.
 */
package xyz.zaldanix.praiseapp.recents

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import java.util.Date
import java.util.Locale
import xyz.zaldanix.praiseapp.Hymnal
import xyz.zaldanix.praiseapp.HymnsAdapterListener
import xyz.zaldanix.praiseapp.databinding.HymnItemBinding
import xyz.zaldanix.praiseapp.ext.audioResId
import xyz.zaldanix.praiseapp.ext.hymnReference
import xyz.zaldanix.praiseapp.ext.number
import xyz.zaldanix.praiseapp.vo.RecentHymnVO

class RecentsAdapter(private val listener: HymnsAdapterListener, private var hymnal: Hymnal, private val items: MutableList<RecentHymnVO>) :
        RecyclerView.Adapter<RecentsAdapter.ViewHolder>(), Filterable {

    /**
     * Starts as the very same list object as items, so until a non-empty query is filtered, the
     * rows refilled by swapHymns are what is displayed.
     */
    private var filteredItems: List<RecentHymnVO> = items

    inner class ViewHolder(val binding: HymnItemBinding) : RecyclerView.ViewHolder(binding.root) {

        constructor(parent: ViewGroup) : this(HymnItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        init {
            binding.root.setOnClickListener { onItemClicked() }
        }

        private fun onItemClicked() {
            // bindingAdapterPosition can be NO_POSITION (-1) or beyond a list that just shrank;
            // getOrNull turns those into null so the click is ignored.
            val recent = filteredItems.getOrNull(bindingAdapterPosition)
                    ?: return
            listener.onHymnSelected(hymnal, recent.hymn)
        }

        fun bind(recent: RecentHymnVO) {
            binding.ivAudio.setImageResource(recent.hymn.audioResId())
            binding.tvTitle.text = recent.hymn.title
            binding.tvReference.text = recent.hymn.hymnReference(hymnal, binding.root.context)
            // Shown relative to the current moment, such as "5 minutes ago", with one second as
            // the smallest unit.
            binding.tvTime.text = DateUtils.getRelativeTimeSpanString(recent.date.time, Date().time, DateUtils.SECOND_IN_MILLIS)
            binding.tvTime.visibility = View.VISIBLE
        }
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val query = charSequence.toString()
                // An empty query returns items itself, not a copy, so filteredItems again tracks
                // the live list.
                val filteredResults = if (query.isEmpty()) {
                    items
                } else {
                    val lowercaseQuery = query.lowercase(Locale.ROOT)
                    val results: MutableList<RecentHymnVO> = ArrayList()
                    // A copy taken under the lock that swapHymns holds while it refills items.
                    for (row in synchronized(items) { items.toList() }) {
                        val titleMatches = row.hymn.title.lowercase(Locale.ROOT)
                                .contains(lowercaseQuery)
                        // Matches the raw query against the number as text, so "12" matches hymns
                        // 12, 112 and 120.
                        val hymnNumberMatches = row.hymn.number(hymnal).toString().contains(query)
                        if (titleMatches || hymnNumberMatches) {
                            results.add(row)
                        }
                    }
                    results
                }
                val filterResults = FilterResults()
                filterResults.count = filteredResults.size
                filterResults.values = filteredResults
                return filterResults
            }

            override fun publishResults(query: CharSequence, results: FilterResults) {
                listener.onFilterResults(results.count == 0)
                // A null result clears the displayed rows rather than keeping the previous ones.
                filteredItems = if (results.values == null) emptyList() else results.values as List<RecentHymnVO>
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int = filteredItems.size

    fun swapHymns(hymns: List<RecentHymnVO>, hymnal: Hymnal) {
        synchronized(items) {
            items.clear()
            items.addAll(hymns)
        }
        // Set outside the lock; later filtering and binding use the new hymnal for numbers and
        // references.
        this.hymnal = hymnal
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(filteredItems[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent)
    }
}
