/*
 * Holds the search screen's state as read-only flows: the selected hymnal, its loaded hymns,
 * stanzas and refrains, whether the last filter was empty, and the last hymn tapped. Selecting a
 * hymnal resets the data and the empty flag. A collector started at construction then loads the
 * new hymnal's data into searchDataState. The adapter reports back through the listener methods,
 * which only set flow values.
 */
package xyz.zaldanix.praiseapp.search

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import xyz.zaldanix.praiseapp.BaseViewModel
import xyz.zaldanix.praiseapp.Hymnal
import xyz.zaldanix.praiseapp.HymnsAdapterListener
import xyz.zaldanix.praiseapp.data.repo.HymnalRepository
import xyz.zaldanix.praiseapp.util.LogUtil
import xyz.zaldanix.praiseapp.vo.HymnVO
import xyz.zaldanix.praiseapp.vo.RefrainVO
import xyz.zaldanix.praiseapp.vo.StanzaVO

@HiltViewModel
class SearchViewModel @Inject constructor(repository: HymnalRepository) : BaseViewModel(),
    HymnsAdapterListener {

    /**
     * Null until the first setSelectedHymnal call; the collector skips that null.
     */
    private val selectedHymnalState = MutableStateFlow<Hymnal?>(null)
    private val selectedHymnalFlow: StateFlow<Hymnal?> = selectedHymnalState
    internal val hymnalCache =
        mutableMapOf<Hymnal, Triple<List<HymnVO>, List<StanzaVO>, List<RefrainVO>>>()
    internal val searchDataState = MutableStateFlow<Triple<List<HymnVO>, List<StanzaVO>, List<RefrainVO>>?>(null)
    private val searchDataFlow: StateFlow<Triple<List<HymnVO>, List<StanzaVO>, List<RefrainVO>>?> = searchDataState
    private val searchResultsState = MutableStateFlow<Pair<Hymnal, HymnVO>?>(null)
    private val searchResultsFlow: StateFlow<Pair<Hymnal, HymnVO>?> = searchResultsState
    private val emptyResultsState = MutableStateFlow<Boolean?>(null)
    private val emptyResultsFlow: StateFlow<Boolean?> = emptyResultsState

    /**
     * StateFlow conflates, so if several hymnals are picked during one load, only the latest is
     * loaded next.
     */
    init {
        runCoroutine {
            selectedHymnalState
                .filterNotNull()
                .collect(HymnalCollector(this@SearchViewModel, repository))
        }
    }

    val data: StateFlow<Triple<List<HymnVO>, List<StanzaVO>, List<RefrainVO>>?>
        get() = searchDataFlow

    val emptyResults: StateFlow<Boolean?>
        get() = emptyResultsFlow

    val searchResults: StateFlow<Pair<Hymnal, HymnVO>?>
        get() = searchResultsFlow

    val selectedHymnal: StateFlow<Hymnal?>
        get() = selectedHymnalFlow

    override fun onFilterResults(empty: Boolean) {
        emptyResultsState.value = empty
    }

    override fun onHymnSelected(hymnal: Hymnal, hymn: HymnVO) {
        searchResultsState.value = Pair(hymnal, hymn)
    }

    fun setSelectedHymnal(hymnal: Hymnal) {
        // Reselecting the current hymnal returns early and leaves its data and empty flag as they
        // are.
        if (selectedHymnalState.value == hymnal) {
            return
        }
        LogUtil.d("Selected Hymnal: ${hymnal}")
        // The nulls are set before the hymnal, so observers drop the old results before the new
        // data arrives.
        searchDataState.value = null
        emptyResultsState.value = null
        selectedHymnalState.value = hymnal
    }
}
