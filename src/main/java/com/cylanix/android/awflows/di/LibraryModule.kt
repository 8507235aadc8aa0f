/*
 * Supplies the library-wide objects: one session store, config store and callback store, plus two
 * coroutine scopes. The session use case is built from the same session and config stores and the
 * io scope, so every consumer in the component shares that state.
 */
package com.cylanix.android.awflows.di

import com.cylanix.android.awflows.session.ISessionUseCase
import com.cylanix.android.awflows.session.SessionUseCase
import com.cylanix.android.awflows.store.CallbackStore
import com.cylanix.android.awflows.store.ConfigStore
import com.cylanix.android.awflows.store.ICallbackStore
import com.cylanix.android.awflows.store.IConfigStore
import com.cylanix.android.awflows.store.ISessionStore
import com.cylanix.android.awflows.store.SessionStore
import dagger.Module
import dagger.Provides
import javax.inject.Named
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

@Module
internal class LibraryModule {

    /**
     * LibraryScope makes each binding a single instance per LibraryComponent.
     */
    @LibraryScope
    @Provides
    fun providesSessionStore(): ISessionStore {
        return SessionStore()
    }

    @LibraryScope
    @Provides
    fun provideSessionUseCase(
        sessionStore: ISessionStore,
        configStore: IConfigStore,
        @Named("io") ioCoroutineScope: CoroutineScope
    ): ISessionUseCase {
        return SessionUseCase(sessionStore, configStore, ioCoroutineScope)
    }

    @LibraryScope
    @Provides
    fun provideConfigStore(): IConfigStore {
        return ConfigStore()
    }

    @LibraryScope
    @Provides
    fun provideCallbackStore(): ICallbackStore {
        return CallbackStore()
    }

    @LibraryScope
    @Provides
    @Named("io")
    fun provideIOCoroutineScope(): CoroutineScope {
        // SupervisorJob keeps one failed child coroutine from cancelling the scope and its
        // siblings. Dispatchers.IO runs the work on the shared pool meant for blocking IO.
        return CoroutineScope(Dispatchers.IO + SupervisorJob())
    }

    @LibraryScope
    @Provides
    @Named("main")
    fun provideMainCoroutineScope(): CoroutineScope {
        // Coroutines launched here run on the Android main thread. Like the io scope, a failing
        // child does not cancel its siblings.
        return CoroutineScope(Dispatchers.Main + SupervisorJob())
    }

}
