/*
 * Shows the hymns of one hymnal in a RecyclerView and narrows them by search text. Data arrives
 * through swapData, which refills three shared lists in place, redraws and reruns the filter. The
 * filter copies those lists on a worker thread and tests each hymn. publishResults then replaces
 * the displayed hymns and tells the listener whether nothing matched. Taps report the hymnal and
 * hymn to the same listener.
 */
package xyz.zaldanix.praiseapp.search

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import xyz.zaldanix.praiseapp.Hymnal
import xyz.zaldanix.praiseapp.HymnsAdapterListener
import xyz.zaldanix.praiseapp.databinding.HymnItemBinding
import xyz.zaldanix.praiseapp.ext.audioResId
import xyz.zaldanix.praiseapp.ext.hymnReference
import xyz.zaldanix.praiseapp.ext.number
import xyz.zaldanix.praiseapp.vo.HymnVO
import xyz.zaldanix.praiseapp.vo.RefrainVO
import xyz.zaldanix.praiseapp.vo.StanzaVO

class SearchAdapter(
    private val listener: HymnsAdapterListener,
    private var hymnal: Hymnal,
    data: Triple<List<HymnVO>, List<StanzaVO>, List<RefrainVO>>
) :
    RecyclerView.Adapter<SearchAdapter.ViewHolder>(), Filterable {

    // The lists are filled in place by swapData
    @Suppress("UNCHECKED_CAST")
    private val data =
        data as Triple<MutableList<HymnVO>, MutableList<StanzaVO>, MutableList<RefrainVO>>

    /**
     * Displayed rows. This starts as the very same list object as data.first, so a refill by
     * swapData shows up here until a filter result replaces it.
     */
    var hymns: List<HymnVO> = data.first

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val filterPattern = charSequence.toString()
                var filteredHymns = mutableListOf<HymnVO>()

                // An empty pattern returns the live data.first itself rather than a copy, so the
                // displayed rows keep tracking later swaps.
                if (filterPattern.isEmpty()) {
                    filteredHymns = data.first
                } else {
                    // Copies taken under the lock that swapData holds while it refills the lists.
                    val (allHymns, stanzas, refrains) = synchronized(data) {
                        Triple(data.first.toList(), data.second.toList(), data.third.toList())
                    }
                    // A hymn is kept when any test hits: title, stanza or refrain text compared
                    // without case, or its number in the current hymnal as a plain substring. For
                    // example, pattern "12" matches hymns 12, 112 and 120.
                    for (hymn in allHymns) {
                        val match = when {
                            // Match Hymn Title
                            hymn.title.lowercase().contains(filterPattern.lowercase()) -> true
                            // Match Hymn Number
                            hymn.number(hymnal).toString().contains(filterPattern) -> true
                            // Match Stanza Text
                            stanzas.any {
                                // Every stanza and refrain is scanned for each hymn, so the cost
                                // grows with hymns times stanzas plus refrains.
                                it.hymnId == hymn.id &&
                                        it.text.toString().lowercase()
                                            .contains(filterPattern.lowercase())
                            } -> true
                            // Match Refrain Text
                            refrains.any {
                                it.hymnId == hymn.id &&
                                        it.text.toString().lowercase()
                                            .contains(filterPattern.lowercase())
                            } -> true

                            else -> false
                        }

                        if (match) {
                            filteredHymns.add(hymn)
                        }
                    }
                }

                val filterResults = FilterResults()
                filterResults.count = filteredHymns.size
                filterResults.values = filteredHymns
                return filterResults
            }

            @Suppress("UNCHECKED_CAST")
            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                // Reports emptiness before the rows change; an empty pattern over empty data also
                // reports empty.
                listener.onFilterResults(filterResults.count == 0)
                hymns = filterResults.values as List<HymnVO>? ?: listOf()
                notifyDataSetChanged()
            }
        }
    }

    /**
     * The refill runs under the same lock that performFiltering copies under, so a filter on the
     * worker thread never sees a half-refilled triple. The hymnal is set before the query is rerun
     * so that hymn numbers are matched against the new hymnal.
     */
    fun swapData(
        data: Triple<List<HymnVO>, List<StanzaVO>, List<RefrainVO>>, hymnal: Hymnal,
        query: CharSequence?
    ) {
        synchronized(this.data) {
            this.data.first.clear()
            this.data.first.addAll(data.first)
            this.data.second.clear()
            this.data.second.addAll(data.second)
            this.data.third.clear()
            this.data.third.addAll(data.third)
        }
        this.hymnal = hymnal
        // Redraws at once with whatever hymns now holds, before the asynchronous filter result
        // arrives.
        notifyDataSetChanged()
        filter.filter(query)
    }

    override fun getItemCount() = hymns.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(hymns[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(val binding: HymnItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                // getOrNull drops clicks whose position is NO_POSITION (-1) or past the end, which
                // can happen while the list is changing.
                hymns.getOrNull(bindingAdapterPosition)?.let {
                    listener.onHymnSelected(hymnal, it)
                }
            }
        }

        constructor(parent: ViewGroup) : this(
            HymnItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

        fun bind(hymn: HymnVO) {
            binding.ivAudio.setImageResource(hymn.audioResId())
            binding.tvTitle.text = hymn.title
            binding.tvReference.text =
                hymn.hymnReference(hymnal, binding.root.context)
        }
    }
}
