/*
 * Gives the app's activities shared behaviour. onCreate listens to the default shared preferences,
 * applies the stored day/night mode and fetches the ConnectivityManager. onDestroy removes the
 * preference listener. A later change to the day/night preference reapplies the mode.
 * checkInternetConnection calls the onInternetConnectionAvailable hook or shows a retry dialog.
 */
package xyz.zaldanix.praiseapp.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import xyz.zaldanix.praiseapp.R
import xyz.zaldanix.praiseapp.util.IntentHelper
import xyz.zaldanix.praiseapp.util.LogUtil

/**
 * Base [AppCompatActivity].
 *
 * It holds the operations shared by the Activity classes in this App.
 */
abstract class BaseActivity : AppCompatActivity(), SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Both are lateinit and set in onCreate, so reading them before super.onCreate has run throws.
     */
    lateinit var sharedPrefs: SharedPreferences
    lateinit var connectivityManager: ConnectivityManager

    /**
     * A null activeNetworkInfo and a network that is not connected both lead to the dialog.
     */
    fun checkInternetConnection() {
        connectivityManager.activeNetworkInfo?.also {
            if (it.isConnected) onInternetConnectionAvailable() else showNoInternetDialog()
        } ?: showNoInternetDialog()
    }

    /**
     * Subclasses override this to start network work; the default only logs.
     */
    open fun onInternetConnectionAvailable() {
        LogUtil.d("Internet connection available.")
    }

    /**
     * The mode is stored as a string and parsed with toInt, so a non-numeric value throws. A
     * missing key falls back to "1". A null argument does nothing.
     */
    fun applyDayNightMode(sharedPreferences: SharedPreferences?) {
        sharedPreferences?.getString(getString(R.string.pref_key_day_night_mode), "1")?.also {
            // AppCompat may recreate the activity when this mode differs from the current one.
            delegate.localNightMode = it.toInt()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Register the Preference Change Listener for this Activity
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this)
        sharedPrefs.registerOnSharedPreferenceChangeListener(this)

        // Update UI appearance based on selected night mode
        applyDayNightMode(sharedPrefs)

        connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    override fun onDestroy() {
        super.onDestroy()

        // Balances the registration in onCreate so a destroyed activity gets no more callbacks.
        sharedPrefs.unregisterOnSharedPreferenceChangeListener(this)
    }

    /**
     * This callback is invoked when a change occurs to persisted app preferences.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        LogUtil.d("onSharedPreferenceChanged(): $key")

        // Only the day/night key reacts. A null key never matches.
        if (getString(R.string.pref_key_day_night_mode) == key) applyDayNightMode(sharedPreferences)
    }

    fun showNoInternetDialog() {
        AlertDialog.Builder(this)
                .setTitle(R.string.title_no_internet_connection)
                .setMessage(R.string.message_no_internet_connection)
                .setPositiveButton(this@BaseActivity.getString(R.string.try_again)) { dialog, _ ->
                    dialog.dismiss()
                    // Retrying while still offline shows a new dialog, so the user can loop until
                    // connected or cancel.
                    checkInternetConnection()
                }
                .setNegativeButton(this@BaseActivity.getString(R.string.cancel)) { dialog, _ ->
                    dialog.cancel()
                    finish()
                }
                .show()
    }

    /**
     * This method displays the app details on Google Play.
     */
    fun showDetailsOnPlayStore() {
        // Fails with ActivityNotFoundException when no app handles the store intent. The browser
        // fallback is not guarded.
        try {
            startActivity(IntentHelper.playStoreAppIntent)
        } catch (ex: ActivityNotFoundException) {
            startActivity(IntentHelper.playStoreBrowserIntent)
        }
    }
}
