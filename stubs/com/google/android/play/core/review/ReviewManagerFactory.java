// Stand-in for Play Core in-app review (com.google.android.play.core.review.ReviewManagerFactory).
// Answers: create(Context) gives a new ReviewManager for that context (see ReviewManager).
package com.google.android.play.core.review;

import android.content.Context;

public final class ReviewManagerFactory {
    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        Context appContext = context.getApplicationContext();
        return new ReviewManager(appContext != null ? appContext : context);
    }
}
