/*
 * Downloads an account summary file through the system DownloadManager, asking for write-storage
 * permission first on releases before Android 10. requestDownloadFile stores the payload's url,
 * file type and token in object fields that downloadFile later reads. A downloadFile call made
 * after the permission result therefore uses the values of the last request. The ask-once flag
 * lives for the process and is never reset here.
 */
package com.dalretia.utils

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.dalretia.R
import com.dalretia.model.Payload

import java.util.Locale

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object StorageUtils : KoinComponent {

    private var fileUrl: String? = null
    private var fileType: String? = null
    private var fileTvg3Token: String? = null
    private var storagePermissionAsked = false

    const val WRITE_STORAGE_PERMISSION_CODE = 10

    private val log: Logger by inject()

    fun requestDownloadFile(activity: Activity, payload: Payload?, tvg3Token: String) {
        fileUrl = payload?.url
        fileType = payload?.fileType
        fileTvg3Token = tvg3Token
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (!checkAccessStoragePermission(activity, PackageManager.PERMISSION_GRANTED)) {
                // checkSelfPermission returns only GRANTED or DENIED, so this is true whenever the
                // check above failed.
                if (checkAccessStoragePermission(activity, PackageManager.PERMISSION_DENIED)) {
                    // Permission is requested on the first ask or when the rationale flag is true.
                    // Otherwise the denial toast is shown.
                    if (!storagePermissionAsked || ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        log.d("Requesting storage permission...")
                        storagePermissionAsked = true
                        // The result goes to the activity under WRITE_STORAGE_PERMISSION_CODE; no
                        // download starts here.
                        activity.requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), WRITE_STORAGE_PERMISSION_CODE)
                    } else {
                        log.w("User denied permission forever ;(")
                        showDenialMessage(activity)
                    }
                }
            } else {
                log.d("Downloading file...")
                downloadFile(activity) // There is already permission
            }
        } else {
            log.d("Downloading file...")
            downloadFile(activity) // Adopt scoped storage, permission is not required.
        }
    }

    fun downloadFile(context: Context) {
        if (fileUrl != null && fileType != null) {
            // The stored url is expected without a scheme; one starting with "//" becomes an https
            // URL.
            val url = "https:" + fileUrl
            // For fileType "pdf" this gives "/<lowercased app name>/accountSummary.pdf", placed
            // under the public Downloads directory.
            val filePath = "/${context.getString(R.string.app_name).lowercase(Locale.getDefault())}/accountSummary.$fileType"
            log.d("Downloading From: $url; To: $filePath")
            val request = DownloadManager.Request(Uri.parse(url))
                .setTitle(context.getString(R.string.account_summary_download_title))
                .setDescription(context.getString(R.string.account_summary_download_description))
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filePath)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverRoaming(true)
            // Sends the token stored by the last requestDownloadFile as the tvg3token header.
            request.addRequestHeader("tvg3token", fileTvg3Token)
            (context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager?)?.enqueue(request)
        } else {
            log.e("Invalid parameters: url=$fileUrl; fileType=$fileType")
        }
    }

    fun showDenialMessage(context: Context) {
        Toast.makeText(
            context,
            context.getString(R.string.storage_permission_denied),
            Toast.LENGTH_LONG
        ).show()
    }

    /**
     * The Int result is boxed and compared with equals, so only an Int target equal to it matches.
     */
    private fun checkAccessStoragePermission(context: Context, resultTarget: Any?) =
        ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).equals(resultTarget)
}
