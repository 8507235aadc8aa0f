/*
 * Connects a web view screen to a repository, a key-value database and a network check. The
 * WebViewClient built by the repository writes into two private streams, which observers read
 * through their read-only views. Other methods read and write stored flags and tokens to build a
 * touch ID response model and request headers. The network check runs on a background dispatcher
 * and reports through a callback.
 */
package com.dalretia.fragments

import android.content.Intent
import android.webkit.WebViewClient

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dalretia.model.BuildConfigWrapper
import com.dalretia.model.Model
import com.dalretia.model.Payload
import com.dalretia.repositories.TvgDatabase
import com.dalretia.repositories.TvgRepository
import com.dalretia.utils.NetworkUtils

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TvgViewModel(
    private val tvgRepository: TvgRepository,
    private val database: TvgDatabase,
    private val networkUtils: NetworkUtils,
    private val buildConfig: BuildConfigWrapper,
    private val coroutineContext: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {

    private val isPageLoaded = MutableLiveData<Boolean>()
    val isPageLoadedLiveData: LiveData<Boolean> = isPageLoaded

    private val navigate = MutableLiveData<Intent>()
    val navigateLivedata: LiveData<Intent> = navigate

    /**
     * The repository gets the mutable streams, so page-load and navigation updates flow out
     * through isPageLoadedLiveData and navigateLivedata.
     */
    fun provideWebViewClient(): WebViewClient = tvgRepository.provideWebViewClient(isPageLoaded, navigate)

    fun saveSplashScreenInactive() = database.saveInformation("SPLASH_SCREEN_ACTIVE", false)

    fun handleTouchIdEnabled(): Model {
        saveUserBiometricChoice(true)
        val tvgAccountId = database.getInformation("account_id")
        val tvgToken = database.getInformation("token")

        val payload = Payload(
            touchIdConfigured = true,
            touchIdEnabled = true,
            tokenJWT = tvgToken,
            customerId = tvgAccountId
        )

        return Model("TOUCH_ID_RESPONSE", payload = payload)
    }

    fun saveUserBiometricChoice(biometricEnabled: Boolean) {
        database.saveInformation("TOUCH_ID_ENABLED", biometricEnabled)
        database.saveInformation("TOUCH_ID_CONFIGURED", true)
    }

    fun getInfo(key: String): Boolean = database.getBooleanInformation(key)

    /**
     * True only when the biometric flag is set and the stored token has non-whitespace characters.
     */
    fun hasTouchIdWithToken(): Boolean = getInfo("TOUCH_ID_ENABLED") && database.getInformation("token").isNotBlank()

    fun getHeaders(): Map<String, String> = mapOf(
        "x-tvgtoken" to database.getInformation("tvg3_token"),
        "x-accessToken" to database.getInformation("accessToken"),
        "x-refreshToken" to database.getInformation("refreshToken"),
        "x-hasLoginOnce" to getInfo("hasLoginOnce").toString(),
    ).filter { it.value.isNotEmpty() }

    fun checkNetworkAvailability(url: String, callback: (Boolean) -> Unit) {
        viewModelScope.launch(coroutineContext) {
            // The || short-circuits, so the host is probed only when the app has not initialized
            // before.
            val networkAvailable = getInfo("app_has_initialized_once") || networkUtils.isHostAvailable(url)
            // Debug builds always report available; the callback runs on the launch dispatcher,
            // which is IO by default.
            callback.invoke(networkAvailable || buildConfig.isDebug)
        }
    }
}
