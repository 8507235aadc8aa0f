/*
 * Makes a zipped bundle of PNG assets available in the app cache and serves its images as
 * in-memory bitmaps. ensureAssetsReady first tries to extract an archive that is already on disk.
 * Only if that fails does it download the archive on a background coroutine, extract again and
 * pass the outcome to the callback. A successful extraction sets assetsPath, which loadBitmap
 * needs before it can find any file. Until then loadBitmap returns null.
 */
package com.evreren.mobile_sdk.doctor_app

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.evreren.mobile_sdk.api_data.PxApiClient
import com.evreren.mobile_sdk.configurations.HttpMethod2
import com.evreren.mobile_sdk.extensions.ZipExtractor
import com.evreren.mobile_sdk.logger.LogLevel
import com.evreren.mobile_sdk.logger.Logger2
import io.ktor.client.call.receive
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

internal class AssetStore(private val context: Context) {
    private val apiClient: PxApiClient = PxApiClient()
    private val bitmapCache: HashMap<String, Bitmap> = HashMap()
    /**
     * Stays null until unzipAssets succeeds.
     */
    private var assetsPath: String? = null

    /**
     * The completion runs at once on the caller's thread when the archive extracts, and otherwise
     * later on a Dispatchers.Default thread.
     */
    internal fun ensureAssetsReady(completion: (Boolean) -> Unit) {
        if (unzipAssets()) {
            completion(true)
        } else {
            val coroutineScope = CoroutineScope(Dispatchers.Default)
            coroutineScope.launch {
                // downloadAssets invokes its callback even after a failed download, so completion
                // still runs, with false if extraction fails again.
                downloadAssets { completion(unzipAssets()) }
            }
        }
    }

    internal fun unzipAssets(): Boolean {
        return try {
            // This is the same archive path that downloadAssets writes to.
            val zipFile = File(context.cacheDir.absolutePath + "/px/doctor_app_1.0.zip")
            val targetDir = context.cacheDir.absolutePath + "/px/doctor_app/1.0"
            ZipExtractor.unzip(zipFile, targetDir)
            assetsPath = targetDir
            true
        } catch (e: Exception) {
            Logger2.log("failed to unarchive assets file. exception = $e", LogLevel.ERROR)
            false
        }
    }

    private suspend fun downloadAssets(onComplete: () -> Unit) {
        try {
            val res = apiClient.request("https://artifacts.example/artifactory/files/doctor-app-assets/android/1.0/doctor_app.zip", HttpMethod2.GET, HashMap(), null)
            val inputStream: InputStream = res.call.receive()
            val zipFile = File(context.cacheDir.absolutePath + "/px/doctor_app_1.0.zip")
            zipFile.parentFile?.mkdirs()
            // `use` closes both streams whether the copy finishes or throws.
            inputStream.use { input -> FileOutputStream(zipFile).use { outputStream -> input.copyTo(outputStream) } }
        } catch (e: Exception) {
            Logger2.log("failed to download assets or failed write assets to file system. $e", LogLevel.ERROR)
        }
        // Placed after the try/catch so it runs on both success and failure.
        onComplete()
    }

    internal fun loadBitmap(name: String): Bitmap? {
        // A missing file or a failed decode caches nothing usable, so later calls check the disk
        // again.
        return if (bitmapCache[name] == null) {
            assetsPath?.let {
                // A name such as "logo" resolves to "<assetsPath>/logo.png".
                val file = File("$it/$name.png")
                if (file.exists()) {
                    val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                    bitmapCache[name] = bitmap
                }
            }

            bitmapCache[name]
        } else {
            bitmapCache[name]
        }
    }
}
