// Stand-in for Play Core in-app update constants (com.google.android.play.core.install.model.InstallStatus).
// Answers: the values AppUpdateInfo.installStatus() and InstallState.installStatus() report:
// UNKNOWN while nothing is downloaded, DOWNLOADED once an update waits for completeUpdate().
package com.google.android.play.core.install.model;

public final class InstallStatus {
    public static final int UNKNOWN = 0;
    public static final int DOWNLOADED = 11;

    private InstallStatus() {
    }
}
