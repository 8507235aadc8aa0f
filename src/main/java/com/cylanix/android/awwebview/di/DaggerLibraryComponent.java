/*
 * Builds the library's dependency graph from a LibraryModule and an EncryptionLibraryModule. The
 * log wrapper, device wrapper and AW secure storage are each wrapped in DoubleCheck, so each is
 * created on first request and the same instance is returned afterwards for the life of this
 * component. The encryption manager is not cached: every provideEncryptionManager call rebuilds
 * the whole chain of algorithm parameters, key generator helper, bio key generator, bio-bound
 * cipher and secure storage from the encryption module. Both modules must be handed to the Builder
 * before build, which passes them to the constructor, and the constructor runs initialize.
 */
package com.cylanix.android.awwebview.di;

import com.cylanix.android.awencryption.ICipherProvider;
import com.cylanix.android.awencryption.IEncryptionManager;
import com.cylanix.android.awencryption.IKeyGenerator;
import com.cylanix.android.awencryption.IKeyGeneratorHelper;
import com.cylanix.android.awencryption.ISecureStorageProvider;
import com.cylanix.android.awencryption.di.EncryptionLibraryModule;
import com.cylanix.android.awencryption.di.EncryptionLibraryModule_ProvideAlgorithmParametersFactory;
import com.cylanix.android.awencryption.di.EncryptionLibraryModule_ProvideBioBoundCipherFactory;
import com.cylanix.android.awencryption.di.EncryptionLibraryModule_ProvideBioKeyGeneratorFactory;
import com.cylanix.android.awencryption.di.EncryptionLibraryModule_ProvideSecureStorageFactory;
import com.cylanix.android.awencryption.di.EncryptionLibraryModule_ProviderBioEncryptionManagerFactory;
import com.cylanix.android.awencryption.di.EncryptionLibraryModule_ProviderKeyGeneratorHelperFactory;
import com.cylanix.android.awwebview.securestorage.IAWSecureStorage;
import com.cylanix.android.awwebview.tools.IDeviceWrapper;
import com.cylanix.android.awwebview.tools.ILogWrapper;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerLibraryComponent implements LibraryComponent {
  /**
   * Kept as a field because the encryption objects are built on demand by the private getters and
   * provideEncryptionManager, not only once in initialize.
   */
  private final EncryptionLibraryModule encryptionLibraryModule;

  /**
   * Unlike the three providers below, this one is not wrapped in DoubleCheck, so it does not cache
   * what it returns. Its only use here is as an input to the AW secure storage factory.
   */
  private Provider<ISecureStorageProvider> provideSecureStorageProvider;

  private Provider<IAWSecureStorage> providesAWSecureStorageProvider;

  private Provider<ILogWrapper> providesLogWrapperProvider;

  private Provider<IDeviceWrapper> providesDeviceWrapperProvider;

  private DaggerLibraryComponent(LibraryModule libraryModuleParam,
      EncryptionLibraryModule encryptionLibraryModuleParam) {
    this.encryptionLibraryModule = encryptionLibraryModuleParam;
    // The provider fields are not final and are read by the provide methods, so initialize must
    // run here before the component is handed out by build.
    initialize(libraryModuleParam, encryptionLibraryModuleParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Nothing is cached: each call asks the module for new algorithm parameters and then for a
   * helper built from them.
   */
  private IKeyGeneratorHelper getIKeyGeneratorHelper() {
    return EncryptionLibraryModule_ProviderKeyGeneratorHelperFactory.providerKeyGeneratorHelper(encryptionLibraryModule, EncryptionLibraryModule_ProvideAlgorithmParametersFactory.provideAlgorithmParameters(encryptionLibraryModule));
  }

  /**
   * Builds a new helper on every call and passes it to the module to get the bio key generator.
   */
  private IKeyGenerator getNamedIKeyGenerator() {
    return EncryptionLibraryModule_ProvideBioKeyGeneratorFactory.provideBioKeyGenerator(encryptionLibraryModule, getIKeyGeneratorHelper());
  }

  /**
   * Each call runs the whole chain again, from algorithm parameters through helper and key
   * generator, before asking the module for the bio-bound cipher.
   */
  private ICipherProvider getNamedICipherProvider() {
    return EncryptionLibraryModule_ProvideBioBoundCipherFactory.provideBioBoundCipher(encryptionLibraryModule, getNamedIKeyGenerator());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final LibraryModule libraryModuleParam,
      final EncryptionLibraryModule encryptionLibraryModuleParam) {
    // DoubleCheck memoizes the first get result with double-checked locking, so all callers share
    // one log wrapper.
    this.providesLogWrapperProvider = DoubleCheck.provider(LibraryModule_ProvidesLogWrapperFactory.create(libraryModuleParam));
    this.providesDeviceWrapperProvider = DoubleCheck.provider(LibraryModule_ProvidesDeviceWrapperFactory.create(libraryModuleParam));
    // Must be assigned before the next line, which passes this field into the AW secure storage
    // factory; reversing the two lines would hand that factory a null provider.
    this.provideSecureStorageProvider = EncryptionLibraryModule_ProvideSecureStorageFactory.create(encryptionLibraryModuleParam);
    // Memoized, so the module's AW secure storage is created at most once per component, whatever
    // the inner provider does.
    this.providesAWSecureStorageProvider = DoubleCheck.provider(LibraryModule_ProvidesAWSecureStorageFactory.create(libraryModuleParam, provideSecureStorageProvider));
  }

  @Override
  public ILogWrapper provideLogWrapper() {
    return providesLogWrapperProvider.get();
  }

  @Override
  public IDeviceWrapper provideDeviceWrapper() {
    return providesDeviceWrapperProvider.get();
  }

  @Override
  public IAWSecureStorage provideSecureStorage() {
    return providesAWSecureStorageProvider.get();
  }

  @Override
  public IEncryptionManager provideEncryptionManager() {
    // Returns a newly assembled manager on each call. Its secure storage comes straight from the
    // module rather than through provideSecureStorageProvider, and its cipher comes from a fresh
    // run of getNamedICipherProvider.
    return EncryptionLibraryModule_ProviderBioEncryptionManagerFactory.providerBioEncryptionManager(encryptionLibraryModule, getNamedICipherProvider(), EncryptionLibraryModule_ProvideSecureStorageFactory.provideSecureStorage(encryptionLibraryModule));
  }

  public static final class Builder {
    private LibraryModule libraryModule;

    private EncryptionLibraryModule encryptionLibraryModule;

    private Builder() {
    }

    public Builder libraryModule(LibraryModule libraryModule) {
      // checkNotNull throws NullPointerException at once when given null, so a null module fails
      // here rather than at build.
      this.libraryModule = Preconditions.checkNotNull(libraryModule);
      return this;
    }

    public Builder encryptionLibraryModule(EncryptionLibraryModule encryptionLibraryModule) {
      this.encryptionLibraryModule = Preconditions.checkNotNull(encryptionLibraryModule);
      return this;
    }

    public LibraryComponent build() {
      // checkBuilderRequirement throws IllegalStateException naming the module class if that
      // setter was never called; both modules are required.
      Preconditions.checkBuilderRequirement(libraryModule, LibraryModule.class);
      Preconditions.checkBuilderRequirement(encryptionLibraryModule, EncryptionLibraryModule.class);
      return new DaggerLibraryComponent(libraryModule, encryptionLibraryModule);
    }
  }
}
