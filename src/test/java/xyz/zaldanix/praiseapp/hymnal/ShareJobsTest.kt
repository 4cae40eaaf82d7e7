/*
 * Robolectric tests that drive HymnalActivity's toolbar actions and check what each one starts or
 * shows: sharing the current hymn, opening a hymnal from a link, sharing the app, feedback mail,
 * rating, and the update prompt. The helpers add packages and intent filters to the shadow package
 * manager, so the app's intent lookups change from one test step to the next. `started` pops the
 * next recorded intent. Screens launches and waits on the activity. AppUpdateManagerFactory's
 * flags are set by calls on the factory itself, so they are reset after every test.
 */
package xyz.zaldanix.praiseapp.hymnal

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import android.widget.Button
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.ShareActionProvider
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuItemCompat
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import java.time.Duration
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.job
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import xyz.zaldanix.praiseapp.R
import xyz.zaldanix.praiseapp.Screens
import com.google.android.material.R as MR

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class ShareJobsTest {
    /**
     * A getter rather than a stored value, so every use shadows the package manager of the current
     * Screens.app.
     */
    private val pm get() = shadowOf(Screens.app.packageManager)

    /**
     * The update tests set AppUpdateManagerFactory's flags on the factory itself, not on an
     * instance, so without this reset one test's available or downloaded state would carry into
     * the next.
     */
    @After
    fun resetStandIns() = AppUpdateManagerFactory.reset()

    /**
     * A PackageInfo with only its name set is enough for the package to show as installed;
     * removePackage takes it away again.
     */
    private fun install(name: String) = pm.installPackage(PackageInfo().apply { packageName = name })

    private fun handler(filter: IntentFilter) {
        // The class name ends with the filter's first action, so handlers for SEND, SENDTO and
        // VIEW become separate components in the same package.
        val target = ComponentName("com.example.other", "com.example.other.Target${filter.getAction(0)}")
        pm.addActivityIfNotPresent(target)
        // Implicit intents resolved for starting only match activities that declare
        // CATEGORY_DEFAULT, so without it the handler would not be found.
        pm.addIntentFilterForActivity(target, filter.apply { addCategory(Intent.CATEGORY_DEFAULT) })
    }

    /**
     * Each call removes one intent from the shadow's queue and gives null once the queue is empty.
     */
    private fun started(activity: Activity) = shadowOf(activity).nextStartedActivity

    /** Opens the share item's list of apps and picks the first, as the user does. */
    private fun sharedText(activity: Activity): String? {
        val item = activity.findViewById<Toolbar>(R.id.home_toolbar)!!.menu.findItem(R.id.action_share_hymn)
        // A throwaway submenu that the share provider fills with one item per app that accepts its
        // share intent.
        val apps = MenuBuilder(activity).addSubMenu("share")
        (MenuItemCompat.getActionProvider(item) as ShareActionProvider).onPrepareSubMenu(apps)
        // The provider gives its items ids that count up from 0, so id 0 is the first listed app;
        // picking it starts that app with the share intent.
        apps.performIdentifierAction(0, 0)
        return started(activity)?.getStringExtra(Intent.EXTRA_TEXT)
    }

    private fun header(activity: Activity) = Screens.text(activity, R.id.header_view_title)

    @Test
    fun shareHymnCarriesItsLinkAndFollowsTheSelectedHymn() {
        // While this package is installed the shared text ends in a wrapping address whose link
        // parameter holds the hymn's own address; after it is removed, the plain address is
        // shared.
        install("com.google.android.gms")
        // The only text/plain SEND handler, so it is the first and only app in the share list.
        handler(IntentFilter(Intent.ACTION_SEND).apply { addDataType("text/plain") })
        val activity = Screens.launch()
        val text = sharedText(activity)!!
        // The title, then the hymn's number in each hymnal, e.g. SDAH 1, ADVH 2, CISH 1 for the
        // first hymn.
        val prefix = "Holy, Holy, Holy (SDAH 1, ADVH 2, CISH 1): "
        assertTrue(text, text.startsWith(prefix))
        assertEquals("https://hymns.example/praiseapp?sdah=1", Uri.parse(text.removePrefix(prefix)).getQueryParameter("link"))
        // A rebuilt menu takes over the share item's updates; the old menu's stop.
        val toolbar = activity.findViewById<Toolbar>(R.id.home_toolbar)!!
        // Each coroutine launched in lifecycleScope is a child of its job, so if every menu
        // rebuild left its old collector running, this count would rise by one per rebuild.
        val running = { (activity as HymnalActivity).lifecycleScope.coroutineContext.job.children.count() }
        val (item, jobs) = toolbar.menu.findItem(R.id.action_share_hymn) to running()
        repeat(2) {
            activity.invalidateOptionsMenu()
            // Runs the main looper 100 ms forward so that the rebuild, and any work it posts, runs
            // before the next step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        // A new item object proves the menu really was rebuilt, so the equal job count below means
        // the old menu's work stopped.
        assertNotSame(item, toolbar.menu.findItem(R.id.action_share_hymn))
        assertEquals(jobs, running())

        pm.removePackage("com.google.android.gms")
        Screens.goTo(activity, R.id.num3)
        assertTrue(Screens.settle { Screens.text(activity, R.id.subTitle) == "All Hail the Power of Jesus' Name" })
        assertEquals("All Hail the Power of Jesus' Name (SDAH 3, ADVH 3, CISH 2): https://hymns.example/praiseapp", sharedText(activity))
    }

    private fun open(deepLink: String): Activity {
        val link = Uri.parse("https://hymns.example/link/").buildUpon().appendQueryParameter("link", deepLink).build()
        val intent = Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE)
        // Checks that the manifest routes a browsable link to HymnalActivity, so the test covers
        // the intent filter as well as the parsing.
        assertEquals(HymnalActivity::class.java.name, Screens.app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)
        val activity = Robolectric.buildActivity(HymnalActivity::class.java, intent).setup().get()
        Screens.settle { Screens.firstLines(activity).isNotEmpty() }
        return activity
    }

    @Test
    fun linkOpensItsHymnalAtItsNumber() {
        install("com.google.android.gms")
        // A link without a hymnal parameter opens at SDAH 1, the same as a plain launch.
        val plain = open("https://hymns.example/praiseapp?page=6")
        assertEquals("Hymnal: SDAH 1", header(plain))
        assertEquals("Holy, Holy, Holy", Screens.text(plain, R.id.subTitle))

        // advh=six is not a number, so the ADVH hymnal opens at 2 rather than at 6.
        val wordy = open("https://hymns.example/praiseapp?advh=six")
        assertTrue(Screens.settle { header(wordy) == "Hymnal: ADVH 2" })

        val linked = open("https://hymns.example/praiseapp?advh=6")
        assertTrue(Screens.settle { header(linked) == "Hymnal: ADVH 6" })
        assertEquals("It Is Well with My Soul", Screens.text(linked, R.id.subTitle))
    }

    @Test
    fun shareAppOffersAChooser() {
        val activity = Screens.launch()
        shadowOf(activity).clickMenuItem(R.id.action_share_app)
        // Drains every started intent; single() fails if the app started the SEND directly as well
        // as, or instead of, the chooser.
        val chooser = generateSequence { started(activity) }.toList().single()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("Sing along with the hymns in the Hymnal app.\n\nhttps://hymns.example/praiseapp", send.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("Try the Hymnal app", send.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    @Test
    fun feedbackMailIsStartedOnlyWhenSomethingHandlesIt() {
        val activity = Screens.launch()
        shadowOf(activity).clickMenuItem(R.id.action_send_feedback)
        // No app handles mailto yet, so clicking must start nothing.
        assertNull(started(activity))

        handler(IntentFilter(Intent.ACTION_SENDTO).apply { addDataScheme("mailto") })
        shadowOf(activity).clickMenuItem(R.id.action_send_feedback)
        val mail = started(activity)
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:feedback@hymns.example", mail.dataString)
        assertEquals("Feedback on version 1.0 of Hymnal", mail.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    @Test
    fun rateRunsTheReviewOrOpensTheStoreListing() {
        // With this package installed, the rate action logs the review flow under the tag
        // ReviewManager and starts no activity.
        install("com.android.vending")
        val activity = Screens.launch()
        shadowOf(activity).clickMenuItem(R.id.action_rate_app)
        Screens.settle { ShadowLog.getLogsForTag("ReviewManager").isNotEmpty() }
        assertEquals("launchReviewFlow", ShadowLog.getLogsForTag("ReviewManager").single().msg)
        assertNull(started(activity))

        pm.removePackage("com.android.vending")
        shadowOf(activity).clickMenuItem(R.id.action_rate_app)
        assertTrue(Screens.settle { started(activity)?.dataString == "market://details?id=xyz.zaldanix.praiseapp" })

        // From here on, starting an intent that nothing resolves throws, so the market link, which
        // has no handler, fails and the app falls back to the https listing once an https VIEW
        // handler exists.
        shadowOf(Screens.app).checkActivities(true)
        handler(IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("https") })
        shadowOf(activity).clickMenuItem(R.id.action_rate_app)
        assertTrue(Screens.settle { started(activity)?.dataString == "https://play.google.com/store/apps/details?id=xyz.zaldanix.praiseapp" })
    }

    private fun restartAction(activity: Activity) =
        activity.window.decorView.findViewById<Button?>(MR.id.snackbar_action)

    @Test
    fun resumingStartsTheFlexibleUpdateAndRestartCompletesIt() {
        // Set before launch so the first resume finds an update.
        AppUpdateManagerFactory.setUpdateAvailable(true)
        val activity = Screens.launch()
        assertTrue(Screens.settle { restartAction(activity) != null })
        assertEquals("RESTART", restartAction(activity)!!.text.toString())
        restartAction(activity)!!.performClick()
        // After the restart click the factory reports neither an available nor a downloaded
        // update.
        assertFalse(AppUpdateManagerFactory.isUpdateAvailable() || AppUpdateManagerFactory.isUpdateDownloaded())
    }

    @Test
    fun noCheckWhenTheSettingIsOffAndNoPromptAfterTheFlowIsDeclined() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(Screens.app)
        // commit() writes at once, so the setting is off before the activity first reads it.
        prefs.edit().putBoolean("check_for_updates", false).commit()
        AppUpdateManagerFactory.setUpdateAvailable(true)
        // The controller is kept so the test can pause and resume the same activity later.
        val controller = Robolectric.buildActivity(HymnalActivity::class.java).setup()
        Screens.settle { Screens.firstLines(controller.get()).isNotEmpty() }
        assertFalse(AppUpdateManagerFactory.isUpdateDownloaded())

        prefs.edit().putBoolean("check_for_updates", true).commit()
        // A cancelled result for request code 2, delivered before the next resume: the update
        // still downloads, but no restart prompt must follow.
        shadowOf(controller.get()).callOnActivityResult(2, Activity.RESULT_CANCELED, null)
        controller.pause().resume()
        assertTrue(Screens.settle { AppUpdateManagerFactory.isUpdateDownloaded() })
        // Runs anything still queued on the main looper, so a late snackbar would be caught by the
        // check below.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(restartAction(controller.get()))
    }
}
