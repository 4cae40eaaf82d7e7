/*
 * Loads the stanzas and refrains of each hymn the collected flow emits, mapping them to view
 * objects and writing them into the view model's stanza and refrain state flows.
 */
package xyz.zaldanix.praiseapp.hymnal

import kotlinx.coroutines.flow.FlowCollector

import xyz.zaldanix.praiseapp.data.repo.HymnalRepository
import xyz.zaldanix.praiseapp.vo.HymnVO
import xyz.zaldanix.praiseapp.vo.RefrainVO
import xyz.zaldanix.praiseapp.vo.StanzaVO

class HymnDetailsCollector(
    private val viewModel: HymnViewModel, private val repository: HymnalRepository
) : FlowCollector<HymnVO> {

    override suspend fun emit(value: HymnVO) {
        loadHymnDetails(value)
    }

    private suspend fun loadHymnDetails(hymn: HymnVO) {
        // Stanzas are written before refrains, so observers can briefly see the new hymn's stanzas
        // next to the previous hymn's refrains.
        viewModel.mutableStanzas.value = repository.findStanzasByHymnId(hymn.id).map { StanzaVO(it) }
        viewModel.mutableRefrains.value = repository.findRefrainsByHymnId(hymn.id).map { RefrainVO(it) }
    }
}
