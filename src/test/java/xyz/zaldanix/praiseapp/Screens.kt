package xyz.zaldanix.praiseapp

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Test helpers: the app's screens started as a device starts them, and waits for their work. */
object Screens {
    val app: PraiseApp get() = RuntimeEnvironment.getApplication() as PraiseApp

    /** Runs the main looper until [done] holds, giving Room's background threads time. */
    fun settle(done: () -> Boolean = { false }): Boolean {
        repeat(150) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return done()
    }

    /** Starts the manifest's launcher activity and waits for the first hymn's stanzas. */
    fun launch(): FragmentActivity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<FragmentActivity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        settle { firstLines(activity).isNotEmpty() }
        return activity
    }

    /** The hymn page the pager shows. */
    fun page(activity: FragmentActivity): View? {
        val pager = activity.findViewById<ViewPager2>(R.id.viewPager) ?: return null
        return (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)?.itemView
    }

    /** Opens the number pad through the "#" view that calls showNumPad. */
    fun numPad(activity: Activity): AlertDialog {
        val found = ArrayList<View>()
        activity.window.decorView.findViewsWithText(found, "#", View.FIND_VIEWS_WITH_TEXT)
        found.single { (it as TextView).text == "#" }.performClick()
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    /** Enters one digit on the number pad and presses OK. */
    fun goTo(activity: Activity, digitId: Int) = numPad(activity).run {
        findViewById<View>(digitId)!!.performClick()
        getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id)!!.text.toString()

    fun firstLines(activity: FragmentActivity) =
        page(activity)?.findViewById<TextView>(R.id.firstLineTextView)?.text?.toString().orEmpty()
}
