// Stand-in for Play Core in-app update (com.google.android.play.core.appupdate.AppUpdateManagerFactory).
// Answers: create(Context) gives a new AppUpdateManager; all managers share one static app-store
// state, which reports no update until a test calls setUpdateAvailable(true).
// Test-only statics (nothing in the app calls them):
//   setUpdateAvailable(boolean) - a newer version is (or is not) available; clears any download.
//   isUpdateAvailable()         - a newer version is available and not yet installed.
//   isUpdateDownloaded()        - the update is downloaded and waits for completeUpdate().
//   reset()                     - no update, nothing downloaded, no registered listeners.
package com.google.android.play.core.appupdate;

import android.content.Context;

public final class AppUpdateManagerFactory {
    private AppUpdateManagerFactory() {
    }

    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager();
    }

    public static void setUpdateAvailable(boolean available) {
        AppUpdateManager.updateAvailable = available;
        AppUpdateManager.updateDownloaded = false;
    }

    public static boolean isUpdateAvailable() {
        return AppUpdateManager.updateAvailable;
    }

    public static boolean isUpdateDownloaded() {
        return AppUpdateManager.updateDownloaded;
    }

    public static void reset() {
        setUpdateAvailable(false);
        synchronized (AppUpdateManager.listeners) {
            AppUpdateManager.listeners.clear();
        }
    }
}
