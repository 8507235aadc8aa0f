/*
 * Hosts a single TvgFragment in main_fragment and passes activity-level events to it: back
 * presses, flow-closed notices from activity results, and file chooser results. For every flavor
 * except sideLoadedTvg, it also checks that location services are on and fine-location permission
 * is granted. When either is missing, it launches LocationSettingsActivity. The check runs from
 * onStart, once after a 2000 ms splash delay on a fresh start, and on each GPS provider change
 * while the activity is started. Two flags keep these triggers from overlapping, and storage and
 * camera permission results are handed to StorageUtils and CameraUtils.
 */
package com.dalretia

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.dalretia.fragments.TvgFragment
import com.dalretia.model.BuildConfigWrapper
import com.dalretia.repositories.TvgDatabase
import com.dalretia.services.SalesforceService
import com.dalretia.utils.CameraUtils
import com.dalretia.utils.LocationUtils
import com.dalretia.utils.Logger
import com.dalretia.utils.StorageUtils
import com.dalretia.utils.StringUtils
import com.dalretia.webView.onFileChooserResult
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class MainActivity : AppCompatActivity() {
    private val log: Logger by inject()
    private val database: TvgDatabase by inject()
    private val buildConfig: BuildConfigWrapper by inject()

    private lateinit var tvgFragment: TvgFragment

    /**
     * True only while the splash coroutine is waiting, so onStart leaves the location check to
     * that coroutine instead of running it early.
     */
    private var isWaitingForSplash = false

    /**
     * Set just before LocationSettingsActivity is launched and cleared in the launcher callback,
     * so the onStart, receiver and splash triggers cannot stack a second launch.
     */
    private var isWaitingForLocationResult = false

    private val locationSettingsLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            log.d("(onActivityResult) resultCode: ${result.resultCode}")
            isWaitingForLocationResult = false
            when (result.resultCode) {
                // Location not allowed closes this activity; location active forces a fresh location fetch.
                // Other codes only clear the waiting flag.
                LocationSettingsActivity.RESULT_LOCATION_NOT_ALLOWED -> finish()
                LocationSettingsActivity.RESULT_LOCATION_ACTIVE -> {
                    tvgFragment.forceGetCurrentLocation(true)
                }
            }
        }

    /**
     * Registered in onStart and unregistered in onStop, so provider changes are only handled while
     * the activity is started.
     */
    private val gpsReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (!isWaitingForLocationResult && !isSideLoadedTvg(buildConfig)) {
                startLocationSettingsIfNeeded()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        database.saveInformation("SPLASH_SCREEN_ACTIVE", true)

        setContentView(R.layout.activity_main)
        log.d("(onCreate) $this")
        // A recreated activity has saved state, so it skips the splash wait and onStart checks
        // location straight away.
        if (savedInstanceState == null) {
            waitForSplash()
        }

        loadTvgFragment()
    }

    private fun waitForSplash() {
        isWaitingForSplash = true
        lifecycleScope.launch {
            log.d("(onCreate) delaying init")
            // lifecycleScope cancels this coroutine if the activity is destroyed during the delay,
            // and the check below then never runs.
            delay(SPLASH_WAIT_DELAY)
            isWaitingForSplash = false
            log.d("(onCreate) delaying end")
            if (!isSideLoadedTvg(buildConfig)) {
                startLocationSettingsIfNeeded()
            }
        }
    }

    private fun loadTvgFragment() {
        val data: Uri? = intent?.data
        // Calling toString on a null Uri gives the text "null", so getInstance always receives a
        // non-null string.
        tvgFragment = TvgFragment.getInstance(data.toString())
        // Begin the transaction
        val transaction = supportFragmentManager.beginTransaction()
        // Using replace removes whatever fragment main_fragment already holds, including one
        // restored after recreation, before the new instance is attached.
        transaction.replace(
            R.id.main_fragment,
            tvgFragment as Fragment
        )
        transaction.commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        log.d("(onActivityResult) requestCode: $requestCode; resultCode: $resultCode; data: $data")
        // Request codes that map to a screen in StringUtils.AW.Screens notify the visible
        // fragment, and all other codes skip that step. Every result is still passed on to the
        // file chooser handler.
        checkAndNotifyFlowClosed(requestCode)
        onFileChooserResult(requestCode, resultCode, data)
    }

    private fun checkAndNotifyFlowClosed(requestCode: Int) =
        StringUtils.AW.Screens.getByCode(requestCode)?.let {
            getTvgFragment()?.notifyFlowClosed(it)
        }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        log.d("Received result with requestCode=$requestCode")

        when (requestCode) {
            StorageUtils.WRITE_STORAGE_PERMISSION_CODE -> {
                // Only the first grant result is read, and an empty array counts as a denial.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    StorageUtils.downloadFile(applicationContext)
                } else {
                    log.w("Location permission denied")
                    StorageUtils.showDenialMessage(applicationContext)
                }
            }
            CameraUtils.CAMERA_PERMISSION_REQUEST_CODE -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    log.d("Camera Permission Granted")
                    callCameraResponse(true)

                } else {
                    log.w("User denied camera permission request")
                    callCameraResponse(false)
                    // The dialog's positive action requests the permission again with the same
                    // stored callback, while the negative action only logs.
                    CameraUtils.showDenialMessage(
                        this,
                        { _, _ ->
                            CameraUtils.requestPermissions(
                                this,
                                CameraUtils.cameraResponseMethod
                            )
                        }
                    ) { _, _ -> log.w("User cancelled camera permission request") }
                }
            }
        }
    }

    private fun callCameraResponse(isEnabled: Boolean) {
        try {
            // A failure inside the stored callback is logged here instead of propagating out of
            // the permission result handler.
            CameraUtils.cameraResponseMethod.invoke(isEnabled)
        } catch (t: Throwable) {
            log.e("Error responding to camera permission: $t")
        }
    }

    override fun onStart() {
        super.onStart()
        log.d("(onStart)")
        // While the splash delay is pending, this check is skipped and the coroutine in
        // waitForSplash runs it when the delay ends.
        if (!isWaitingForSplash && !isSideLoadedTvg(buildConfig)) {
            startLocationSettingsIfNeeded()
        }
        registerReceiver(gpsReceiver, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION))
    }

    override fun onStop() {
        super.onStop()
        log.d("(onStop)")
        unregisterReceiver(gpsReceiver)
    }

    override fun onBackPressed() {
        // The fragment gets the first chance to consume Back. If webViewBack returns false, or no
        // visible TvgFragment exists, the default handling runs.
        getTvgFragment()?.let {
            if (!it.webViewBack()) {
                super.onBackPressed()
            }
        } ?: super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The safe call skips ending the chat when chatUIClient is null.
        SalesforceService.chatUIClient?.endChatSession()
    }

    /**
     * Returns null when the fragment in main_fragment is missing, is not a TvgFragment, or is not
     * currently visible.
     */
    private fun getTvgFragment(): TvgFragment? {
        return supportFragmentManager.findFragmentById(R.id.main_fragment)
            ?.let { it as? TvgFragment }
            ?.takeIf { it.isVisible }
    }

    fun startLocationSettingsIfNeeded() {
        if (isWaitingForLocationResult) return
        // Either disabled location services or a missing fine-location grant is enough to open the
        // settings screen. When both are fine, nothing happens and the flag stays unchanged.
        if (!LocationUtils.isLocationEnabled(this) || !LocationUtils.isAccessFineLocationGranted(this)) {
            isWaitingForLocationResult = true
            log.d("(startLocationSettingsIfNeeded) Calling LocationSettingsActivity")
            val intent = Intent(applicationContext, LocationSettingsActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            locationSettingsLauncher.launch(intent)
        }
    }

    /**
     * Exact string comparison, so any other flavor name, including a differently cased one, keeps
     * the location checks active.
     */
    private fun isSideLoadedTvg(buildConfig: BuildConfigWrapper) =
        buildConfig.flavor == "sideLoadedTvg"

    companion object {
        private const val SPLASH_WAIT_DELAY = 2000L
    }
}
