/*
 * Extension helpers that turn a HymnVO into hymnal-specific numbers, titles and reference strings,
 * and that find bundled audio for a hymn. Audio lookup uses only the SDAH number. It is
 * zero-padded to three digits and combined with one of five suffixes into a "dh<num><suffix>" raw
 * resource name. hasAudio and audioPath test those suffixes in the same order, and audioResId
 * picks the matching icon from hasAudio. The file also has small view helpers: a Snackbar
 * shortcut, case-insensitive string-to-Hymnal parsing, and lazy view binding for activities and
 * fragments.
 */
package xyz.zaldanix.praiseapp.ext

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.google.android.material.snackbar.Snackbar
import java.util.Locale
import xyz.zaldanix.praiseapp.Hymnal
import xyz.zaldanix.praiseapp.R
import xyz.zaldanix.praiseapp.ui.FragmentViewBindingDelegate
import xyz.zaldanix.praiseapp.util.LogUtil
import xyz.zaldanix.praiseapp.vo.HymnVO

/**
 * Shows the "on" icon only when at least one of the five audio variants exists as a raw resource.
 */
fun HymnVO.audioResId() = if (this.hasAudio()) {
    R.drawable.ic_audio_on
} else {
    R.drawable.ic_audio_off
}

fun HymnVO.hasAudio(): Boolean {
    if (sdah == null) return false
    // Padding matches the resource naming: 7 becomes "007" and 123 stays "123"; a four-digit
    // number such as 1234 is left unpadded.
    val sdahRef = sdah.toString().padStart(3, '0')
    return hasFourPartHarmony(sdahRef) || hasPiano(sdahRef) || hasOrgan(sdahRef) ||
            hasPianoAndOrgan(sdahRef) || hasOrchestra(sdahRef)
}

fun HymnVO.audioPath(): String? {
    if (sdah == null) return null
    val sdahRef = sdah.toString().padStart(3, '0')
    // The order of the branches sets the priority. If hymn 7 has both piano and organ files, the
    // result is "dh007pn", because piano is tested first.
    return when {
        hasFourPartHarmony(sdahRef) -> "dh${sdahRef}fv"
        hasPiano(sdahRef) -> "dh${sdahRef}pn"
        hasOrgan(sdahRef) -> "dh${sdahRef}og"
        hasPianoAndOrgan(sdahRef) -> "dh${sdahRef}po"
        hasOrchestra(sdahRef) -> "dh${sdahRef}or"
        else -> null
    }
}

/**
 * Reads the static int field of that name from the generated R.raw class by reflection. A missing
 * field throws, is caught and maps to 0, so true means such a raw resource was packaged. The four
 * functions below follow the same pattern with other suffixes.
 */
fun hasFourPartHarmony(num: String): Boolean {
    val resId: Int =
        try {
            R.raw::class.java.getField("dh${num}fv").getInt(null)
        } catch (e: Exception) {
            0
        }
    return resId != 0
}

fun hasPiano(num: String): Boolean {
    val resId: Int =
        try {
            R.raw::class.java.getField("dh${num}pn").getInt(null)
        } catch (e: Exception) {
            0
        }
    return resId != 0
}

fun hasOrgan(num: String): Boolean {
    val resId: Int =
        try {
            R.raw::class.java.getField("dh${num}og").getInt(null)
        } catch (e: Exception) {
            0
        }
    return resId != 0
}

fun hasPianoAndOrgan(num: String): Boolean {
    val resId: Int =
        try {
            R.raw::class.java.getField("dh${num}po").getInt(null)
        } catch (e: Exception) {
            0
        }
    return resId != 0
}

fun hasOrchestra(num: String): Boolean {
    val resId: Int =
        try {
            R.raw::class.java.getField("dh${num}or").getInt(null)
        } catch (e: Exception) {
            0
        }
    return resId != 0
}

/**
 * Hymnal values other than these three, such as ALL, have no per-hymnal number and give null.
 */
fun HymnVO.numberInHymnal(hymnal: Hymnal) = when (hymnal) {
    Hymnal.SDAH -> sdah
    Hymnal.ADVH -> advh
    Hymnal.CISH -> cish
    else -> null
}

/**
 * This returns the number to title hymn with depending on the current active hymnal.
 * It also takes in account situations where not all hymnals have
 * reference for the same hymn.
 *
 * NB. this method can return a different `hymnal` than its parameter `currentHymnal`
 * if the parameter `currentHymnal` does not have a number for the hymn; the last other
 * hymnal that has one is used instead.
 * Caution must, thus, be taken to receive the `Pair<hymnal, number>`.
 */
fun HymnVO.hymnNumber(currentHymnal: Hymnal): Pair<Hymnal, Int> {
    // starts as the supplied hymnal; replaced if another hymnal has the number
    var hymnal: Hymnal = currentHymnal

    var number = numberInHymnal(currentHymnal)
    // When the requested hymnal has a number, it is returned at once, paired with the same hymnal.
    number?.let { return Pair(hymnal, it) }

    // Each later match overwrites the earlier one, so the result depends on enum declaration
    // order. For example, if SDAH and then CISH both have numbers, CISH wins.
    val secondMatchHymnal = Hymnal.values().filter { it != currentHymnal && it != Hymnal.ALL }
    for (thisHymnal in secondMatchHymnal) {
        val thisNumber = numberInHymnal(thisHymnal)
        if (thisNumber != null) {
            hymnal = thisHymnal
            number = thisNumber
        }
    }
    // If no hymnal has a number, the pair is the supplied hymnal with 1.
    return Pair(hymnal, number ?: 1)
}

fun HymnVO.hymnReference(hymnal: Hymnal, context: Context) =
    when (hymnal) {
        // Each specific hymnal puts its own number first and the other two after it, with "//" for
        // any that are missing.
        Hymnal.SDAH -> {
            val ref1 = sdah ?: "//"
            val ref2 = advh ?: "//"
            val ref3 = cish ?: "//"
            context.getString(R.string.sdah_reference, ref1, ref2, ref3)
        }
        Hymnal.ADVH -> {
            val ref1 = advh ?: "//"
            val ref2 = cish ?: "//"
            val ref3 = sdah ?: "//"
            context.getString(R.string.advh_reference, ref1, ref2, ref3)
        }
        Hymnal.CISH -> {
            val ref1 = cish ?: "//"
            val ref2 = sdah ?: "//"
            val ref3 = advh ?: "//"
            context.getString(R.string.cish_reference, ref1, ref2, ref3)
        }
        else -> {
            // For any other hymnal, only the numbers that exist are formatted and joined with ",
            // ". The result is an empty string if the hymn has none.
            val references = mutableListOf<String>()
            sdah?.let {
                references.add(
                    context.getString(R.string.sdah_number, sdah)
                )
            }
            advh?.let {
                references.add(
                    context.getString(R.string.advh_number, advh)
                )
            }
            cish?.let {
                references.add(
                    context.getString(R.string.cish_number, cish)
                )
            }
            references.joinToString(", ")
        }
    }

fun HymnVO.hymnTitle(hymnal: Hymnal, context: Context) =
    when (hymnal) {
        Hymnal.SDAH -> {
            context.getString(R.string.hymn_title, sdah, title)
        }
        Hymnal.ADVH -> {
            context.getString(R.string.hymn_title, advh, title)
        }
        Hymnal.CISH -> {
            context.getString(R.string.hymn_title, cish, title)
        }
        else -> {
            // A hymnal with no number of its own shows the bare title.
            title
        }
    }

fun Hymnal.hymnalName(context: Context) =
    when (this) {
        Hymnal.SDAH -> {
            context.getString(R.string.title_sdah)
        }
        Hymnal.ADVH -> {
            context.getString(R.string.title_advh)
        }
        Hymnal.CISH -> {
            context.getString(R.string.title_cish)
        }
        else -> {
            context.getString(R.string.app_name)
        }
    }

fun HymnVO.hymnalNumber(hymnal: Hymnal, context: Context) =
    when (hymnal) {
        Hymnal.SDAH -> {
            context.getString(R.string.sdah_number, sdah)
        }
        Hymnal.ADVH -> {
            context.getString(R.string.advh_number, advh)
        }
        Hymnal.CISH -> {
            context.getString(R.string.cish_number, cish)
        }
        else -> {
            // Falls back to the display name, which resolves to the app name for these hymnals.
            hymnal.hymnalName(context)
        }
    }

fun Hymnal.hymnalShortName(context: Context) =
    when (this) {
        Hymnal.SDAH -> {
            context.getString(R.string.sdah_short_name)
        }
        Hymnal.ADVH -> {
            context.getString(R.string.advh_short_name)
        }
        Hymnal.CISH -> {
            context.getString(R.string.cish_short_name)
        }
        else -> {
            ""
        }
    }

fun HymnVO.number(hymnal: Hymnal) =
    when (hymnal) {
        // A missing number becomes 1. Hymnals without their own number use the record id instead.
        Hymnal.SDAH -> sdah ?: 1
        Hymnal.ADVH -> advh ?: 1
        Hymnal.CISH -> cish ?: 1
        else -> this.id
    }

fun View.showSnackBar(
    message: String,
    duration: Int,
    actionTitle: String? = null,
    actionListener: View.OnClickListener? = null
) {
    // duration takes a Snackbar LENGTH_* constant, and the action is attached only when a title
    // and listener are given.
    Snackbar.make(this, message, duration).setAction(actionTitle, actionListener).show()
}

fun String.toHymnal(): Hymnal? = try {
    // Matching is case-insensitive, so "sdah" gives SDAH. Unknown names make valueOf throw; the
    // error is logged and null is returned.
    Hymnal.valueOf(this.uppercase(Locale.ROOT))
} catch (e: Exception) {
    LogUtil.e(e)
    null
}

fun <T : ViewBinding> AppCompatActivity.viewBinding(bindingInflater: (LayoutInflater) -> T) =
    lazy(LazyThreadSafetyMode.NONE) {
        bindingInflater.invoke(layoutInflater)
    }

/**
 * Returns a FragmentViewBindingDelegate that builds the binding from a View using the given
 * factory.
 */
fun <T : ViewBinding> Fragment.viewBinding(viewBindingFactory: (View) -> T) =
    FragmentViewBindingDelegate(this, viewBindingFactory)
