// Stand-in for Play Core in-app update (com.google.android.play.core.install.InstallStateUpdatedListener).
// Answers: the callback AppUpdateManager calls (on the main thread) when an update's install
// state changes.
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}
