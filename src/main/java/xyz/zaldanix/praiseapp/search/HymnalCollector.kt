/*
 * Loads search data for each emitted hymnal: its hymns, stanzas and refrains are read from the
 * repository, mapped to view objects and published on the view model's search data state.
 */
package xyz.zaldanix.praiseapp.search

import kotlinx.coroutines.flow.FlowCollector
import xyz.zaldanix.praiseapp.Hymnal
import xyz.zaldanix.praiseapp.data.repo.HymnalRepository
import xyz.zaldanix.praiseapp.vo.HymnVO
import xyz.zaldanix.praiseapp.vo.RefrainVO
import xyz.zaldanix.praiseapp.vo.StanzaVO

internal class HymnalCollector(
    private val viewModel: SearchViewModel,
    private val repository: HymnalRepository
) : FlowCollector<Hymnal> {
    override suspend fun emit(value: Hymnal) {
        loadHymnal(value)
    }

    private suspend fun loadHymnal(hymnal: Hymnal) {
        // A cache hit skips all three repository reads, so returning to an earlier hymnal reuses
        // the lists built the first time.
        val result = viewModel.hymnalCache[hymnal] ?: run {
            val hymns = repository.findHymnsByHymnal(hymnal).map(::HymnVO)
            val stanzas = repository.findStanzasByHymnal(hymnal).map(::StanzaVO)
            val refrains = repository.findRefrainsByHymnal(hymnal).map(::RefrainVO)
            Triple(hymns, stanzas, refrains).also { viewModel.hymnalCache[hymnal] = it }
        }
        viewModel.searchDataState.value = result
    }
}
