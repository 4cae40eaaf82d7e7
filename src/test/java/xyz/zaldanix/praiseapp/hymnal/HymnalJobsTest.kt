/*
 * Runs the hymnal screen through its main jobs: showing the first hymn and recording it, paging by
 * drag, switching hymnals from the bottom navigation, the number pad, and audio through
 * ShadowMediaPlayer. Assertions read the header, the subtitle and the current pager page's text
 * views. Recent hymn ids are read straight from a database built through DatabaseModule, which is
 * closed after a test only if that test opened it. reach walks private fields of HymnalViewModel
 * by reflection to compare objects it holds.
 */
package xyz.zaldanix.praiseapp.hymnal

import android.content.DialogInterface
import android.media.MediaPlayer
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.net.toUri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.viewpager2.widget.ViewPager2
import java.time.Duration
import kotlinx.coroutines.ExperimentalCoroutinesApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo
import org.robolectric.shadows.util.DataSource
import xyz.zaldanix.praiseapp.R
import xyz.zaldanix.praiseapp.Screens
import xyz.zaldanix.praiseapp.di.DatabaseModule

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class HymnalJobsTest {
    /**
     * Lazy, so tests that never check recents open no database.
     */
    private val db = lazy { DatabaseModule().provideHymnalDatabase(Screens.app) }
    private fun recentIds() = db.value.recentDao().findAll().map { it.hymn.id }

    @After
    fun closeDb() {
        if (db.isInitialized()) db.value.close()
    }

    /**
     * Advances the main looper's clock by the given time, running any delayed tasks that fall due.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun header(a: FragmentActivity) = Screens.text(a, R.id.header_view_title)
    private fun subTitle(a: FragmentActivity) = Screens.text(a, R.id.subTitle)
    private fun pageText(a: FragmentActivity, id: Int) = Screens.page(a)?.findViewById<TextView>(id)

    /**
     * The settle result is ignored; the single assertEquals then reports all three values at once.
     * The first lines are cut to the expected length because the page holds more text.
     */
    private fun assertShowing(a: FragmentActivity, head: String, title: String, firstLine: String) {
        Screens.settle { header(a) == head && subTitle(a) == title && Screens.firstLines(a).startsWith(firstLine) }
        assertEquals(listOf(head, title, firstLine), listOf(header(a), subTitle(a), Screens.firstLines(a).take(firstLine.length)))
    }

    private fun AlertDialog.press(vararg ids: Int) = ids.forEach { findViewById<View>(it)!!.performClick() }
    private fun AlertDialog.entry() = findViewById<TextView>(R.id.hymnNumber)!!.text.toString()

    /**
     * Idles first so menu updates land. Returns visibility in play, pause, stop order.
     */
    private fun audioMenu(a: FragmentActivity): List<Boolean> {
        idle(50)
        val menu = a.findViewById<Toolbar>(R.id.home_toolbar)!!.menu
        return listOf(R.id.action_play_audio, R.id.action_pause_audio, R.id.action_stop_audio)
            .map { menu.findItem(it).isVisible }
    }

    /** The object that [fields] lead to from the hymnal screen's view model. */
    private fun reach(a: FragmentActivity, vararg fields: String) =
        fields.fold<String, Any>(ViewModelProvider(a)[HymnalViewModel::class.java]) { o, f ->
            o.javaClass.getDeclaredField(f).apply { isAccessible = true }.get(o)
        }

    /**
     * Fails unless the toolbar menu handled the action.
     */
    private fun tap(a: FragmentActivity, id: Int) {
        assertTrue(a.findViewById<Toolbar>(R.id.home_toolbar)!!.menu.performIdentifierAction(id, 0))
    }

    @Test
    fun openShowsFirstHymnAndRecordsIt() {
        val a = Screens.launch()
        assertShowing(a, "Hymnal: SDAH 1", "Holy, Holy, Holy", "Holy, holy, holy! Lord God Almighty!")
        assertEquals("SDAH 1 · ADVH 2 · CISH 1", pageText(a, R.id.titleTextView)!!.text.toString())
        assertTrue(pageText(a, R.id.otherLinesTextView)!!.text.contains("all the saints adore thee"))
        assertEquals(View.GONE, pageText(a, R.id.refrainTextView)!!.visibility)
        assertTrue(Screens.settle { recentIds() == listOf(1) })
        // The favourites and recents repositories must reach the same database object.
        assertSame(reach(a, "favouritesRepository", "favouritesDao", "database"), reach(a, "recentRepository", "recentDao", "__db"))
    }

    @Test
    fun dragToNextPageSelectsThatHymn() {
        val a = Screens.launch()
        val pager = a.findViewById<ViewPager2>(R.id.viewPager)!!
        assertTrue(pager.beginFakeDrag())
        // Ten drags of 7% of the width move the page 70% left, past halfway, so release settles on
        // the next page; the long idle lets that settling finish.
        repeat(10) {
            pager.fakeDragBy(-pager.width * 0.07f)
            idle(10)
        }
        pager.endFakeDrag()
        idle(1000)
        assertShowing(a, "Hymnal: SDAH 2", "Joy to the World", "Joy to the world! the Lord is come;")
        assertEquals(1, pager.currentItem)
        // Newest first: hymn 2 was opened after hymn 1.
        assertTrue(Screens.settle { recentIds() == listOf(2, 1) })
    }

    @Test
    fun bottomNavigationSwitchesHymnal() {
        // With ADVH as the default hymnal, launch opens ADVH 1, Joy to the World.
        PreferenceManager.getDefaultSharedPreferences(Screens.app).edit()
            .putString(Screens.app.getString(R.string.pref_key_default_hymnal), "ADVH").commit()
        val a = Screens.launch()
        assertShowing(a, "Hymnal: ADVH 1", "Joy to the World", "Joy to the world!")
        val nav = a.findViewById<View>(R.id.bottomNavigation)!!
        // From Joy the screen moves to CISH 1, Holy, Holy, Holy; switching back to ADVH keeps that
        // hymn at ADVH 2.
        nav.findViewById<View>(R.id.navigation_cish)!!.performClick()
        assertShowing(a, "Hymnal: CISH 1", "Holy, Holy, Holy", "Holy, holy, holy!")
        nav.findViewById<View>(R.id.navigation_advh)!!.performClick()
        assertShowing(a, "Hymnal: ADVH 2", "Holy, Holy, Holy", "Holy, holy, holy!")
        // A hymn missing from the new book gives way to that book's most recent hymn.
        Screens.goTo(a, R.id.num4)
        assertShowing(a, "Hymnal: ADVH 4", "Rock of Ages", "Rock of Ages")
        // ADVH 1 is Joy to the World, hymn id 2, which becomes the newest recent.
        Screens.goTo(a, R.id.num1)
        assertTrue(Screens.settle { recentIds().first() == 2 })
        // Joy to the World has no CISH number, so CISH shows Rock of Ages as CISH 4.
        nav.findViewById<View>(R.id.navigation_cish)!!.performClick()
        assertShowing(a, "Hymnal: CISH 4", "Rock of Ages", "Rock of Ages")
        assertEquals(View.VISIBLE, nav.visibility)
        // apply writes asynchronously; the short idle lets the preference change hide the
        // navigation.
        PreferenceManager.getDefaultSharedPreferences(a).edit()
            .putBoolean(a.getString(R.string.pref_key_multiple_hymnal_mode), false).apply()
        idle(10)
        assertEquals(View.GONE, nav.visibility)
    }

    @Test
    fun numPadOpensTheEnteredHymn() {
        val a = Screens.launch()
        var pad = Screens.numPad(a)
        // Entry stops at three digits, so the fourth press is ignored.
        pad.press(R.id.num1, R.id.num2, R.id.num3, R.id.num4)
        assertEquals("123", pad.entry())
        pad.press(R.id.delete)
        assertEquals("12", pad.entry())
        // Three deletes clear the field; keying 7, 0, 0 then leaves 695.
        pad.press(R.id.delete, R.id.delete, R.id.delete, R.id.num7, R.id.num0, R.id.num0)
        assertEquals("695", pad.entry())
        pad.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // OK is pressed on a freshly opened pad with nothing entered, and the header stays on SDAH
        // 1.
        Screens.numPad(a).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(10)
        assertEquals("Hymnal: SDAH 1", header(a))

        pad = Screens.numPad(a)
        pad.press(R.id.num6)
        pad.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertShowing(a, "Hymnal: SDAH 6", "Blessed Assurance", "Blessed assurance, Jesus is mine!")
        // Blessed Assurance has a refrain, shown under a REFRAIN heading.
        assertTrue(Screens.settle { pageText(a, R.id.refrainTextView)!!.text.startsWith("REFRAIN\nThis is my story") })

        pad = Screens.numPad(a)
        pad.press(R.id.num2)
        // Cancel closes the pad and discards the entered 2.
        pad.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle(10)
        assertFalse(pad.isShowing)
        assertEquals("Hymnal: SDAH 6", header(a))
        // 695 (no such hymn) must not have been selected on the way.
        assertTrue(Screens.settle { recentIds().firstOrNull() == 6 })
        // Only hymns actually shown are recorded, newest first.
        assertEquals(listOf(6, 1), recentIds())
    }

    @Test
    fun audioPlaysPausesAndStops() {
        // Registering duration and preparation delay for both raw resources lets ShadowMediaPlayer
        // prepare and play them.
        val (first, third) = listOf("dh001fv", "dh003pn").map {
            DataSource.toDataSource(Screens.app, "android.resource://xyz.zaldanix.praiseapp/raw/$it".toUri())
        }
        listOf(first, third).forEach { ShadowMediaPlayer.addMediaInfo(it, MediaInfo(60_000, 10)) }
        var player: MediaPlayer? = null
        // Captures the player the app creates, so its state can be read.
        ShadowMediaPlayer.setCreateListener { p, _ -> player = p }
        val a = Screens.launch()
        assertEquals(listOf(true, false, false), audioMenu(a))

        tap(a, R.id.action_play_audio)
        // Gives the preparation delay time to pass so playback starts.
        idle(1000)
        assertTrue(player!!.isPlaying)
        assertEquals(listOf(false, true, true), audioMenu(a))
        tap(a, R.id.action_pause_audio)
        // Kept to check that resuming continues rather than restarting.
        val position = player!!.currentPosition
        assertFalse(player!!.isPlaying)
        assertEquals(listOf(true, false, true), audioMenu(a))
        tap(a, R.id.action_play_audio)
        assertTrue(player!!.isPlaying)
        assertTrue(player!!.currentPosition >= position)
        tap(a, R.id.action_stop_audio)
        assertFalse(player!!.isPlaying)
        assertEquals(listOf(true, false, false), audioMenu(a))

        tap(a, R.id.action_play_audio)
        idle(100)
        assertEquals(first, shadowOf(player).dataSource)
        // Moving to SDAH 3 during playback switches to that hymn's recording and keeps playing.
        Screens.goTo(a, R.id.num3)
        assertShowing(a, "Hymnal: SDAH 3", "All Hail the Power of Jesus' Name", "All hail the power")
        idle(100)
        assertTrue(player!!.isPlaying)
        assertEquals(third, shadowOf(player).dataSource)
        // Switching hymnals stops playback even though the hymn stays the same.
        a.findViewById<View>(R.id.navigation_advh)!!.performClick()
        assertShowing(a, "Hymnal: ADVH 3", "All Hail the Power of Jesus' Name", "All hail the power")
        assertFalse(player!!.isPlaying)
        assertEquals(listOf(true, false, false), audioMenu(a))

        // Joy to the World has no audio, so play, pause and stop all hide.
        Screens.goTo(a, R.id.num1)
        assertShowing(a, "Hymnal: ADVH 1", "Joy to the World", "Joy to the world!")
        assertEquals(listOf(false, false, false), audioMenu(a))
    }
}
