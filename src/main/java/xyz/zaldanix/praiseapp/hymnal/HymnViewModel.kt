/*
 * Holds the selected hymnal and hymn and exposes the selected hymn's stanzas and refrains as
 * read-only state flows. Setting a hymn feeds a flow that is collected from init, which queries
 * the repository and fills both detail flows.
 */
package xyz.zaldanix.praiseapp.hymnal

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull

import xyz.zaldanix.praiseapp.BaseViewModel
import xyz.zaldanix.praiseapp.Hymnal
import xyz.zaldanix.praiseapp.data.repo.HymnalRepository
import xyz.zaldanix.praiseapp.util.LogUtil
import xyz.zaldanix.praiseapp.vo.HymnVO
import xyz.zaldanix.praiseapp.vo.RefrainVO
import xyz.zaldanix.praiseapp.vo.StanzaVO

@HiltViewModel
class HymnViewModel @Inject constructor(repository: HymnalRepository) : BaseViewModel() {

    private val mutableSelectedHymnal = MutableStateFlow<Hymnal?>(null)
    val selectedHymnal: StateFlow<Hymnal?> = mutableSelectedHymnal

    private val mutableSelectedHymn = MutableStateFlow<HymnVO?>(null)

    /**
     * Internal so HymnDetailsCollector can write it, while callers outside the module see only the
     * read-only view.
     */
    internal val mutableStanzas = MutableStateFlow<List<StanzaVO>>(emptyList())
    val stanzas: StateFlow<List<StanzaVO>> = mutableStanzas

    internal val mutableRefrains = MutableStateFlow<List<RefrainVO>>(emptyList())
    val refrains: StateFlow<List<RefrainVO>> = mutableRefrains

    init {
        runCoroutine {
            // Nulls are skipped, and because StateFlow drops values equal to the current one,
            // details reload only when the selected hymn actually changes.
            mutableSelectedHymn.filterNotNull().collect(HymnDetailsCollector(this@HymnViewModel, repository))
        }
    }

    fun setSelectedHymn(hymn: HymnVO) {
        // An equal hymn returns early, so re-selecting it neither logs nor reloads.
        if (mutableSelectedHymn.value == hymn) return
        LogUtil.d("Showing hymn: $hymn")
        mutableSelectedHymn.value = hymn
    }

    fun setSelectedHymnal(hymnal: Hymnal) {
        // Unlike setSelectedHymn, this check uses reference identity, so an equal but distinct
        // hymnal instance still passes it and is logged.
        if (mutableSelectedHymnal.value === hymnal) return
        LogUtil.d("In hymnal: $hymnal")
        mutableSelectedHymnal.value = hymnal
    }
}
