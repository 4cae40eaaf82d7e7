/*
 * Shows favourite hymns in a RecyclerView and supports text search over them. swapHymns refills
 * the backing list and sets the hymnal used for numbers and references. The Filter builds the
 * matching list on a worker thread, and publishResults swaps it into filteredItems, which then
 * drives the item count, binding and clicks. Taps and whether the last filter matched nothing are
 * reported to the listener.
 */
package xyz.zaldanix.praiseapp.favourites

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import xyz.zaldanix.praiseapp.Hymnal
import xyz.zaldanix.praiseapp.databinding.HymnItemBinding
import xyz.zaldanix.praiseapp.ext.audioResId
import xyz.zaldanix.praiseapp.ext.hymnReference
import xyz.zaldanix.praiseapp.ext.number
import xyz.zaldanix.praiseapp.vo.FavouriteHymnVO

class FavouritesAdapter(
    private val listener: FavouritesAdapterListener,
    private var hymnal: Hymnal,
    private val items: MutableList<FavouriteHymnVO>
) : RecyclerView.Adapter<FavouritesAdapter.ViewHolder>(),
    Filterable {

    /**
     * Starts as the same list object as items, so until a filter result is published, refills done
     * by swapHymns show through directly.
     */
    var filteredItems: List<FavouriteHymnVO> = items

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(query: CharSequence): FilterResults {
                val phrase = query.toString()
                // An empty query matches everything and hands back the full list object itself
                // rather than a copy.
                val filteredList = if (phrase.isEmpty()) {
                    items
                } else {
                    val result = mutableListOf<FavouriteHymnVO>()
                    // A copy taken under the lock that swapHymns holds while it refills items.
                    for (item in synchronized(items) { items.toList() }) {
                        // The title check ignores case; the number check matches any substring of
                        // the number's text in the current hymnal, e.g. a number printed as 112
                        // matches the queries "1", "12" and "112".
                        if (item.hymn.title.lowercase()
                                .contains(phrase.lowercase()) || item.hymn.number(hymnal)
                                .toString()
                                .contains(phrase)
                        ) {
                            result.add(item)
                        }
                    }
                    result
                }

                return FilterResults().apply {
                    count = filteredList.size
                    values = filteredList
                }
            }

            override fun publishResults(query: CharSequence, results: FilterResults) {
                // Count is 0 both when nothing matched and when there are no favourites at all, so
                // either case reports empty.
                listener.onFilterResults(results.count == 0)
                @Suppress("UNCHECKED_CAST")
                filteredItems = (results.values as List<FavouriteHymnVO>?) ?: listOf()
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount() = filteredItems.size

    /**
     * Only the contents are replaced, under the same lock the filter copies with, so a running
     * filter sees the old or the new list but not a half-filled one.
     */
    fun swapHymns(hymns: List<FavouriteHymnVO>, hymnal: Hymnal) {
        synchronized(items) {
            items.clear()
            items.addAll(hymns)
        }
        // The new hymnal is used by later binds, filter runs and click callbacks.
        this.hymnal = hymnal
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(filteredItems[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(val binding: HymnItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                // bindingAdapterPosition is -1 (NO_POSITION) while the item is being removed or
                // laid out again; getOrNull turns such taps into no action.
                filteredItems.getOrNull(bindingAdapterPosition)?.let { listener.onHymnSelected(hymnal, it) }
            }
        }

        constructor(parent: ViewGroup) : this(
            HymnItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

        fun bind(favourite: FavouriteHymnVO) {
            binding.ivAudio.setImageResource(favourite.hymn.audioResId())
            binding.tvTitle.text = favourite.hymn.title
            binding.tvReference.text =
                favourite.hymn.hymnReference(hymnal = hymnal, context = binding.root.context)
        }
    }
}
