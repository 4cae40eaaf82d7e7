// Stand-in for Play Core in-app review (com.google.android.play.core.review.ReviewInfo).
// Answers: nothing; it is only the token ReviewManager.requestReviewFlow() hands out and
// launchReviewFlow takes back.
package com.google.android.play.core.review;

public final class ReviewInfo {
    ReviewInfo() {
    }
}
