/*
 * Application entry point set up for Hilt that plants a debug Timber logging tree at startup.
 */
package xyz.zaldanix.praiseapp

import android.app.Application

import dagger.hilt.android.HiltAndroidApp

import timber.log.Timber

@HiltAndroidApp(Application::class)
class PraiseApp : Hilt_PraiseApp() {
    override fun onCreate() {
        super.onCreate()
        Timber.plant(Timber.DebugTree())
    }
}
