/*
 * Builds the app's Koin dependency graph and exposes it as one list of modules to load at startup.
 * Definitions are split into infrastructure, service, utility, repository and view-model modules.
 * get() calls inside one module resolve types defined in another, so the modules only work when
 * loaded together. single definitions are built once on first request and reused; factory
 * definitions build a fresh object on every request. Several third-party SDK objects come from
 * their own static getInstance accessors rather than being constructed here.
 */
package com.dalretia.di

import android.app.Activity
import android.content.Context
import android.webkit.CookieManager
import com.braze.Braze
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.cylanix.android.awflows.AWFlows
import com.cylanix.android.awgeolocation.AWGeolocation
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.dalretia.braze.BrazeInAppMessageDelayManager
import com.dalretia.braze.BrazeInAppMessageManagerListener
import com.dalretia.braze.BrazeWrapper
import com.dalretia.braze.PushManager
import com.dalretia.fragments.TvgViewModel
import com.dalretia.listeners.SalesforceSessionState
import com.dalretia.model.BuildConfigWrapper
import com.dalretia.model.SalesforceSettings
import com.dalretia.model.SiftKeysParameters
import com.dalretia.model.Urls
import com.dalretia.repositories.TvgDatabase
import com.dalretia.repositories.TvgRepository
import com.dalretia.services.FlowService
import com.dalretia.services.VelvetecService
import com.dalretia.services.SalesforceService
import com.dalretia.utils.Logger
import com.dalretia.utils.NetworkUtils
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

private val serviceModule = module {
    // For a single that takes a parameter, only the Context passed on the first resolution is
    // used; later requests get that same instance whatever Context they pass.
    single { (context: Context) ->
        FlowService(
            context, get(), AWFlows.instance
        )
    }
    single { (context: Context) ->
        VelvetecService(
            context, get(), AWGeolocation.instance
        )
    }
    // get<Activity>() needs an Activity binding available when this is resolved; each
    // resolution builds a new service with the Activity bound at that time.
    factory { (context: Context) -> SalesforceService(context, get<Activity>()) }
    single { SalesforceSessionState() }

    single { PushManager(get(), get()) }
    // Braze and the in-app message manager come from their SDK singletons, while the five get()
    // arguments are resolved by type from the graph.
    single {
        BrazeWrapper(
            Braze.getInstance(androidApplication()),
            BrazeInAppMessageManager.getInstance(),
            FirebaseMessaging.getInstance(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

    single { BrazeInAppMessageDelayManager(get()) }

    factory { BrazeInAppMessageManagerListener(get(), get(), get()) }
}

private val utilsModule = module {
    single { NetworkUtils() }
    single { CookieManager.getInstance() }
}

private val repositoryModule = module {
    factory {
        TvgRepository(get(), get())
    }
}

private val viewModelModule = module {
    viewModel { TvgViewModel(get(), get(), get(), get()) }
}

private val infrastructureModule = module {
    factory {
        Logger(get(), FirebaseCrashlytics.getInstance())
    }
    // androidContext() throws unless an Android context was registered when Koin was started.
    single {
        TvgDatabase(androidContext(), get())
    }
    // Build configuration is fixed as literals here, so every environment that loads these modules
    // resolves these same values.
    single {
        BuildConfigWrapper(
            "1.32.20230406-SL",
            "release",
            "Prod",
            "sideLoadedTvg",
            false,
            Urls(
                "https://www.main.example/",
                "https://nj.bets.example/",
                "https://pa.bets.example/",
            ),
            "<not-defined>",
            SalesforceSettings(
                "<salesforce-button-id>",
                "<salesforce-deployment-id>",
                "d.la3-c2-ia4.salesforceliveagent.com",
                "<salesforce-org-id>"
            ),
            SiftKeysParameters("null", "null")
        )
    }
}

/**
 * The order of this list is not a dependency order, because Koin resolves get() lazily, when an
 * object is first requested.
 */
val appModules: List<Module> = listOf(
    infrastructureModule,
    serviceModule,
    utilsModule,
    repositoryModule,
    viewModelModule
)
