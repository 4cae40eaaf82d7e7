/*
 * Runs each list adapter's Filter with a query and reads back the titles the adapter then shows.
 * filtered resets the listener state, starts the filter, waits until onFilterResults has fired,
 * then binds every row and collects its tvTitle text. All three adapters use ADVH as the active
 * hymnal, so number queries match ADVH numbers. Search also matches stanza and refrain text, while
 * recents and favourites match only titles and numbers.
 */
package xyz.zaldanix.praiseapp

import android.view.ContextThemeWrapper
import android.view.View
import android.widget.Filterable
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import xyz.zaldanix.praiseapp.Screens.settle
import xyz.zaldanix.praiseapp.favourites.FavouritesAdapter
import xyz.zaldanix.praiseapp.favourites.FavouritesAdapterListener
import xyz.zaldanix.praiseapp.recents.RecentsAdapter
import xyz.zaldanix.praiseapp.search.SearchAdapter
import xyz.zaldanix.praiseapp.vo.FavouriteHymnVO
import xyz.zaldanix.praiseapp.vo.HymnVO
import xyz.zaldanix.praiseapp.vo.RecentHymnVO
import xyz.zaldanix.praiseapp.vo.RefrainVO
import xyz.zaldanix.praiseapp.vo.StanzaVO

/** The filter rules of the search, recents and favourites lists, one method per adapter. */
@RunWith(RobolectricTestRunner::class)
class ListsFiltersTest {
    /**
     * Under ADVH these hymns are numbered 2, 4 and 5. Blessed also has sdah 6 and id 6, which is
     * what lets the number tests tell the hymnals apart.
     */
    private val holy = HymnVO(1, "Holy, Holy, Holy", cish = 1, advh = 2, sdah = 1)
    private val rock = HymnVO(5, "Rock of Ages", cish = 4, advh = 4, sdah = 5)
    private val blessed = HymnVO(6, "Blessed Assurance", advh = 5, sdah = 6)

    @Test
    fun searchFilterMatchesTitleNumberStanzaAndRefrain() {
        val heard = Heard()
        // The Triple holds the hymns, then the stanzas, then the refrains. Stanzas and refrains
        // link to hymns by hymnId, so "cleft" finds Rock (id 5) and "story" finds Blessed (id 6).
        val adapter = SearchAdapter(heard, Hymnal.ADVH, Triple(mutableListOf(holy, rock, blessed),
            mutableListOf(StanzaVO(5, "Rock of Ages, cleft for me")), mutableListOf(RefrainVO(6, "This is my story"))))
        assertEquals(names(holy), filtered(adapter, heard, "hOLY"))
        // "2" matches only Holy, through its ADVH number 2, because Rock is 4 and Blessed is 5
        // under ADVH.
        assertEquals(names(holy), filtered(adapter, heard, "2"))
        assertEquals(names(rock), filtered(adapter, heard, "CLEFT"))
        assertEquals(names(blessed), filtered(adapter, heard, "Story"))
        assertEquals(names(), filtered(adapter, heard, "zzz"))
        // A query with no matches reports empty as true, and the empty query that follows restores
        // the full list and reports false.
        assertEquals(true, heard.empty)
        assertEquals(names(holy, rock, blessed), filtered(adapter, heard, ""))
        assertEquals(false, heard.empty)
    }

    @Test
    fun recentsFilterMatchesTitleAndNumberOnly() {
        val heard = Heard()
        val adapter = RecentsAdapter(heard, Hymnal.ADVH, mutableListOf(RecentHymnVO(Date(), holy), RecentHymnVO(Date(), blessed)))
        assertEquals(names(holy), filtered(adapter, heard, "hOLY"))
        assertEquals(names(blessed), filtered(adapter, heard, "5"))
        // "6" is Blessed's sdah number and its id, but under ADVH Blessed is 5. The empty result
        // shows that only the active hymnal's number is matched.
        assertEquals(names(), filtered(adapter, heard, "6"))
        assertEquals(names(holy, blessed), filtered(adapter, heard, ""))
    }

    @Test
    fun favouritesFilterMatchesTitleAndNumberOnly() {
        val heard = Heard()
        val adapter = FavouritesAdapter(heard, Hymnal.ADVH, mutableListOf(FavouriteHymnVO(Date(), holy), FavouriteHymnVO(Date(), blessed)))
        assertEquals(names(blessed), filtered(adapter, heard, "bLESSED"))
        // Holy is matched by its ADVH number 2. "6" again finds nothing, for the same reason as in
        // the recents test.
        assertEquals(names(holy), filtered(adapter, heard, "2"))
        assertEquals(names(), filtered(adapter, heard, "6"))
        assertEquals(names(holy, blessed), filtered(adapter, heard, ""))
    }

    private fun names(vararg hymns: HymnVO) = hymns.map { it.title }

    /**
     * One object implements both listener interfaces so it can serve all three adapters. Only
     * onFilterResults records anything, and selection callbacks are ignored.
     */
    private class Heard : HymnsAdapterListener, FavouritesAdapterListener {
        var empty: Boolean? = null
        override fun onFilterResults(empty: Boolean) { this.empty = empty }
        override fun onHymnSelected(hymnal: Hymnal, hymn: HymnVO) {}
        override fun onHymnSelected(hymnal: Hymnal, favourite: FavouriteHymnVO) {}
    }

    private fun filtered(adapter: RecyclerView.Adapter<*>, heard: Heard, query: String): List<String> {
        // empty is reset to null so that settle waits for this query's own result rather than the
        // previous one. The Filter runs on a worker thread and reports back asynchronously.
        heard.empty = null
        (adapter as Filterable).filter.filter(query)
        assertTrue(settle { heard.empty != null })
        @Suppress("UNCHECKED_CAST") val a = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val parent = FrameLayout(ContextThemeWrapper(Screens.app, R.style.AppTheme))
        // A view holder is created and bound for each adapter position. Reading its tvTitle gives
        // the titles in the order the adapter displays them.
        return (0 until a.itemCount).map { title(a.createViewHolder(parent, 0).also { vh -> a.bindViewHolder(vh, it) }.itemView) }
    }

    private fun title(row: View) = row.requireViewById<TextView>(R.id.tvTitle).text.toString()
}
