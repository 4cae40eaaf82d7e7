/*
 * Keeps the chosen hymnal, its hymn list, the selected hymn, that hymn's favourite and recent
 * state, and a play/pause flag pair for the screens. Setters write into state flows, and three
 * collectors started in init react to them. One reloads the recent hymn and the hymn list whenever
 * the hymnal changes. Another joins hymnal and hymn number to look up the hymn, publish it, set
 * its id and record it as recent. The third looks up favourite status for each new id.
 */
package xyz.zaldanix.praiseapp.hymnal

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import xyz.zaldanix.praiseapp.BaseViewModel
import xyz.zaldanix.praiseapp.Hymnal
import xyz.zaldanix.praiseapp.data.model.Favourite
import xyz.zaldanix.praiseapp.data.model.Recent
import xyz.zaldanix.praiseapp.data.repo.FavouritesRepository
import xyz.zaldanix.praiseapp.data.repo.HymnalRepository
import xyz.zaldanix.praiseapp.data.repo.RecentRepository
import xyz.zaldanix.praiseapp.ext.audioPath
import xyz.zaldanix.praiseapp.ext.hasAudio
import xyz.zaldanix.praiseapp.ext.number
import xyz.zaldanix.praiseapp.ext.numberInHymnal
import xyz.zaldanix.praiseapp.util.LogUtil
import xyz.zaldanix.praiseapp.vo.HymnVO

@HiltViewModel
class HymnalViewModel @Inject constructor(
    hymnalRepository: HymnalRepository,
    private val favouritesRepository: FavouritesRepository,
    private val recentRepository: RecentRepository
) : BaseViewModel() {
    /**
     * Starts null, and every collector filters nulls, so nothing loads until setSelectedHymnal is
     * called.
     */
    private val hymnalFlow: MutableStateFlow<Hymnal?> = MutableStateFlow(null)
    val selectedHymnal: StateFlow<Hymnal?> = hymnalFlow
    private val selectedHymnNumberFlow = MutableStateFlow<Int?>(null)
    private val selectedHymnId = MutableStateFlow<Int?>(null)
    private val audioPlaying = MutableStateFlow(false)
    private val audioPaused = MutableStateFlow(false)
    private val mutableSelectedHymn: MutableStateFlow<HymnVO?> = MutableStateFlow(null)
    val selectedHymn: StateFlow<HymnVO?> = mutableSelectedHymn
    private val mutableHymns: MutableStateFlow<List<HymnVO>> = MutableStateFlow(emptyList())
    val hymns: StateFlow<List<HymnVO>> = mutableHymns
    private val mutableFavouriteHymn = MutableStateFlow<HymnVO?>(null)
    val favouriteHymn: StateFlow<HymnVO?> = mutableFavouriteHymn
    private val mutableRecentHymn = MutableStateFlow<HymnVO?>(null)
    val recentHymn: StateFlow<HymnVO?> = mutableRecentHymn

    val isFavouriteHymn get() = favouriteHymn.value != null

    init {
        runCoroutine {
            hymnalFlow.filterNotNull().collect {
                val recentHymn = recentRepository.findRecentHymn(it)
                mutableRecentHymn.value = recentHymn?.let { recent -> HymnVO(recent.hymn) }
                mutableHymns.value = hymnalRepository.findHymnsByHymnal(it).map { hymn ->
                    HymnVO(hymn)
                }
            }
        }

        runCoroutine {
            // combine emits only once both the hymnal and the number are non-null, and again
            // whenever either changes. If a number has no hymn in the hymnal, the lookup's null is
            // dropped and the previous selected hymn stays published.
            hymnalFlow.filterNotNull()
                .combine(selectedHymnNumberFlow.filterNotNull()) { hymnal, number ->
                    hymnalRepository.findHymn(hymnal, number)
                }.filterNotNull().collect {
                    mutableSelectedHymn.value = HymnVO(it)
                    // Changing the id wakes the favourite collector below, which refreshes
                    // favouriteHymn for this hymn.
                    setSelectedHymnId(it.id)
                    // addRecent launches its own coroutine, so this collector does not wait for
                    // the recent write.
                    addRecent(it.id)
                }
        }

        runCoroutine {
            selectedHymnId.filterNotNull().collect {
                val favourite = favouritesRepository.findFavouriteHymn(it)
                mutableFavouriteHymn.value = favourite?.let { fav -> HymnVO(fav.hymn) }
            }
        }
    }

    fun setSelectedHymnal(hymnal: Hymnal) {
        // Read before the hymnal is replaced, so it comes from the hymn shown under the previous
        // hymnal.
        val hymnNumber = getCurrentHymnNumber(hymnal)
        hymnalFlow.value = hymnal
        val recentHymnNumber = getRecentHymnNumber(hymnal)
        LogUtil.d("Selected Hymnal: $hymnal, recent hymnNumber: $recentHymnNumber")
        // Fallback order is the current hymn's number, then the recent hymn's number, then 1. For
        // example, with no selected hymn and no recent hymn, hymn 1 is requested.
        setSelectedHymnNumber(hymnNumber ?: recentHymnNumber ?: 1)
    }

    fun setSelectedHymnId(hymnId: Int) {
        if (selectedHymnId.value == null || selectedHymnId.value != hymnId) {
            selectedHymnId.value = hymnId
        }
    }

    fun setSelectedHymnNumber(hymnNumber: Int) {
        LogUtil.d("Selected: ${hymnalFlow.value} $hymnNumber")
        selectedHymnNumberFlow.value = hymnNumber
    }

    fun setSelectedHymnFromPosition(position: Int) {
        hymns.value.getOrNull(position)?.let { setSelectedHymn(it) }
    }

    fun setSelectedHymn(hymnVO: HymnVO) {
        // Reselecting an equal HymnVO does nothing. Otherwise the hymn is reached through its
        // number, so the combine collector does the actual selection.
        if (mutableSelectedHymn.value != hymnVO) {
            LogUtil.d("Selected hymn: ${mutableSelectedHymn.value}")
            hymnalFlow.value?.let { hymnal ->
                val hymnNumber = hymnVO.number(hymnal)
                // Non-positive numbers are ignored, and so is any call made while no hymnal is
                // set.
                if (hymnNumber > 0) setSelectedHymnNumber(hymnNumber)
            }
        }
    }

    val audioPath
        get() = mutableSelectedHymn.value?.audioPath()

    fun getCurrentHymnNumber(hymnal: Hymnal): Int? {
        return mutableSelectedHymn.value?.let {
            LogUtil.d("Current Hymn: $it")
            it.numberInHymnal(hymnal)
        }
    }

    fun getRecentHymnNumber(hymnal: Hymnal): Int? {
        return mutableRecentHymn.value?.number(hymnal)
    }

    fun isAudioPaused() = audioPaused.value
    /**
     * A paused hymn counts as playable, since pausing clears the playing flag. A hymn without
     * audio can never start.
     */
    fun canPlayAudio(): Boolean =
        (mutableSelectedHymn.value?.hasAudio() == true) && !isAudioPlaying
    fun canPauseAudio(): Boolean = isAudioPlaying

    private val isAudioPlaying
        get() = audioPlaying.value

    /**
     * Stopping is offered in either active state, playing or paused.
     */
    fun canStopAudio() = isAudioPlaying || isAudioPaused()

    fun startAudioPlayback() {
        audioPlaying.value = true
        audioPaused.value = false
    }

    fun pauseAudioPlayback() {
        // Pausing clears playing and sets paused. Starting clears paused; stopping clears both.
        audioPlaying.value = false
        audioPaused.value = true
    }

    fun stopAudioPlayback() {
        audioPaused.value = false
        audioPlaying.value = false
    }

    /**
     * The repository write runs first, and then the flag is set from the given hymn without a new
     * lookup. A failed write leaves the flag unchanged.
     */
    fun addFavourite(hymnVO: HymnVO) = runCoroutine {
        favouritesRepository.addFavourite(Favourite(hymnVO.id))
        mutableFavouriteHymn.value = hymnVO

    }

    fun removeFavourite(hymnVO: HymnVO) = runCoroutine {
        favouritesRepository.removeFavourite(Favourite(hymnVO.id))
        mutableFavouriteHymn.value = null
    }

    /**
     * Called from the selection collector for each hymn it publishes.
     */
    private fun addRecent(hymnId: Int) = runCoroutine {
        recentRepository.addRecent(Recent(hymnId))
    }
}
