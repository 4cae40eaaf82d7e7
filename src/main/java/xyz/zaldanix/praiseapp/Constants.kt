/*
 * Shared key strings for the database file, the preferences file, an analytics user property and
 * selection-related values.
 */
package xyz.zaldanix.praiseapp

object Constants {
    const val DB_NAME = "hymnal.db"
    const val PREFS_FILE_NAME = "xyz.zaldanix.praiseapp.prefs"
    const val STATUS_INSTALLED = "installed"
    const val STATUS_INSTANT = "instant"
    const val ANALYTICS_USER_PROP = "app_type"
    const val SELECTED_HYMN = "selected-hymn"
    const val SELECTED_FROM = "selected-from"
    const val HYMNAL = "hymnal"
}
