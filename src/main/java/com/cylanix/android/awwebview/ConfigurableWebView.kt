/*
 * Lets a host hear about the start of each touch and freeze the scroll position. onTouchEvent
 * calls the listener on ACTION_DOWN before normal handling. When scrolling is off, overScrollBy
 * and scrollTo skip their super calls, and both scrollbars are hidden.
 */
package com.cylanix.android.awwebview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView

/**
 * WebView that reports user touches and can have its scrolling turned off.
 */
class ConfigurableWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {

    private var onUserInteracted: (() -> Unit)? = null
    private var scrollingEnabled = true

    fun setOnUserInteracted(listener: () -> Unit) {
        onUserInteracted = listener
    }

    fun setScrollingEnabled(enabled: Boolean) {
        scrollingEnabled = enabled
        isVerticalScrollBarEnabled = enabled
        isHorizontalScrollBarEnabled = enabled
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only ACTION_DOWN triggers the listener, so a tap or drag calls it once, not once per
        // move event.
        if (event.action == MotionEvent.ACTION_DOWN) {
            onUserInteracted?.invoke()
        }
        return super.onTouchEvent(event)
    }

    /**
     * With scrolling off, super is never reached and false is returned.
     */
    override fun overScrollBy(
        deltaX: Int, deltaY: Int, scrollX: Int, scrollY: Int, scrollRangeX: Int, scrollRangeY: Int,
        maxOverScrollX: Int, maxOverScrollY: Int, isTouchEvent: Boolean
    ): Boolean = scrollingEnabled && super.overScrollBy(
        deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent
    )

    override fun scrollTo(x: Int, y: Int) {
        if (scrollingEnabled) super.scrollTo(x, y)
    }
}
