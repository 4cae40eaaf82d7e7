package xyz.zaldanix.praiseapp.settings

import android.content.Intent
import android.os.Bundle
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import xyz.zaldanix.praiseapp.R
import xyz.zaldanix.praiseapp.donation.DonationActivity

/**
 * A simple [PreferenceFragmentCompat] subclass.
 */
class SettingsFragment : PreferenceFragmentCompat() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // super.onCreate has already run onCreatePreferences, so these keys resolve. A key absent
        // from pref_settings gives null, which bindPreference skips.
        bindPreference(findPreference(getString(R.string.pref_key_default_hymnal)))
        bindPreference(findPreference(getString(R.string.pref_key_font_size)))
        bindPreference(findPreference(getString(R.string.pref_key_day_night_mode)))
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.pref_settings, rootKey)
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        when (preference.key) {
            getString(R.string.pref_key_donation) -> startActivity(Intent(activity, DonationActivity::class.java))
            else -> return super.onPreferenceTreeClick(preference)
        }
        // Returning true marks the donation click as handled, so the default handling does not
        // run.
        return true
    }

    companion object {

        /**
         * A preference value change listener that updates the preference's summary
         * to reflect its new value.
         */
        private val summaryUpdater = Preference.OnPreferenceChangeListener { preference, value ->
            val stringValue = value.toString()
            if (preference is ListPreference) {
                // For list preferences, look up the correct display value in
                // the preference's 'entries' list.
                val index = preference.findIndexOfValue(stringValue)
                // A value with no matching entry clears the summary instead of showing the raw
                // value.
                preference.setSummary(if (index >= 0) preference.entries[index] else null)
            } else {
                preference.summary = stringValue
            }
            // Returning true accepts the change, so the new value is persisted.
            true
        }

        /**
         * Binds a preference's summary to its value. More specifically, when the
         * preference's value is changed, its summary (line of text below the
         * preference title) is updated to reflect the value. The summary
         * is also immediately updated upon calling this method. The exact display format is dependent on the type of preference.
         */
        private fun bindPreference(preference: Preference?) {
            if (preference != null) {
                preference.onPreferenceChangeListener = summaryUpdater
                // Seeds the summary from the stored value right away. A key never saved reads as
                // "", so a list preference shows no summary until one is picked.
                summaryUpdater.onPreferenceChange(preference, PreferenceManager
                        .getDefaultSharedPreferences(preference.context)
                        .getString(preference.key, ""))
            }
        }
    }
}
