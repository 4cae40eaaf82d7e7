/*
 * Robolectric tests that open SettingsActivity from the hymnal's menu and check that each setting
 * reaches screens that are already open: default hymnal, font size, day/night mode, single-hymnal
 * mode, and the donation link. openSettings turns the intent the menu click records into a running
 * SettingsActivity. pick then taps a ListPreference and chooses an entry in its dialog, as a user
 * does. Each test reads results back from the hymnal's current page and its bottom navigation.
 */
package xyz.zaldanix.praiseapp.settings

import android.app.Activity
import android.app.Application
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import xyz.zaldanix.praiseapp.R
import xyz.zaldanix.praiseapp.Screens
import xyz.zaldanix.praiseapp.donation.DonationActivity
import xyz.zaldanix.praiseapp.hymnal.HymnFragment

@RunWith(RobolectricTestRunner::class)
class SettingsJobTest {

    private fun openSettings(hymnal: FragmentActivity): SettingsActivity {
        shadowOf(hymnal).clickMenuItem(R.id.action_settings)
        // clickMenuItem only records the intent, so the settings activity is built here from that
        // same intent, keeping its extras.
        val intent = shadowOf(hymnal).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
    }

    private fun screen(settings: SettingsActivity) =
        settings.supportFragmentManager.findFragmentById(R.id.settingsFragment) as PreferenceFragmentCompat

    /** Taps the list preference, then the entry in its dialog, as a user picks a value. */
    private fun pick(settings: SettingsActivity, key: String, entry: String) {
        val pref = screen(settings).findPreference<ListPreference>(key)!!
        pref.performClick()
        // Lets the dialog fragment's transaction run so the dialog exists before it is looked up.
        Screens.settle()
        // PreferenceFragmentCompat shows its preference dialogs under this tag in its parent
        // fragment manager.
        val dialog = (screen(settings).parentFragmentManager
            .findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG") as DialogFragment).dialog as AlertDialog
        // Finds the row by its displayed label; an entry not in the list gives index -1.
        shadowOf(dialog.listView).performItemClick(pref.entries.indexOf(entry))
        Screens.settle()
    }

    /**
     * Screens.page must give the current page, and the id must be on it; either null fails the
     * test at once.
     */
    private fun pageText(activity: FragmentActivity, id: Int) = Screens.page(activity)!!.findViewById<TextView>(id)!!

    @Test
    fun job() {
        val hymnal = Screens.launch()
        val settings = openSettings(hymnal)
        val fragment = screen(settings)
        val default = fragment.findPreference<ListPreference>("default_hymnal")!!
        assertEquals("Seventh-day Adventist Hymnal", default.summary)
        assertEquals("Normal", fragment.findPreference<ListPreference>("font_size")!!.summary)
        assertEquals("Light", fragment.findPreference<ListPreference>("day_night_mode")!!.summary)

        // The user picks the label, but the stored value is the short code, as the next checks
        // show.
        pick(settings, "default_hymnal", "Advent Hymns")
        assertEquals("Advent Hymns", default.summary)
        assertEquals("ADVH", PreferenceManager.getDefaultSharedPreferences(settings).getString("default_hymnal", null))
        // The page title lists the hymn's numbers starting with the default hymnal; hymn 1 of SDAH
        // is ADVH 2, so the title begins "ADVH 2 ·".
        assertTrue(Screens.settle { pageText(hymnal, R.id.titleTextView).text.startsWith("ADVH 2 ·") })
        assertEquals(R.id.navigation_advh, hymnal.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId)

        fragment.findPreference<Preference>("donation")!!.performClick()
        assertEquals(DonationActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
    }

    @Test
    fun defaultHymnalAtStart() {
        // Committed before launch so the first page is built with CISH first: "CISH 1 · SDAH 1 ·
        // ADVH 2".
        PreferenceManager.getDefaultSharedPreferences(Screens.app).edit().putString("default_hymnal", "CISH").commit()
        val hymnal = Screens.launch()
        assertEquals("CISH 1 · SDAH 1 · ADVH 2", pageText(hymnal, R.id.titleTextView).text.toString())
    }

    @Test
    fun fontSizeAppliesToOpenPages() {
        val hymnal = Screens.launch()
        val settings = openSettings(hymnal)
        val metrics = hymnal.resources.displayMetrics
        // Ends with Normal, so the default size is also checked as a real change rather than only
        // as the starting value.
        for ((entry, sp) in listOf("Small" to 14f, "Large" to 20f, "Huge" to 24f, "Normal" to 16f)) {
            pick(settings, "font_size", entry)
            // applyDimension multiplies sp by the display's scaledDensity; at a scaledDensity of
            // 2, Large (20 sp) would be 40 px.
            val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics)
            for (id in listOf(R.id.firstLineTextView, R.id.otherLinesTextView, R.id.refrainTextView))
                assertEquals("$entry $id", px, pageText(hymnal, id).textSize, 0.01f)
            assertEquals(entry, Typeface.ITALIC, pageText(hymnal, R.id.refrainTextView).typeface.style and Typeface.ITALIC)
            // A typeface may be null, which counts as no style, so null gives 0 rather than
            // failing.
            assertEquals(entry, 0, (pageText(hymnal, R.id.firstLineTextView).typeface?.style ?: 0) and Typeface.ITALIC)
        }
    }

    @Test
    fun dayNightModeAppliesToOpenScreens() {
        // Changing night mode can recreate activities, so the newest instance of each class is
        // kept, and the checks run on the screens that are actually live.
        val latest = HashMap<Class<*>, AppCompatActivity>()
        Screens.app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(a: Activity, b: Bundle?) { latest[a.javaClass] = a as AppCompatActivity }
            override fun onActivityStarted(a: Activity) {}
            override fun onActivityResumed(a: Activity) {}
            override fun onActivityPaused(a: Activity) {}
            override fun onActivityStopped(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, b: Bundle) {}
            override fun onActivityDestroyed(a: Activity) {}
        })
        openSettings(Screens.launch())
        for ((entry, mode) in listOf("Dark" to AppCompatDelegate.MODE_NIGHT_YES, "Follow system" to AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)) {
            // Picks on the latest SettingsActivity, since the one opened first may already have
            // been replaced.
            pick(latest[SettingsActivity::class.java] as SettingsActivity, "day_night_mode", entry)
            for (screen in latest.values) {
                assertEquals(mode, screen.delegate.localNightMode)
                // Only Dark has a fixed answer; under Follow system the night bits depend on the
                // device configuration.
                if (mode == AppCompatDelegate.MODE_NIGHT_YES)
                    assertEquals(Configuration.UI_MODE_NIGHT_YES, screen.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
            }
        }
    }

    @Test
    fun singleHymnalModeHidesNavigationAndPageTitle() {
        val hymnal = Screens.launch()
        val settings = openSettings(hymnal)
        // One click switches the mode; the second click further down switches it back.
        screen(settings).findPreference<Preference>("multiple_hymnal_mode")!!.performClick()
        Screens.settle()
        assertEquals(View.GONE, hymnal.findViewById<View>(R.id.bottomNavigation)!!.visibility)
        assertEquals(View.GONE, pageText(hymnal, R.id.titleTextView).visibility)
        assertEquals(View.GONE, Screens.page(hymnal)!!.findViewById<View>(R.id.bottomNavSpace)!!.visibility)

        // A page kept while its view is gone takes the next change when its view comes back.
        val fragments = hymnal.supportFragmentManager
        val kept = fragments.fragments.first { it is HymnFragment && it.view != null }
        // Capping the fragment at CREATED destroys its view but keeps the fragment, so the next
        // change happens while it has no view.
        fragments.beginTransaction().setMaxLifecycle(kept, Lifecycle.State.CREATED).commitNow()
        screen(settings).findPreference<Preference>("multiple_hymnal_mode")!!.performClick()
        Screens.settle()
        // Back at RESUMED the view is rebuilt, and it must show the mode that was set while it was
        // gone.
        fragments.beginTransaction().setMaxLifecycle(kept, Lifecycle.State.RESUMED).commitNow()
        assertEquals(View.VISIBLE, kept.requireView().findViewById<View>(R.id.titleTextView)!!.visibility)
    }
}
