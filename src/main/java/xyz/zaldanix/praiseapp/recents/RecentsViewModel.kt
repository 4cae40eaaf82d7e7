/*
 * Holds the recents screen's state as StateFlows that the UI observes. On creation it loads the
 * recent hymns from the repository inside runCoroutine and wraps each one in a RecentHymnVO. It
 * also acts as the adapter's listener, so filter outcomes land in emptyResults and a tapped row
 * lands in searchResults as a hymnal and hymn pair.
 */
package xyz.zaldanix.praiseapp.recents

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import xyz.zaldanix.praiseapp.BaseViewModel
import xyz.zaldanix.praiseapp.Hymnal
import xyz.zaldanix.praiseapp.HymnsAdapterListener
import xyz.zaldanix.praiseapp.data.repo.RecentRepository
import xyz.zaldanix.praiseapp.vo.HymnVO
import xyz.zaldanix.praiseapp.vo.RecentHymnVO

@HiltViewModel
class RecentsViewModel @Inject constructor(private val repository: RecentRepository) : BaseViewModel(), HymnsAdapterListener {

    private val _selectedHymnal = MutableStateFlow<Hymnal?>(null)
    val selectedHymnal: StateFlow<Hymnal?> = _selectedHymnal

    private val _recentHymns = MutableStateFlow<List<RecentHymnVO>>(listOf())
    val recentHymns: StateFlow<List<RecentHymnVO>> = _recentHymns

    /**
     * Null until a row is tapped; afterwards it holds the latest selection.
     */
    private val _searchResults = MutableStateFlow<Pair<Hymnal, HymnVO>?>(null)
    val searchResults: StateFlow<Pair<Hymnal, HymnVO>?> = _searchResults

    /**
     * Null means no filter has run yet; true means the last filter matched nothing.
     */
    private val _emptyResults = MutableStateFlow<Boolean?>(null)
    val emptyResults: StateFlow<Boolean?> = _emptyResults

    init {
        runCoroutine { _recentHymns.value = repository.findRecentHymns().map { RecentHymnVO(it) } }
    }

    fun setSelectedHymnal(hymnal: Hymnal) { _selectedHymnal.value = hymnal }

    override fun onFilterResults(empty: Boolean) { _emptyResults.value = empty }

    override fun onHymnSelected(hymnal: Hymnal, hymn: HymnVO) { _searchResults.value = hymnal to hymn }
}
