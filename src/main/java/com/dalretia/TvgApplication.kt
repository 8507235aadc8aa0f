package com.dalretia

import android.app.Application
import com.dalretia.braze.PushManager
import com.dalretia.di.appModules
import com.google.firebase.FirebaseApp
import org.koin.android.ext.android.get
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

/**
 * Starts the app's parts: Firebase (from the google-services values in the resources), Koin with
 * the app's modules, then push and in-app messaging.
 */
class TvgApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
        startKoin {
            androidContext(this@TvgApplication)
            modules(appModules)
        }
        get<PushManager>().applicationOnCreate(this)
    }

    override fun onTerminate() {
        stopKoin()
        super.onTerminate()
    }
}
