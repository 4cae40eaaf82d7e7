/*
 * Shows one hymn. newInstance stores the hymn and hymnal in the arguments, and onViewCreated
 * passes them to HymnViewModel, then renders its refrain and stanza flows into text views while
 * the fragment is at least started. Font size and title visibility come from the default shared
 * preferences. They are applied once when the view is created and again whenever the listener
 * reports a change to either key. The listener stays registered from onCreate until onDetach, so
 * it can fire when no view exists.
 */
package xyz.zaldanix.praiseapp.hymnal

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.annotation.StyleRes
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.preference.PreferenceManager
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import xyz.zaldanix.praiseapp.Hymnal
import xyz.zaldanix.praiseapp.R
import xyz.zaldanix.praiseapp.databinding.FragmentHymnBinding
import xyz.zaldanix.praiseapp.ext.hymnReference
import xyz.zaldanix.praiseapp.ext.viewBinding
import xyz.zaldanix.praiseapp.util.LogUtil
import xyz.zaldanix.praiseapp.vo.FontSize
import xyz.zaldanix.praiseapp.vo.HymnVO
import xyz.zaldanix.praiseapp.vo.RefrainVO
import xyz.zaldanix.praiseapp.vo.StanzaVO

@AndroidEntryPoint(Fragment::class)
class HymnFragment : Hilt_HymnFragment(R.layout.fragment_hymn),
    SharedPreferences.OnSharedPreferenceChangeListener {

    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var sharedPrefs: SharedPreferences

    private val binding by viewBinding(FragmentHymnBinding::bind)

    private val viewModel: HymnViewModel by viewModels()

    /**
     * Stored text holds the two characters backslash and n, not real newlines; they are replaced
     * with this value. If the property is absent, they are simply removed.
     */
    private val lineSeparator: String = System.getProperty("line.separator") ?: ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(requireContext())
        // Registered here and unregistered in onDetach, so this fragment keeps receiving changes
        // across view recreation.
        sharedPrefs.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onDetach() {
        super.onDetach()
        sharedPrefs.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        LogUtil.d("onSharedPreferenceChanged(): $key")
        // Without a view there is nothing to restyle; onViewCreated applies the values anew.
        if (view == null) return
        when (key) {
            getString(R.string.pref_key_font_size) -> applyFontSize(sharedPreferences)
            getString(R.string.pref_key_multiple_hymnal_mode) -> updateTitleVisibility(
                sharedPreferences
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        updateTitleVisibility(sharedPrefs)
        applyFontSize(sharedPrefs)

        // Nothing reaches the view model without a hymn argument; the hymnal and title are only
        // set when a hymn is present.
        arguments?.apply {
            val hymn = getParcelable<HymnVO>(ARG_HYMN)
            hymn?.let {
                viewModel.setSelectedHymn(it)
                // Hymnal.valueOf throws IllegalArgumentException for a name that is not a Hymnal
                // constant; newInstance always stores a valid enum name.
                val hymnal = getString(ARG_HYMNAL)?.let { name ->
                    Hymnal.valueOf(name)
                }?.also { hymnal -> viewModel.setSelectedHymnal(hymnal) }
                hymnal?.let {
                    binding.titleTextView.apply {
                        text = hymn.hymnReference(it, context)
                    }
                }
            }
        }

        // repeatOnLifecycle cancels both collectors when the lifecycle drops below STARTED and
        // restarts them when it returns. Each flow gets its own launch because a collect that
        // never completes would block the one after it.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.refrains.collect { showRefrains(it) }
                }
                launch {
                    viewModel.stanzas.collect { showStanzas(it) }
                }
            }
        }
    }

    private fun applyFontSize(sharedPreferences: SharedPreferences) {
        // A missing key falls back to NORMAL. A stored name that is not a FontSize constant makes
        // valueOf throw, which is caught and logged, so the current styles stay.
        sharedPreferences.getString(
            getString(R.string.pref_key_font_size),
            FontSize.NORMAL.name
        )?.also {
            try {
                val fontSize = FontSize.valueOf(it)
                when (fontSize) {
                    FontSize.SMALL -> {
                        applyFontStyle(R.style.Text_Small)
                        // The refrain uses the italic variant of the same size as the stanza
                        // views.
                        TextViewCompat.setTextAppearance(binding.refrainTextView, R.style.Text_Small_Italic)
                    }
                    FontSize.NORMAL -> {
                        applyFontStyle(R.style.Text_Normal)
                        TextViewCompat.setTextAppearance(binding.refrainTextView, R.style.Text_Normal_Italic)
                    }
                    FontSize.LARGE -> {
                        applyFontStyle(R.style.Text_Large)
                        TextViewCompat.setTextAppearance(binding.refrainTextView, R.style.Text_Large_Italic)
                    }
                    else -> {
                        applyFontStyle(R.style.Text_Huge)
                        TextViewCompat.setTextAppearance(binding.refrainTextView, R.style.Text_Huge_Italic)
                    }
                }
            } catch (e: Exception) {
                LogUtil.e(e)
            }
        }
    }

    private fun applyFontStyle(@StyleRes fontStyleId: Int) {
        TextViewCompat.setTextAppearance(binding.firstLineTextView, fontStyleId)
        TextViewCompat.setTextAppearance(binding.otherLinesTextView, fontStyleId)
    }

    private fun showRefrains(refrains: List<RefrainVO>) {
        // An empty list only hides the view and leaves its old text in place.
        binding.refrainTextView.visibility = if (refrains.isEmpty()) View.GONE else View.VISIBLE
        if (refrains.isNotEmpty()) {
            with(StringBuilder()) {
                append("REFRAIN").append('\n')
                // Refrain texts are joined with no separator after the header line.
                refrains.forEach { refrain ->
                    append(refrain.text?.replace("\\n", lineSeparator))
                }
                binding.refrainTextView.text = toString()
            }
        }
    }

    private fun showStanzas(stanzas: List<StanzaVO>) {
        // An empty list leaves both stanza views showing their previous text.
        if (stanzas.isNotEmpty()) {
            binding.firstLineTextView.text =
                stanzas[0].text?.replace("\\n", lineSeparator)

            with(StringBuilder()) {
                // The first stanza goes to its own view, and each later stanza gets a blank line
                // after it. For example, with three stanzas, stanzas 1 and 2 land in
                // otherLinesTextView, each followed by two newlines.
                for (i in 1 until stanzas.size) {
                    append(stanzas[i].text?.replace("\\n", lineSeparator))
                        .append('\n')
                        .append('\n')
                }
                binding.otherLinesTextView.text = toString()
            }
        }
    }

    private fun updateTitleVisibility(sharedPreferences: SharedPreferences?) {
        sharedPreferences?.also {
            // A missing key counts as true, so the title shows by default.
            val show = it.getBoolean(
                getString(R.string.pref_key_multiple_hymnal_mode), true
            )
            binding.titleTextView.visibility = if (show) View.VISIBLE else View.GONE
            // The bottom spacer follows the same flag as the title.
            binding.bottomNavSpace.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    companion object {
        private const val ARG_HYMN = "hymn"
        private const val ARG_HYMNAL = "hymnal"

        fun newInstance(hymnal: Hymnal, hymn: HymnVO): HymnFragment =
            HymnFragment().apply {
                arguments = Bundle().apply {
                    // The hymnal is stored by enum name so onViewCreated can restore it with
                    // Hymnal.valueOf.
                    putString(ARG_HYMNAL, hymnal.name)
                    putParcelable(ARG_HYMN, hymn)
                }
            }
    }
}
