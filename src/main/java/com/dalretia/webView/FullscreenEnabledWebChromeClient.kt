package com.dalretia.webView

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Point
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.Gravity
import android.view.SurfaceView
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.Toast
import android.widget.VideoView

import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.dalretia.BuildConfig
import com.dalretia.MainActivity
import com.dalretia.R
import com.dalretia.utils.Logger

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * These request codes identify the chooser result and the camera permission result in the
 * activity.
 */
private const val REQUEST_SELECT_FILE = 13
private const val INTENT_FILE_TYPE = "image/*"
private const val PHOTO_NAME_POSTFIX = "JPEG_"
private const val PHOTO_FORMAT = ".jpg"
private const val CAMERA_PHOTO_PATH_POSTFIX = "file:"
private const val CAMERA_REQUEST_CODE = 113

/**
 * These are file-level, so a pending chooser callback and photo path are shared by every instance
 * of this client.
 */
private var imagePathCallback: ValueCallback<Array<Uri>>? = null
private var cameraImagePath: String? = null

/**
 * Answers the pending chooser callback with the chooser's result (request REQUEST_SELECT_FILE): the
 * picked content, else the camera photo; null when cancelled.
 */
fun onFileChooserResult(requestCode: Int, resultCode: Int, data: Intent?) {
    if (requestCode != REQUEST_SELECT_FILE) return
    val picked = data?.dataString ?: cameraImagePath
    imagePathCallback?.onReceiveValue(if (resultCode == Activity.RESULT_OK && picked != null) arrayOf(Uri.parse(picked)) else null)
    imagePathCallback = null
    cameraImagePath = null
}

/**
 * This class serves as a WebChrome client to be set to a WebView, allowing it to play video
 * in fullscreen and to pick images from the camera or from files.
 *
 * To use this class:
 *
 *  Create a ViewGroup xml layout as a container for your activity's main view + video view
 *  and keep a reference to it (activityVideoView).
 *
 *  Construct a FullscreenEnabledWebChromeClient instance, providing it with the views created above,
 *  then set it as your `WebView`'s WebChromeClient. You'll also want to implement the
 *  optional callback so you can respond to changes you'll need to make such as hiding/showing app
 *  bars, orientation etc.
 *
 * `
 * fsEnabledWebChromeClient = new FullscreenEnabledWebChromeClient(this, activityNonVideoView, activityVideoView);
 * fsEnabledWebChromeClient.setOnToggledFullscreen(this);
 * myWebView.setWebChromeClient(fsEnabledWebChromeClient);`
 *
 * Finally, be sure to call the chrome client `onBackPressed()` method from
 * your activity's corresponding method to handle closing any fullscreen video:
 *
 * `
 * @Override public void onBackPressed() {
 * // Notify the FullscreenEnabledWebChromeClient, and handle it ourselves if it doesn't handle it
 * if (!fsEnabledWebChromeClient.onBackPressed()) {
 * super.onBackPressed(); } }
` *
 */
open class FullscreenEnabledWebChromeClient : WebChromeClient, MediaPlayer.OnPreparedListener,
    MediaPlayer.OnCompletionListener,
    MediaPlayer.OnErrorListener, KoinComponent {
    private var toggledFullscreenCallback: ToggledFullscreenCallback? = null
    /**
     * The no-argument constructor leaves this unset. onShowCustomView and onShowFileChooser then
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var context: Context

    // Indicates if the video is being displayed using a custom view (typically full-screen)
    private var isVideoFullscreen = false


    private var videoViewContainer: FrameLayout? = null

    // The video view and associated callback object
    private var videoViewCallback: CustomViewCallback? = null

    // The container of the main view of the app, which usually is the WebView
    private var activityNonVideoView: View? = null

    // The container where fullscreen video is displayed
    private var activityVideoView: ViewGroup? = null
    private var webView: FullscreenEnabledWebView? =
        null // Provide this reference for HTML5 video tag implementation.

    private val log: Logger by inject()

    /**
     * Callback method to be invoked when video playback ends
     *
     * @param mediaPlayer
     */
    override fun onCompletion(mediaPlayer: MediaPlayer) {
        // Ending playback of a focused VideoView leaves fullscreen.
        onHideCustomView()
    }

    /**
     * Notifies the class that the back key has been pressed by the user.
     * This must be called from the Activity's onBackPressed(), and if it returns false, the activity itself should handle it. Otherwise don't do anything.
     *
     * @return Returns true if the event was handled, and false if was not (video view is not visible)
     */
    fun onBackPressed(): Boolean {
        // True only when back was used to leave fullscreen. The caller must not also handle it.
        return if (isVideoFullscreen) {
            onHideCustomView()
            true
        } else {
            false
        }
    }

    /**
     * Called by the WebView when we need to show the video in full-screen mode.
     *
     * @param view     View The View object being displayed. Only a FrameLayout is handled.
     * @param callback CustomViewCallback The callback to be called if and when the view is to be hidden.
     */
    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        if (view is FrameLayout) {
            // A video wants to be shown
            val frameLayout = view as FrameLayout
            val focusedChild = frameLayout.focusedChild

            // The state is recorded before the views are swapped, so onHideCustomView can remove
            // this same container and answer this same callback.
            this.isVideoFullscreen = true
            this.videoViewContainer = frameLayout
            this.videoViewCallback = callback

            activityNonVideoView?.visibility = View.INVISIBLE
            val size = getDisplaySize(context)
            // Width and height are swapped relative to the display size
            val layoutParams =
                FrameLayout.LayoutParams(size.y, size.x)
            layoutParams.gravity = Gravity.BOTTOM

            videoViewContainer?.layoutParams = layoutParams
            activityVideoView?.addView(videoViewContainer)
            activityVideoView?.visibility = View.VISIBLE

            // Listen for playback completion events
            if (focusedChild is VideoView) {
                // A VideoView was just showed
                setupFocusedChildListeners(focusedChild)
            } else {
                // End-of-video detection by script needs both JavaScript enabled and a SurfaceView
                // child. Otherwise fullscreen ends only through back or a hide call from the
                // WebView.
                if (isAbleToNotifyWebView(focusedChild)) {
                    // Some other video class may have been just played, notify the webview
                    detectAndNotifyVideoEnd()
                }
            }

            if (toggledFullscreenCallback != null) {
                toggledFullscreenCallback?.toggledFullscreen(true)
            }
        }
    }

    private fun isAbleToNotifyWebView(focusedChild: View?): Boolean {
        return webView != null && webView!!.settings != null &&
                webView!!.settings!!.javaScriptEnabled && focusedChild is SurfaceView
    }

    private fun setupFocusedChildListeners(focusedChild: VideoView) {
        focusedChild.setOnPreparedListener(this)
        focusedChild.setOnCompletionListener(this)
        focusedChild.setOnErrorListener(this)
    }

    private fun detectAndNotifyVideoEnd() {
        // Redeclaring a global with var keeps its existing value, so the check skips re-adding the
        // 'ended' listener when the same first video element goes fullscreen again. Only the first
        // video tag in the page is watched.
        val detectVideoEndedJS =
            "javascript:" +
                    "var _ytrp_html5_video_last;" +
                    "var _ytrp_html5_video = document.getElementsByTagName('video')[0];" +
                    "if (_ytrp_html5_video != undefined && _ytrp_html5_video != _ytrp_html5_video_last) {" +
                    "_ytrp_html5_video_last = _ytrp_html5_video;" +
                    "function _ytrp_html5_video_ended() {" +
                    "_FullscreenEnabledWebView.notifyVideoEnd();" +  // Must match Javascript interface name and method of FullscreenEnabledWebView
                    "}" +
                    "_ytrp_html5_video.addEventListener('ended', _ytrp_html5_video_ended);" +
                    "}"

        webView?.loadURL(detectVideoEndedJS)
    }

    override fun onShowCustomView(
        view: View,
        requestedOrientation: Int,
        callback: CustomViewCallback
    ) {
        onShowCustomView(view, callback)
    }

    override fun onHideCustomView() {
        // This guard turns a second call into a no-op, for example completion followed by back.
        if (isVideoFullscreen) {
            // Hide the video view, remove it, and show the non-video view
            activityVideoView?.visibility = View.INVISIBLE
            activityVideoView?.removeView(videoViewContainer)
            activityNonVideoView?.visibility = View.VISIBLE

            // Call back unless the callback belongs to the Chromium implementation
            if (videoViewCallback != null && !videoViewCallback!!.javaClass.name.contains(".chromium.")
            ) {
                videoViewCallback!!.onCustomViewHidden()
            }

            // Reset video view and callback
            isVideoFullscreen = false
            // Clearing these lets the next onShowCustomView start fresh, and stops the removed
            // container from being kept alive.
            videoViewContainer = null
            videoViewCallback = null

            if (toggledFullscreenCallback != null) {
                toggledFullscreenCallback?.toggledFullscreen(false)
            }
        }
    }

    /**
     * Called when the video has buffered enough to be able to start
     */
    override fun onPrepared(mediaPlayer: MediaPlayer) {
    }


    /**
     * Callback method to be invoked if an error occurs during playback
     */
    override fun onError(mediaPlayer: MediaPlayer, what: Int, extra: Int): Boolean {
        // Returning false makes MediaPlayer call onCompletion next, so a playback error also
        // leaves fullscreen.
        return false
    }

    /**
     * Builds an video enabled WebChromeClient.
     *
     * @param activityNonVideoView A View in the activity's layout that contains every other view that should be hidden when the video goes fullscreen.
     * @param activityVideoView    A ViewGroup in the activity's layout that will display the video. Typically you would like this to fill the whole layout.
     */
    constructor() {}
    /**
     * Without a webView, isAbleToNotifyWebView is always false, so HTML5 video end is never
     * detected by script.
     */
    constructor(
        context: Context,
        activityNonVideoView: View?,
        activityVideoView: ViewGroup?
    ) {
        this.context = context
        this.activityNonVideoView = activityNonVideoView
        this.activityVideoView = activityVideoView
        this.webView = null
        this.isVideoFullscreen = false
    }

    /**
     * Builds an video enabled WebChromeClient.
     *
     * @param activityNonVideoView A View in the activity's layout that contains every other view that should be hidden when the video goes fullscreen.
     * @param activityVideoView    A ViewGroup in the activity's layout that will display the video. Typically you would like this to fill the whole layout.
     * @param webView              The owner FullscreenEnabledWebView. Passing it will enable the FullscreenEnabledWebChromeClient to detect the HTML5 video ended event and exit full-screen.
     * Note: The web page must only contain one video tag in order for the HTML5 video ended event to work.
     */
    constructor(
        context: Context,
        activityNonVideoView: View?,
        activityVideoView: ViewGroup?,
        webView: FullscreenEnabledWebView?
    ) {
        this.context = context
        this.activityNonVideoView = activityNonVideoView
        this.activityVideoView = activityVideoView
        this.webView = webView
        isVideoFullscreen = false
    }

    /**
     * Set a callback that will be fired when the video starts or finishes displaying using a custom view (typically full-screen)
     *
     * @param callback A FullscreenEnabledWebChromeClient.ToggledFullscreenCallback callback
     */
    fun setOnToggledFullscreen(callback: ToggledFullscreenCallback?) {
        this.toggledFullscreenCallback = callback
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onShowFileChooser(
        view: WebView?,
        filePath: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        // The permission request is asynchronous. The chooser below opens in this same call
        // whether or not the grant has arrived.
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // The context must be a MainActivity here and in startActivityForResult, or the cast
            // throws ClassCastException.
            ActivityCompat.requestPermissions(
                context as MainActivity,
                arrayOf(Manifest.permission.CAMERA),
                CAMERA_REQUEST_CODE
            )
        }
        // Each file chooser callback must receive exactly one value. An unanswered earlier one is
        // cancelled with null before the new one replaces it.
        if (imagePathCallback != null) {
            imagePathCallback?.onReceiveValue(null)
            imagePathCallback = null
        }
        imagePathCallback = filePath

        val takePictureIntent = createImageCaptureIntent()

        val contentSelectionIntent = Intent(Intent.ACTION_GET_CONTENT)
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE)
        contentSelectionIntent.type = INTENT_FILE_TYPE

        // With no camera intent the array is empty, so the chooser offers only the content picker.
        val intentArray = if (takePictureIntent == null) {
            arrayOfNulls<Intent>(0)
        } else {
            arrayOf(takePictureIntent)
        }

        val chooserIntent = Intent(Intent.ACTION_CHOOSER)
            .apply {
                putExtra(Intent.EXTRA_INTENT, contentSelectionIntent)
                putExtra(
                    Intent.EXTRA_TITLE,
                    context.getString(R.string.camera_file_chooser_title)
                )
                putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)
            }

        try {
            ActivityCompat.startActivityForResult(
                this.context as MainActivity,
                chooserIntent,
                REQUEST_SELECT_FILE,
                null
            )
        } catch (e: ActivityNotFoundException) {
            log.e("Cannot open file. Exception: ${e.message}")

            // Both are cleared so a later chooser does not answer a callback the WebView never got
            // a result for.
            imagePathCallback = null
            cameraImagePath = null

            Toast.makeText(
                context,
                context.getString(R.string.camera_cannot_open_file_chooser),
                Toast.LENGTH_LONG
            ).show()

            return false
        }
        // True tells the WebView that filePath will be answered later, from the activity result
        // for REQUEST_SELECT_FILE.
        return true
    }

    private fun createImageCaptureIntent(): Intent? {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (takePictureIntent.resolveActivity(context.packageManager) != null) {
            // Create the File where the photo should go
            var photoFile: File? = null
            try {
                photoFile = createImageFile()
                takePictureIntent.putExtra(
                    "CameraImagePath",
                    cameraImagePath
                )
            } catch (ex: IOException) {
                // Error occurred while creating the File
                log.e("Error saving image: $ex")
            }

            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The "file:" prefix stores the path as a file URI string, that is "file:"
                // followed by the absolute path. The camera app gets a content URI from the
                // FileProvider, since a file URI handed to another app throws on Android 7 and later.
                cameraImagePath = CAMERA_PHOTO_PATH_POSTFIX + photoFile.absolutePath
                takePictureIntent.putExtra(
                    MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(context, "${BuildConfig.APPLICATION_ID}.fileprovider", photoFile)
                )
            } else {
                // No camera option is offered when no output file could be created.
                return null
            }
        }
        return takePictureIntent
    }

    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val imageFileName =
            PHOTO_NAME_POSTFIX + SimpleDateFormat.getDateInstance()
                .format(Date()) + "_"
        val storageDir: File? =
            context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // createTempFile inserts a unique part between prefix and suffix, so photos taken on the
        // same date get distinct names. The date carries no time. A null storageDir makes it use
        // the default temporary directory.
        return File.createTempFile(
            imageFileName,  /* prefix */
            PHOTO_FORMAT,  /* suffix */
            storageDir /* directory */
        )
    }

    /**
     * Utility method to get the display size of a context
     *
     * @param context The context
     * @return A Point object with the x,y values of the size. x = .x, y = .y
     */
    private fun getDisplaySize(context: Context): Point {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // From API 30 the window bounds include the navigation bar, so its height is subtracted to
        // get the same usable size that Display.getSize gives on older releases. Example: bottom
        // 2400 with a 126 px bar gives a height of 2274.
        if (Build.VERSION.SDK_INT >= 30) {
            val bounds = wm.currentWindowMetrics.bounds
            // The bounds start at zero, so right is used as the width.
            return Point(bounds.right, bounds.bottom - getNavigationBarHeight(context))
        } else {
            val display = wm.defaultDisplay
            val size = Point()
            @Suppress("DEPRECATION")
            display?.getSize(size)
            return size
        }
    }

    private fun getNavigationBarHeight(context: Context): Int {
        var result = 0
        val hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey()
        val resourceId =
            context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        // getIdentifier returns 0 when the resource is missing. A permanent menu key means there
        // is no on-screen bar. In both cases the height is 0.
        if (resourceId > 0 && !hasMenuKey) {
            result = context.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    /**
     * Interface to be called when the video switches to fullscreen mode
     * <p>
     * Typical usage would be to hide/show the title and action bars using
     * [Activity.getActionBar] followed
     * by calls to [ActionBar.hide] or
     * [ActionBar.show]. To force landscape viewing you can
     * use [Activity.setRequestedOrientation] with
     * [ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE] and restore the
     * orientation with [ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED] .
     */
    interface ToggledFullscreenCallback {
        fun toggledFullscreen(fullscreen: Boolean)
    }
}
