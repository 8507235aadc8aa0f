/*
 * Checks and requests the camera runtime permission and shows a dialog after a denial.
 * requestPermissions keeps the caller's callback in object-wide state and answers true at once
 * when access is already granted. Otherwise the system request's outcome goes to the activity
 * under CAMERA_PERMISSION_REQUEST_CODE, not to this callback.
 */
package com.dalretia.utils

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.dalretia.R

object CameraUtils {

    const val CAMERA_PERMISSION_REQUEST_CODE = 20
    /**
     * Overwritten by each requestPermissions call; reading it before the first call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cameraResponseMethod: ((Boolean) -> Unit)

    fun requestPermissions(activity: Activity, cameraResponse: ((Boolean) -> Unit)) {
        cameraResponseMethod = cameraResponse
        if (checkPermission(activity)) {
            cameraResponse(true)
        } else {
            requestPermission(activity)
        }
    }

    private fun checkPermission(activity: Activity) =
        ContextCompat.checkSelfPermission(
            activity,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED

    private fun requestPermission(activity: Activity) =
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(Manifest.permission.CAMERA),
            CAMERA_PERMISSION_REQUEST_CODE
        )

    fun showDenialMessage(
        activity: Activity,
        okListener: DialogInterface.OnClickListener,
        cancelListener: DialogInterface.OnClickListener
    ) {
        // The dialog is not cancelable, so it closes only through one of the two listeners.
        AlertDialog.Builder(activity)
            .setCancelable(false)
            .setMessage(R.string.camera_permission_denied)
            .setPositiveButton(R.string.camera_permission_dialog_button_positive, okListener)
            .setNegativeButton(R.string.camera_permission_dialog_button_negative, cancelListener)
            .create()
            .show()
    }
}
