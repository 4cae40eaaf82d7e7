/*
 * Holds the favourites screen state as StateFlows and also serves as the adapter's listener. When
 * the view model is created it loads the favourite hymns once from the repository and wraps each
 * one in FavouriteHymnVO. The chosen hymnal, the last tapped hymn and whether the latest filter
 * was empty are stored as they arrive. Each nullable flow stays null until its first event.
 */
package xyz.zaldanix.praiseapp.favourites

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import xyz.zaldanix.praiseapp.BaseViewModel
import xyz.zaldanix.praiseapp.Hymnal
import xyz.zaldanix.praiseapp.data.repo.FavouritesRepository
import xyz.zaldanix.praiseapp.vo.FavouriteHymnVO

@HiltViewModel
class FavouritesViewModel @Inject constructor(
    private val repository: FavouritesRepository
) : BaseViewModel(), FavouritesAdapterListener {
    private val selectedHymnalState = MutableStateFlow<Hymnal?>(null)

    val selectedHymnal: StateFlow<Hymnal?> = selectedHymnalState

    private val favouritesState = MutableStateFlow(emptyList<FavouriteHymnVO>())

    val favourites: StateFlow<List<FavouriteHymnVO>> = favouritesState

    private val searchResultsState = MutableStateFlow<Pair<Hymnal, FavouriteHymnVO>?>(null)

    val searchResults: StateFlow<Pair<Hymnal, FavouriteHymnVO>?> = searchResultsState

    private val emptyResultsState = MutableStateFlow<Boolean?>(null)

    val emptyResults: StateFlow<Boolean?> = emptyResultsState

    init {
        runCoroutine {
            // Until this load completes, favourites holds an empty list.
            favouritesState.value = repository.findFavouriteHymns().map { FavouriteHymnVO(it) }
        }
    }

    fun setSelectedHymnal(hymnal: Hymnal) {
        selectedHymnalState.value = hymnal
    }

    override fun onHymnSelected(hymnal: Hymnal, favourite: FavouriteHymnVO) {
        searchResultsState.value = hymnal to favourite
    }

    override fun onFilterResults(empty: Boolean) {
        // StateFlow drops a value equal to the current one, so collectors see only changes between
        // empty and non-empty.
        emptyResultsState.value = empty
    }
}
