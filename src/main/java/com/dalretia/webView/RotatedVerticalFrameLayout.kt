package com.dalretia.webView

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

class RotatedVerticalFrameLayout(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs) {

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // Q: But why the backwards measure specs?
    // A: onMeasure performs the operations in the coordinate system where this view is rotated
    // sideways. So before the view is rotated, `width` in the layout parameters corresponds
    // `width` for the parent, but it becomes `height` for this view once this rotated.
    // We switch up the measure specs here so that this operates in the rotated coordinate system.
    super.onMeasure(heightMeasureSpec, widthMeasureSpec)
    // These are the sizes just measured, in the rotated coordinate system.
    val width = measuredWidth
    val height = measuredHeight

    // We rotate 90deg clockwise
    rotation = LAYOUT_ROTATION

    // We move in order to position ourselves correctly
    translationX = ((height - width) / 2).toFloat()
    // Rotation pivots on the centre, so each shift is half the size difference; width 1080 and
    // height 1920 give translationX 420 and translationY −420.
    translationY = ((width - height) / 2).toFloat()

    // After the view rotates, we need to switch around the width/height so it behaves like a
    // vertical view when measured from its parent.
    val layoutParams = getLayoutParams()
    if (layoutParams.height != width || layoutParams.width != height) {
      layoutParams.height = width
      layoutParams.width = height
      requestLayout()
    }
  }

  companion object {
    // This is the rotation applied to the actual layout as a whole
    private const val LAYOUT_ROTATION = 90f
  }
}
