package xyz.zaldanix.praiseapp.util

import com.google.firebase.crashlytics.FirebaseCrashlytics

object LogUtil {
  /**
   * Both e and w only log the message as a Crashlytics breadcrumb, so the severity is lost.
   */
  fun e(message: String) {
    FirebaseCrashlytics.getInstance().log(message)
  }

  fun w(message: String) {
    FirebaseCrashlytics.getInstance().log(message)
  }

  /**
   * A null throwable is ignored.
   */
  fun e(t: Throwable?) {
    if (t != null) {
      FirebaseCrashlytics.getInstance().recordException(t)
    }
  }

  // Only the exception is reported; the message is not sent.
  fun w(t: Throwable, message: String) {
    FirebaseCrashlytics.getInstance().recordException(t)
  }

  // Debug output is not reported anywhere.
  fun d(message: String) {
  }

  // Verbose output is not reported anywhere.
  fun v(message: String) {
  }
}
