/*
 * Holds two view helpers. One picks a theme attribute depending on whether it resolves in the
 * context's theme, and the other sets selected and checked state on a view and its direct
 * children.
 */
package com.cylanix.android.awsdkutils.preferencelib

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable

@Suppress("SameParameterValue")
internal fun TypedValue.resolveThemeAttr(context: Context, attr: Int, fallbackAttr: Int): Int {
    context.theme.resolveAttribute(attr, this, true)
    // resolveAttribute fills this TypedValue; a resourceId of 0 selects fallbackAttr.
    return if (resourceId == 0) return fallbackAttr else attr
}

fun View.checkSelfAndAllDescendants(check: Boolean) {
    this.isSelected = check
    if (this is Checkable) {
        this.isChecked = check
    }
    // Only one level of children is visited; grandchildren are left unchanged.
    if (this is ViewGroup) {
        for (childIndex in 0 until this.childCount) {
            val child = this.getChildAt(childIndex)
            child.isSelected = check
            if (child is Checkable) {
                child.isChecked = check
            }
        }
    }
}
