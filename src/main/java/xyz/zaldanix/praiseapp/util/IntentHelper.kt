/*
 * Builds view intents for this app's store listing, opened either through the market scheme or a
 * web URL.
 */
package xyz.zaldanix.praiseapp.util

import android.content.Intent
import android.net.Uri
import xyz.zaldanix.praiseapp.BuildConfig

object IntentHelper {
  /**
   * The application id is appended verbatim, so baseUrl must already end with "id=".
   */
  fun buildAppUri(baseUrl: String): Uri = Uri.parse("$baseUrl${BuildConfig.APPLICATION_ID}")

  val playStoreAppIntent: Intent
    get() = Intent(Intent.ACTION_VIEW, buildAppUri("market://details?id="))

  val playStoreBrowserIntent: Intent
    get() = Intent(Intent.ACTION_VIEW, buildAppUri("https://play.google.com/store/apps/details?id="))
}
