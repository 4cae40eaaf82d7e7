// Stand-in for Play Core in-app review (com.google.android.play.core.review.ReviewManager).
// Answers: requestReviewFlow() is a successful Task with a ReviewInfo only when the Play Store
// package "com.android.vending" is installed (asked of the PackageManager), else a failed Task;
// launchReviewFlow(Activity, ReviewInfo) is a completed Task<Void> (no review screen is shown).
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ReviewManager {
    private static final String TAG = "ReviewManager";
    private static final String PLAY_STORE_PACKAGE = "com.android.vending";

    private final Context context;

    ReviewManager(Context context) {
        this.context = context;
    }

    public Task<ReviewInfo> requestReviewFlow() {
        try {
            context.getPackageManager().getPackageInfo(PLAY_STORE_PACKAGE, 0);
            return Tasks.forResult(new ReviewInfo());
        } catch (PackageManager.NameNotFoundException e) {
            return Tasks.forException(
                    new IllegalStateException("The Play Store app (" + PLAY_STORE_PACKAGE + ") is not installed"));
        }
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        Log.i(TAG, "launchReviewFlow");
        return Tasks.forResult(null);
    }
}
