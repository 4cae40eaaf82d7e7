// Stand-in for Play Core in-app update (com.google.android.play.core.install.InstallState).
// Answers: installStatus(), one of the InstallStatus constants, as sent to an
// InstallStateUpdatedListener by AppUpdateManager.
package com.google.android.play.core.install;

public final class InstallState {
    private final int installStatus;

    public InstallState(int installStatus) {
        this.installStatus = installStatus;
    }

    public int installStatus() {
        return installStatus;
    }
}
