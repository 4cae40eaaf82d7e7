// Stand-in for Google Play services availability (com.google.android.gms.common.GoogleApiAvailability).
// Answers: isGooglePlayServicesAvailable(Context) is ConnectionResult.SUCCESS only when the
// PackageManager knows a package named "com.google.android.gms", else ConnectionResult.SERVICE_MISSING.
// ConnectionResult itself is the real class from play-services-basement.
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageManager;

public class GoogleApiAvailability {
    private static final String PLAY_SERVICES_PACKAGE = "com.google.android.gms";
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    private GoogleApiAvailability() {
    }

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo(PLAY_SERVICES_PACKAGE, 0);
            return ConnectionResult.SUCCESS;
        } catch (PackageManager.NameNotFoundException e) {
            return ConnectionResult.SERVICE_MISSING;
        }
    }
}
