/*
 * Dagger module that wires three parallel encryption stacks, each a key generator feeding a
 * CipherProvider feeding an EncryptionManager, told apart by the three string qualifiers below.
 * All three share one key-generator helper and algorithm-parameter choice, picked by the Android
 * 6.0 check. They also share one storage provider built over the SharedPreferences given to the
 * constructor. The providers carry no scope annotation, so Dagger builds new objects on each
 * injection.
 */
package com.cylanix.android.awencryption.di

import android.content.Context
import android.content.SharedPreferences
import com.cylanix.android.awencryption.IAlgorithmParameters
import com.cylanix.android.awencryption.ICipherProvider
import com.cylanix.android.awencryption.IEncryptionManager
import com.cylanix.android.awencryption.IKeyGenerator
import com.cylanix.android.awencryption.IKeyGeneratorHelper
import com.cylanix.android.awencryption.ISecureStorageProvider
import com.cylanix.android.awencryption.algorithms.Post23AlgorithmParameters
import com.cylanix.android.awencryption.algorithms.Pre23AlgorithmParameters
import com.cylanix.android.awencryption.cipher.CipherProvider
import com.cylanix.android.awencryption.encryption.EncryptionManager
import com.cylanix.android.awencryption.isMarshmallow
import com.cylanix.android.awencryption.key_helper.Post23KeyGeneratorHelper
import com.cylanix.android.awencryption.key_helper.Pre23KeyGeneratorHelper
import com.cylanix.android.awencryption.keys.BiometricBoundKeyGenerator
import com.cylanix.android.awencryption.keys.SimpleKeyGenerator
import com.cylanix.android.awencryption.keys.UserAuthBoundKeyGenerator
import com.cylanix.android.awencryption.storage.SecureStorageProvider
import dagger.Module
import dagger.Provides
import javax.inject.Named

/**
 * Each qualifier value is used on a generator, its cipher provider and its manager; all three must
 * match, or a manager is wired to another stack's keys.
 */
const val SIMPLE_KEY_ENCRYPTION = "simple-key-generator"
const val USER_AUTH_KEY_ENCRYPTION = "user-auth-key-generator"
const val BIO_KEY_ENCRYPTION = "bio-key-generator"

@Module
class EncryptionLibraryModule(
        private val applicationContext: Context,
        private val securePreferences: SharedPreferences
) {
    @Provides
    fun provideAlgorithmParameters(): IAlgorithmParameters {
        // This check and the one in the helper provider use the same test, so the AES parameters
        // always pair with the Post23 helper and the RSA parameters with the Pre23 one.
        return if (isMarshmallow()) {
            Post23AlgorithmParameters()
        } else {
            Pre23AlgorithmParameters()
        }
    }

    @Provides
    fun providerKeyGeneratorHelper(algorithmParameters: IAlgorithmParameters): IKeyGeneratorHelper {
        return if (isMarshmallow()) {
            Post23KeyGeneratorHelper(algorithmParameters)
        } else {
            // Only the older helper receives the application context.
            Pre23KeyGeneratorHelper(applicationContext, algorithmParameters)
        }
    }

    @Named(SIMPLE_KEY_ENCRYPTION)
    @Provides
    fun provideSimpleKeyGenerator(keyGeneratorHelper: IKeyGeneratorHelper): IKeyGenerator {
        return SimpleKeyGenerator(keyGeneratorHelper)
    }

    @Named(SIMPLE_KEY_ENCRYPTION)
    @Provides
    fun provideSimpleKeyCipher(
            @Named(SIMPLE_KEY_ENCRYPTION) keyGenerator: IKeyGenerator
    ): ICipherProvider {
        return CipherProvider(keyGenerator)
    }

    @Named(SIMPLE_KEY_ENCRYPTION)
    @Provides
    fun providerSimpleKeyEncryptionManager(
            @Named(SIMPLE_KEY_ENCRYPTION) cipherProvider: ICipherProvider,
            storageProvider: ISecureStorageProvider
    ): IEncryptionManager {
        // Example: with SDK_INT at or above M, this yields
        // EncryptionManager(CipherProvider(SimpleKeyGenerator(Post23KeyGeneratorHelper(Post23AlgorithmParameters()))),
        // SecureStorageProvider(securePreferences)).
        return EncryptionManager(cipherProvider, storageProvider)
    }

    /**
     * Keys linked to a unit of user authentication (PIN, pattern)
     */
    @Named(USER_AUTH_KEY_ENCRYPTION)
    @Provides
    fun provideUserAuthKeyGenerator(keyGeneratorHelper: IKeyGeneratorHelper): IKeyGenerator {
        return UserAuthBoundKeyGenerator(keyGeneratorHelper)
    }

    @Named(USER_AUTH_KEY_ENCRYPTION)
    @Provides
    fun provideUserAuthCipher(
            @Named(USER_AUTH_KEY_ENCRYPTION) keyGenerator: IKeyGenerator
    ): ICipherProvider {
        return CipherProvider(keyGenerator)
    }

    @Named(USER_AUTH_KEY_ENCRYPTION)
    @Provides
    fun providerUserAuthEncryptionManager(
            @Named(USER_AUTH_KEY_ENCRYPTION) cipherProvider: ICipherProvider,
            storageProvider: ISecureStorageProvider
    ): IEncryptionManager {
        return EncryptionManager(cipherProvider, storageProvider)
    }

    @Named(BIO_KEY_ENCRYPTION)
    @Provides
    fun provideBioKeyGenerator(keyGeneratorHelper: IKeyGeneratorHelper): IKeyGenerator {
        return BiometricBoundKeyGenerator(keyGeneratorHelper)
    }

    @Named(BIO_KEY_ENCRYPTION)
    @Provides
    fun provideBioBoundCipher(
            @Named(BIO_KEY_ENCRYPTION) keyGenerator: IKeyGenerator
    ): ICipherProvider {
        return CipherProvider(keyGenerator)
    }

    @Named(BIO_KEY_ENCRYPTION)
    @Provides
    fun providerBioEncryptionManager(
            @Named(BIO_KEY_ENCRYPTION) cipherProvider: ICipherProvider,
            storageProvider: ISecureStorageProvider
    ): IEncryptionManager {
        return EncryptionManager(cipherProvider, storageProvider)
    }

    @Provides
    fun provideSecureStorage(): ISecureStorageProvider {
        // Unqualified, so all three managers receive storage over the same SharedPreferences
        // instance.
        return SecureStorageProvider(securePreferences)
    }
}
