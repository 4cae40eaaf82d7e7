/*
 * Wraps SharedPreferences with typed access to the stored hymn database version, the app version
 * code and an ignore-update flag. Each setter opens its own editor and applies the change
 * asynchronously.
 */
package xyz.zaldanix.praiseapp

import android.content.SharedPreferences

class AppPreferences(private var sharedPreferences: SharedPreferences) {

    /**
     * Each access creates a new Editor, so every setter writes only its single key.
     */
    private val editor: SharedPreferences.Editor
        get() = sharedPreferences.edit()

    /**
     * Reads -1 until a version has been saved.
     */
    var databaseVersion: Int
        get() = sharedPreferences.getInt(HYMN_DB_VERSION, -1)
        set(version) {
            editor.putInt(HYMN_DB_VERSION, version).apply()
        }

    var versionCode: Int
        get() = sharedPreferences.getInt(UPDATE_CODE, -1)
        set(versionCode) {
            editor.putInt(UPDATE_CODE, versionCode).apply()
        }

    val isUpdateIgnored: Boolean
        get() = sharedPreferences.getBoolean(IGNORE_UPDATE, false)

    /**
     * Defaults to true, so a bare call marks updates as ignored.
     */
    fun setIgnoreUpdate(ignore: Boolean = true) {
        editor.putBoolean(IGNORE_UPDATE, ignore).apply()
    }

    companion object {
        private const val HYMN_DB_VERSION = "HYMN_DB_VERSION"
        private const val UPDATE_CODE = "UPDATE_CODE"
        private const val IGNORE_UPDATE = "IGNORE_UPDATE"
    }
}
