// Stand-in for Play Core in-app update constants (com.google.android.play.core.install.model.AppUpdateType).
// Answers: the update types AppUpdateInfo.isUpdateTypeAllowed and
// AppUpdateManager.startUpdateFlowForResult take.
package com.google.android.play.core.install.model;

public final class AppUpdateType {
    public static final int FLEXIBLE = 0;
    public static final int IMMEDIATE = 1;

    private AppUpdateType() {
    }
}
