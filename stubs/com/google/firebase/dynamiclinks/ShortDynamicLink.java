// Stand-in for Firebase Dynamic Links (com.google.firebase.dynamiclinks.ShortDynamicLink).
// Answers: getShortLink() is the long form of the link built by DynamicLink.Builder (the
// shortening server cannot be reached); getPreviewLink() is the same link with d=1.
// Suffix.SHORT is the only suffix constant the app reads.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public final class ShortDynamicLink {
    public static final class Suffix {
        public static final int SHORT = 2;

        private Suffix() {
        }
    }

    private final Uri shortLink;
    private final Uri previewLink;

    ShortDynamicLink(Uri shortLink, Uri previewLink) {
        this.shortLink = shortLink;
        this.previewLink = previewLink;
    }

    public Uri getShortLink() {
        return shortLink;
    }

    public Uri getPreviewLink() {
        return previewLink;
    }
}
