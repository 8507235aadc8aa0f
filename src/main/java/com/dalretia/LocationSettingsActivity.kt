/*
 * Guides the user to grant precise location and turn on device location, then tells the caller the
 * outcome through result codes. The action button calls checkLocationSettings, which either asks
 * for ACCESS_FINE_LOCATION or has Play services check the device settings. Success sets
 * RESULT_LOCATION_ACTIVE and finishes. A settings problem opens either the resolution dialog,
 * whose answer ends in handleLocationResult, or the system location screen. Permission answers go
 * through onRequestPermissionsResult, which keeps the SHOULD_SHOW_APP_SETTINGS flag in the
 * database between launches so that a later silent denial can send the user to the app details
 * screen.
 */
package com.dalretia

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.Intent.CATEGORY_DEFAULT
import android.content.IntentSender.SendIntentException
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.SettingsClient
import com.dalretia.databinding.ActivityLocationSettingsBinding
import com.dalretia.repositories.TvgDatabase
import com.dalretia.utils.LocationUtils
import com.dalretia.utils.Logger
import org.koin.android.ext.android.inject

class LocationSettingsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLocationSettingsBinding

    private val database: TvgDatabase by inject()
    private val log: Logger by inject()

    private lateinit var settingsClient: SettingsClient
    private lateinit var locationRequest: LocationRequest

    /**
     * Registered as a property initializer so it exists before the activity starts, as the
     * Activity Result API requires. It receives the answer from the Play services resolution
     * dialog.
     */
    private val launcher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
        handleLocationResult(result)
    }

    /**
     * Runs when the user comes back from the app details screen. If the permission is now granted,
     * the settings check starts again. Otherwise handleLocationResult finishes the activity
     * without setting RESULT_LOCATION_ACTIVE.
     */
    private val appSettingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        log.d("(onActivityResult) AppSettingsScreen resultCode: ${result.resultCode}")
        // The settings screen always answers RESULT_CANCELED: a permission granted there is read from the system
        if (LocationUtils.isAccessFineLocationGranted(this)) checkLocationSettings() else handleLocationResult(result)
    }

    companion object {
        /**
         * Result codes read by the caller. A finish without setResult leaves the default
         * RESULT_CANCELED.
         */
        const val RESULT_LOCATION_ACTIVE = 10
        const val RESULT_LOCATION_NOT_ALLOWED = 11

        /**
         * Passed to requestPermissions, but onRequestPermissionsResult never compares it.
         */
        private const val LOCATION_PERMISSION_CODE = 100
        /**
         * Interval in milliseconds given to the LocationRequest. Here the request is only used to
         * describe the needed accuracy for the settings check.
         */
        private const val LOCATION_TIMEOUT: Long = 5000
        /**
         * Database key. True means an earlier denial came back with no rationale, so the system
         * may have stopped showing the permission dialog.
         */
        private const val SHOULD_SHOW_APP_SETTINGS = "SHOULD_SHOW_APP_SETTINGS"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityLocationSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        log.d("(onCreate) $this")

        settingsClient = LocationServices.getSettingsClient(this)
        locationRequest = LocationRequest.create()
            .setInterval(LOCATION_TIMEOUT)
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)

        binding.locationPermissionAction.setOnClickListener { checkLocationSettings() }
        binding.locationPermissionClose.setOnClickListener { finish() }
    }

    /**
     * Only RESULT_OK sets RESULT_LOCATION_ACTIVE. Any other code finishes and keeps whatever
     * result was set before.
     */
    private fun handleLocationResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            log.d("Location result: OK")
            setResult(RESULT_LOCATION_ACTIVE)
        } else {
            log.w("Location result: access denied")
        }
        finish()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // An empty permissions array returns early without finishing, so the screen stays open. A
        // rationale of true means the user denied once and the dialog can still be shown.
        val shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale(permissions.firstOrNull() ?: return)
        if (shouldShowRequestPermissionRationale) {
            // The dialog is still available, so any earlier "blocked" marking no longer holds.
            database.deleteInformation(SHOULD_SHOW_APP_SETTINGS)
        }

        if (hasPermissionGranted(grantResults)) {
            checkLocationSettings()
        } else if (isPermanentBlocked(shouldShowRequestPermissionRationale)) {
            sendUserToAppPermissionSettings(appSettingsLauncher)
        } else if (!shouldShowRequestPermissionRationale) {
            log.w("Should send to Settings next time!")
            database.saveInformation(SHOULD_SHOW_APP_SETTINGS, true)
            finish()
        } else {
            log.w("Location permission denied")
            finish()
        }
    }

    /**
     * Only the first entry is read because a single permission is requested.
     */
    private fun hasPermissionGranted(grantResults: IntArray) = grantResults.isNotEmpty()
            && grantResults.first() == PackageManager.PERMISSION_GRANTED

    // The system no longer shows the dialog, so only the app settings screen can grant the permission
    private fun isPermanentBlocked(canRequestPermission: Boolean) = !canRequestPermission
            && database.getBooleanInformation(SHOULD_SHOW_APP_SETTINGS)

    /**
     * With the permission granted, Play services checks the settings. A missing permission
     * triggers a request whose answer arrives in onRequestPermissionsResult. Failure codes other
     * than the two handled ones leave the activity open.
     */
    @SuppressLint("MissingPermission")
    private fun checkLocationSettings() {
        val isLocationGranted = LocationUtils.isAccessFineLocationGranted(this)
        if (isLocationGranted) {
            val settingsRequestBuilder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
            val settingsRequest = settingsRequestBuilder.build()

            settingsClient.checkLocationSettings(settingsRequest)
                .addOnSuccessListener {
                    log.d("(settingsRequest.successListener) Calling finish")
                    setResult(RESULT_LOCATION_ACTIVE)
                    finish()
                }
                .addOnFailureListener { exception ->
                    when ((exception as ApiException).statusCode) {
                        CommonStatusCodes.RESOLUTION_REQUIRED -> {
                            log.w("Location settings are not satisfied. Attempting to upgrade location settings")
                            startLocationActivity(exception)
                        }
                        LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                            log.w("Location settings are inadequate, and cannot be fixed here. Fix in Settings.")
                            sendUserToLocationSettings()
                        }
                    }
                }
        } else if (!LocationUtils.isAccessFineLocationGranted(this)) {
            requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), LOCATION_PERMISSION_CODE)
        } else {
            log.d("(checkLocationSettings) Calling finish")
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun startLocationActivity(apiException: ApiException) {
        try {
            // With RESOLUTION_REQUIRED the exception carries a PendingIntent, which is wrapped for
            // launcher. The user's answer reaches handleLocationResult.
            val resolvable = apiException as ResolvableApiException
            val intentSender = IntentSenderRequest.Builder(resolvable.resolution).build()
            launcher.launch(intentSender)
        } catch (e: SendIntentException) {
            log.e("PendingIntent unable to execute request: ${e.message}")
            sendUserToLocationSettings()
        }
    }

    override fun onBackPressed() {
        log.d("(onBackPressed) Calling finish")
        // Back is the only path that reports RESULT_LOCATION_NOT_ALLOWED.
        this.setResult(RESULT_LOCATION_NOT_ALLOWED)
        finish()
    }

    private fun sendUserToAppPermissionSettings(launcher: ActivityResultLauncher<Intent>) {
        val intent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            addCategory(CATEGORY_DEFAULT)
            // The package URI opens this app's details screen, where the user can switch the
            // permission on.
            data = Uri.fromParts("package", packageName, null)
        }

        launcher.launch(intent)
    }

    private fun sendUserToLocationSettings() {
        val intent = Intent(ACTION_LOCATION_SOURCE_SETTINGS)
        // Started without tracking a result, so this activity stays open and the user can come
        // back and tap the action button again.
        startActivity(intent)
    }
}
