/*
 * Exposes LibraryModule.provideConfigStore as a Dagger Factory. Each get() invokes the module
 * method again and throws NullPointerException if it returns null. The component wraps this
 * factory in DoubleCheck, so one config store is shared per component.
 */
package com.cylanix.android.awflows.di;

import com.cylanix.android.awflows.store.IConfigStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
        "unchecked",
        "cast"
})
public final class LibraryModule_ProvideConfigStoreFactory implements Factory<IConfigStore> {
    private final LibraryModule module;

    public LibraryModule_ProvideConfigStoreFactory(LibraryModule module) {
        this.module = module;
    }

    @Override
    public IConfigStore get() {
        return provideConfigStore(module);
    }

    public static LibraryModule_ProvideConfigStoreFactory create(LibraryModule module) {
        return new LibraryModule_ProvideConfigStoreFactory(module);
    }

    public static IConfigStore provideConfigStore(LibraryModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideConfigStore());
    }
}
