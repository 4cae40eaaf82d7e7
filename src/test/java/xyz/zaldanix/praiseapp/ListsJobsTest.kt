/*
 * Drives the search, recents and favourites screens end to end: each test launches the hymnal
 * screen, clicks a toolbar menu item, builds the activity that click started from the recorded
 * intent, and works its list. It then hands the child's result back to the hymnal screen through
 * receiveResult and checks the header that follows. The helpers open and pick carry that started
 * intent between the two steps, because receiveResult needs the same request intent. Checks that
 * wait on background work are polled through settle. Analytics events are matched against log
 * lines written under the FirebaseAnalytics tag.
 */
package xyz.zaldanix.praiseapp

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.ExperimentalCoroutinesApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import xyz.zaldanix.praiseapp.Screens.settle
import xyz.zaldanix.praiseapp.favourites.FavouritesActivity
import xyz.zaldanix.praiseapp.hymnal.HymnalActivity
import xyz.zaldanix.praiseapp.recents.RecentsActivity
import xyz.zaldanix.praiseapp.search.SearchActivity

/** Search, recents and favourites, each started from HymnalActivity's menu. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class ListsJobsTest {
    /**
     * Picking a result switches the main screen to the hymnal of the search tab it was picked
     * from, not to the hymnal the main screen was on.
     */
    @Test
    fun searchOpensChosenHymnInItsHymnal() {
        val main = Screens.launch() as HymnalActivity
        // Selecting ADVH before opening search makes search start on tab 1, which the next
        // assertion checks.
        main.v<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.navigation_advh
        val (request, search) = open(main, R.id.action_search, SearchActivity::class.java)
        val list = search.v<RecyclerView>(R.id.searchRecyclerView)
        val tabs = search.v<TabLayout>(R.id.searchTabLayout)
        assertEquals(1, tabs.selectedTabPosition)
        val advh = listOf("Joy to the World", "Holy, Holy, Holy", "All Hail the Power of Jesus' Name",
            "Rock of Ages", "Blessed Assurance", "It Is Well with My Soul")
        assertTrue(settle { titles(list) == advh })
        // Row 1 is Holy, Holy, Holy, so its reference leads with the selected hymnal's number
        // (ADVH 2) and then the other books. It has audio, while Joy to the World at row 0 shows
        // the audio-off mark.
        assertEquals("ADVH 2 · CISH 1 · SDAH 1", text(rows(list)[1], R.id.tvReference))
        assertEquals(R.drawable.ic_audio_on, audioMark(rows(list)[1]))
        assertEquals(R.drawable.ic_audio_off, audioMark(rows(list)[0]))

        val query = search.v<SearchView>(R.id.searchView)
        // A query matching nothing hides the list and shows the empty view; rows then returns an
        // empty list because the list is not shown.
        query.setQuery("zzz", false)
        assertTrue(settle { search.v<View>(R.id.searchEmptyView).isShown && !list.isShown })
        // No title contains "story"; Blessed Assurance still matches, and its refrain begins "This
        // is my story".
        query.setQuery("story", false)
        assertTrue(settle { list.isShown && titles(list) == listOf("Blessed Assurance") })
        // The query is cleared before the tab changes so the CISH tab shows all six hymns
        // unfiltered.
        query.setQuery("", false)
        tabs.getTabAt(2)!!.select()
        // Row 4 on the CISH tab has no SDAH number, so its reference marks that book with //.
        assertTrue(settle { titles(list).size == 6 && text(rows(list)[4], R.id.tvReference) == "CISH 5 · SDAH // · ADVH 6" })
        pick(main, request, search, rows(list)[4])
        // Although the main screen was on ADVH, the chosen row came from the CISH tab, so the
        // header moves to CISH 5.
        assertTrue(settle { header(main) == "Hymnal: CISH 5" })
        assertTrue(logged("logEvent: search {hymnal=CISH, hymn_number=5}"))
    }

    @Test
    fun searchBackReturnsNothingAndTabsFollowSetting() {
        val main = Screens.launch() as HymnalActivity
        val (request, search) = open(main, R.id.action_search, SearchActivity::class.java)
        val tabs = search.v<TabLayout>(R.id.searchTabLayout)
        assertTrue(tabs.isShown)
        // The setting is turned off while search is open, so the tabs must hide without reopening
        // the screen.
        PreferenceManager.getDefaultSharedPreferences(search).edit()
            .putBoolean(search.getString(R.string.pref_key_multiple_hymnal_mode), false).commit()
        assertTrue(settle { !tabs.isShown })
        // The toolbar's home item finishes search with RESULT_CANCELED and no chosen hymn.
        shadowOf(search).clickMenuItem(android.R.id.home)
        assertTrue(search.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(search).resultCode)
        // Passing the canceled result back leaves the main screen on SDAH 1, the hymn it launched
        // with.
        shadowOf(main).receiveResult(request, Activity.RESULT_CANCELED, shadowOf(search).resultIntent)
        settle()
        assertEquals("Hymnal: SDAH 1", header(main))
    }

    @Test
    fun recentsListOpenedHymnsNewestFirstAndOpenChosen() {
        // Built directly before any hymn has been opened, so the recents list starts empty.
        val none = Robolectric.buildActivity(RecentsActivity::class.java).setup().get()
        assertTrue(settle { shownText(none, R.id.emptyRecentsView) == "No recent hymns" })

        val main = Screens.launch() as HymnalActivity
        // Launch already recorded SDAH 1, so opening SDAH 5 gives two recents.
        Screens.goTo(main, R.id.num5)
        assertTrue(settle { header(main) == "Hymnal: SDAH 5" })
        val (request, recents) = open(main, R.id.action_view_recents, RecentsActivity::class.java)
        val list = recents.v<RecyclerView>(R.id.recentsRecyclerView)
        // Newest first: SDAH 5 (Rock of Ages) was opened after SDAH 1 (Holy, Holy, Holy).
        assertTrue(settle { titles(list) == listOf("Rock of Ages", "Holy, Holy, Holy") })
        // Both hymns were opened moments earlier, so each row's time reads as some seconds ago,
        // singular or plural.
        assertTrue(rows(list).all { text(it, R.id.tvTime).matches(Regex("\\d+ seconds? ago")) })
        val filter = menuSearch(recents)
        filter.setQuery("zzz", false)
        assertTrue(settle { shownText(recents, R.id.emptyRecentsView) == "No results found" })
        // Neither title contains the digit 1, so Holy, Holy, Holy is kept through one of its
        // numbers.
        filter.setQuery("1", false)
        assertTrue(settle { list.isShown && titles(list) == listOf("Holy, Holy, Holy") })
        pick(main, request, recents, rows(list)[0])
        assertTrue(settle { header(main) == "Hymnal: SDAH 1" })
        assertTrue(logged("logEvent: view_recent {hymnal=SDAH, hymn_number=1}"))
    }

    @Test
    fun favouritesAddUndoListAndOpenChosen() {
        val main = Screens.launch() as HymnalActivity
        // The add-favourite item hides while the current hymn is a favourite, so its visibility
        // shows whether the hymn is saved.
        fun addShown() = main.v<Toolbar>(R.id.home_toolbar).menu.findItem(R.id.action_add_favourite).isVisible
        assertTrue(addShown())
        shadowOf(main).clickMenuItem(R.id.action_add_favourite)
        assertTrue(settle { !addShown() })
        // The snackbar is found from the window's decor view, because it is not part of the
        // activity's own content layout.
        val undo = main.window.decorView.v<Button>(com.google.android.material.R.id.snackbar_action)
        assertEquals("Undo", undo.text.toString())
        // Undo removes the favourite just added, so the add item returns and the favourites screen
        // opened next is empty.
        undo.performClick()
        assertTrue(settle { addShown() })
        val (_, none) = open(main, R.id.action_view_favourites, FavouritesActivity::class.java)
        assertTrue(settle { shownText(none, R.id.emptyFavouritesView) == "No favourite hymns" })

        shadowOf(main).clickMenuItem(R.id.action_add_favourite)
        assertTrue(settle { !addShown() })
        // SDAH 5 is not a favourite yet, so the add item shows again after moving there.
        Screens.goTo(main, R.id.num5)
        assertTrue(settle { header(main) == "Hymnal: SDAH 5" && addShown() })
        shadowOf(main).clickMenuItem(R.id.action_add_favourite)
        assertTrue(settle { !addShown() })
        val (request, favourites) = open(main, R.id.action_view_favourites, FavouritesActivity::class.java)
        val list = favourites.v<RecyclerView>(R.id.favouritesRecyclerView)
        // Newest first: SDAH 5 was added after SDAH 1.
        assertTrue(settle { titles(list) == listOf("Rock of Ages", "Holy, Holy, Holy") })
        val filter = menuSearch(favourites)
        filter.setQuery("zzz", false)
        assertTrue(settle { shownText(favourites, R.id.emptyFavouritesView) == "No results found" })
        // The filter is upper case while the title is mixed case, so the match ignores case.
        filter.setQuery("HOLY", false)
        assertTrue(settle { list.isShown && titles(list) == listOf("Holy, Holy, Holy") })
        pick(main, request, favourites, rows(list)[0])
        // The screen is back on SDAH 1, which is still a favourite, so the add item stays hidden.
        assertTrue(settle { header(main) == "Hymnal: SDAH 1" && !addShown() })
        assertTrue(logged("logEvent: view_favourite {hymnal=SDAH, hymn_number=1}"))
    }

    /**
     * Builds the child from the exact intent the menu click started, so extras reach it as they
     * would on a device. The intent is returned as well, because pick must hand it to
     * receiveResult.
     */
    private fun <T : Activity> open(main: HymnalActivity, action: Int, type: Class<T>): Pair<Intent, T> {
        shadowOf(main).clickMenuItem(action)
        val request = shadowOf(main).nextStartedActivity
        assertEquals(type.name, request.component!!.className)
        return request to Robolectric.buildActivity(type, request).setup().get()
    }

    /**
     * The row click must finish the child with RESULT_OK. Its result intent is then delivered to
     * the main screen under the original request.
     */
    private fun pick(main: HymnalActivity, request: Intent, child: Activity, row: View) {
        row.performClick()
        assertTrue(settle { child.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(child).resultCode)
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(child).resultIntent)
    }

    /**
     * The toolbar's menu may be filled after setup, so this waits for the search item before
     * taking its action view.
     */
    private fun menuSearch(activity: Activity): SearchView {
        val menu = activity.v<Toolbar>(R.id.toolbar).menu
        settle { menu.findItem(R.id.action_search) != null }
        return menu.findItem(R.id.action_search).actionView as SearchView
    }

    /**
     * requireViewById throws rather than returning null when the id is absent.
     */
    private inline fun <reified T : View> Activity.v(id: Int): T = requireViewById(id)
    private inline fun <reified T : View> View.v(id: Int): T = requireViewById(id)
    private fun header(main: Activity) = Screens.text(main, R.id.header_view_title)
    private fun text(row: View, id: Int) = row.v<TextView>(id).text.toString()
    /**
     * Gives the drawable resource id the icon was created from, as recorded by Robolectric's
     * drawable shadow.
     */
    private fun audioMark(row: View) = shadowOf(row.v<ImageView>(R.id.ivAudio).drawable).createdFromResId
    /**
     * Returns null while the view is hidden, so a comparison with the expected text fails until it
     * shows.
     */
    private fun shownText(activity: Activity, id: Int) =
        activity.v<TextView>(id).let { if (it.isShown) it.text.toString() else null }
    private fun logged(msg: String) = ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg == msg }

    /**
     * Only rows with a bound view holder are kept, and mapNotNull drops positions that are not
     * laid out. The class's tall h1200dp screen keeps every row of these short lists laid out.
     */
    private fun rows(list: RecyclerView): List<View> = if (!list.isShown) emptyList() else
        (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }

    private fun titles(list: RecyclerView) = rows(list).map { text(it, R.id.tvTitle) }
}
