// Stand-in for Play Core in-app update (com.google.android.play.core.appupdate.AppUpdateManager).
// It plays the app store. The state is static, shared by every manager (the app creates one per
// activity), and set only by tests through AppUpdateManagerFactory.setUpdateAvailable / reset.
// Answers:
// - getAppUpdateInfo(): a successful Task with an AppUpdateInfo of the current state.
// - startUpdateFlowForResult(info, FLEXIBLE, activity, requestCode): when the info allows a
//   flexible update, "downloads" it at once, then tells every registered listener DOWNLOADED on
//   the main thread, and returns true; otherwise starts nothing and returns false.
// - completeUpdate(): installs a downloaded update (no update is pending any more) and answers a
//   successful Task<Void>; with nothing downloaded it answers a failed Task.
// - registerListener / unregisterListener: add / remove an InstallStateUpdatedListener.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;

import java.util.ArrayList;
import java.util.List;

public class AppUpdateManager {
    static volatile boolean updateAvailable = false;
    static volatile boolean updateDownloaded = false;
    static final List<InstallStateUpdatedListener> listeners = new ArrayList<>();

    AppUpdateManager() {
    }

    public void registerListener(InstallStateUpdatedListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void unregisterListener(InstallStateUpdatedListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return Tasks.forResult(new AppUpdateInfo(updateAvailable, updateDownloaded));
    }

    public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType,
            Activity activity, int requestCode) throws IntentSender.SendIntentException {
        if (appUpdateType != AppUpdateType.FLEXIBLE || !appUpdateInfo.isUpdateTypeAllowed(appUpdateType)
                || !updateAvailable || updateDownloaded) {
            return false;
        }
        updateDownloaded = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<InstallStateUpdatedListener> toTell;
                synchronized (listeners) {
                    toTell = new ArrayList<>(listeners);
                }
                for (InstallStateUpdatedListener listener : toTell) {
                    listener.onStateUpdate(new InstallState(InstallStatus.DOWNLOADED));
                }
            }
        });
        return true;
    }

    public Task<Void> completeUpdate() {
        if (!updateDownloaded) {
            return Tasks.forException(new IllegalStateException("No downloaded update to install"));
        }
        updateDownloaded = false;
        updateAvailable = false;
        return Tasks.forResult(null);
    }
}
