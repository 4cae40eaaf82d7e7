// Stand-in for Firebase Dynamic Links (com.google.firebase.dynamiclinks.DynamicLink and its
// Builder, AndroidParameters and SocialMetaTagParameters).
// Answers: Builder.buildShortDynamicLink(int) cannot reach a shortening server, so it answers a
// successful Task whose ShortDynamicLink holds the long form of the link:
//   <domain prefix>/?link=<deep link, encoded>&amv=<minimum version>&st=<title>&sd=<description>
// (amv, st and sd only when set), and as preview link the same plus d=1.
// A missing link or domain prefix gives a failed Task (IllegalArgumentException).
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Builds dynamic links locally, in place of Firebase's shortening server, so no network call is
 * made and the short link is the long form.
 */
public final class DynamicLink {
    static final String PARAM_LINK = "link";

    private DynamicLink() {
    }

    public static final class Builder {
        private Uri link;
        private String domainUriPrefix;
        private AndroidParameters androidParameters;
        private SocialMetaTagParameters socialMetaTagParameters;

        Builder() {
        }

        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public Builder setDomainUriPrefix(String domainUriPrefix) {
            this.domainUriPrefix = domainUriPrefix;
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters androidParameters) {
            this.androidParameters = androidParameters;
            return this;
        }

        public Builder setSocialMetaTagParameters(SocialMetaTagParameters socialMetaTagParameters) {
            this.socialMetaTagParameters = socialMetaTagParameters;
            return this;
        }

        /**
         * The suffix argument is ignored here, unlike Firebase, where it chooses a short or an
         * unguessable link path.
         */
        public Task<ShortDynamicLink> buildShortDynamicLink(int suffix) {
            if (link == null) {
                return Tasks.forException(new IllegalArgumentException("No link set"));
            }
            if (domainUriPrefix == null || domainUriPrefix.isEmpty()) {
                return Tasks.forException(new IllegalArgumentException("No domain URI prefix set"));
            }

            String prefix = domainUriPrefix;
            while (prefix.endsWith("/")) {
                prefix = prefix.substring(0, prefix.length() - 1);
            }
            Uri.Builder builder = Uri.parse(prefix + "/").buildUpon()
                    .appendQueryParameter(PARAM_LINK, link.toString());
            if (androidParameters != null && androidParameters.minimumVersion != null) {
                builder.appendQueryParameter("amv", String.valueOf(androidParameters.minimumVersion));
            }
            if (socialMetaTagParameters != null) {
                if (socialMetaTagParameters.title != null) {
                    builder.appendQueryParameter("st", socialMetaTagParameters.title);
                }
                if (socialMetaTagParameters.description != null) {
                    builder.appendQueryParameter("sd", socialMetaTagParameters.description);
                }
            }
            Uri longLink = builder.build();
            Uri previewLink = longLink.buildUpon().appendQueryParameter("d", "1").build();
            return Tasks.forResult(new ShortDynamicLink(longLink, previewLink));
        }
    }

    public static final class AndroidParameters {
        final Integer minimumVersion;

        AndroidParameters(Integer minimumVersion) {
            this.minimumVersion = minimumVersion;
        }

        public static final class Builder {
            private Integer minimumVersion;

            /**
             * No package name is recorded, unlike Firebase, whose no-argument Builder takes the
             * app's own package name.
             */
            public Builder() {
            }

            public Builder setMinimumVersion(int minimumVersion) {
                this.minimumVersion = minimumVersion;
                return this;
            }

            public AndroidParameters build() {
                return new AndroidParameters(minimumVersion);
            }
        }
    }

    public static final class SocialMetaTagParameters {
        final String title;
        final String description;

        SocialMetaTagParameters(String title, String description) {
            this.title = title;
            this.description = description;
        }

        public static final class Builder {
            private String title;
            private String description;

            public Builder() {
            }

            public Builder setTitle(String title) {
                this.title = title;
                return this;
            }

            public Builder setDescription(String description) {
                this.description = description;
                return this;
            }

            public SocialMetaTagParameters build() {
                return new SocialMetaTagParameters(title, description);
            }
        }
    }
}
