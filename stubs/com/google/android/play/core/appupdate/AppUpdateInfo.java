// Stand-in for Play Core in-app update (com.google.android.play.core.appupdate.AppUpdateInfo).
// Answers: a snapshot of the app-store state taken by AppUpdateManager.getAppUpdateInfo():
// updateAvailability() is UPDATE_AVAILABLE while a newer version is not installed, else
// UPDATE_NOT_AVAILABLE; isUpdateTypeAllowed(type) is true only for FLEXIBLE while an update is
// available and not yet downloaded; installStatus() is DOWNLOADED once downloaded, else UNKNOWN.
package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

public final class AppUpdateInfo {
    private final boolean updateAvailable;
    private final boolean downloaded;

    AppUpdateInfo(boolean updateAvailable, boolean downloaded) {
        this.updateAvailable = updateAvailable;
        this.downloaded = downloaded;
    }

    public int updateAvailability() {
        return updateAvailable ? UpdateAvailability.UPDATE_AVAILABLE : UpdateAvailability.UPDATE_NOT_AVAILABLE;
    }

    public boolean isUpdateTypeAllowed(int appUpdateType) {
        return updateAvailable && !downloaded && appUpdateType == AppUpdateType.FLEXIBLE;
    }

    public int installStatus() {
        return downloaded ? InstallStatus.DOWNLOADED : InstallStatus.UNKNOWN;
    }
}
