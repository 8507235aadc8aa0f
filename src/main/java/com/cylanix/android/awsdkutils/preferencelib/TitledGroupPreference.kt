/*
 * Preference group drawn as a screen title, whose row view is adjusted on every bind and whose
 * accessibility info is adjusted below API 28. Binding turns on the heading flag where the
 * platform has it, then sets the extra bottom divider and the icon tint from whether icon space is
 * reserved.
 */
package com.cylanix.android.awsdkutils.preferencelib

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.preference.PreferenceGroup
import androidx.preference.PreferenceViewHolder
import com.cylanix.android.awsdkutils.R

/**
 * A pre-styled preference group used as a screen title.
 * On API 28+ the element is marked as an accessibility heading; below that it is
 * reported as a heading through its collection item info.
 */
class TitledGroupPreference : PreferenceGroup {
    /**
     * The first three constructors use the AppPrefScreenTitleCategory style resource; only the
     * four-argument form lets the caller choose the style.
     */
    constructor(context: Context) : super(context, null, 0, R.style.AppPrefScreenTitleCategory)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0, R.style.AppPrefScreenTitleCategory)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr, R.style.AppPrefScreenTitleCategory)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)


    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        if (Build.VERSION.SDK_INT >= 28) {
            holder.itemView.isAccessibilityHeading = true
        }

        // The divider visibility is set in both branches, so a view that is bound again keeps
        // nothing from an earlier bind; if the layout has no divider view, this step does nothing.
        if (isIconSpaceReserved) {
            holder.itemView.findViewById<View>(R.id.extra_bottom_divider)?.visibility = View.GONE
            // tint the icon with the title's text color
            val textColor = holder.itemView.findViewById<TextView>(android.R.id.title)?.textColors
            // Takes the default color of the title's ColorStateList; if there is no title view, no
            // tint is applied to the icon.
            val color = if (textColor != null) textColor.defaultColor else null
            color?.run {
                holder.itemView.findViewById<ImageView>(android.R.id.icon)?.setColorFilter(color)
            }
        } else {
            holder.itemView.findViewById<View>(R.id.extra_bottom_divider)?.visibility = View.VISIBLE
        }
    }


    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfoCompat?) {

        super.onInitializeAccessibilityNodeInfo(info)
        if (Build.VERSION.SDK_INT < 28) {
            // Rebuilds the collection item info with the same row index, column index, spans and
            // selection, changing only the heading flag to true; a node with no collection item
            // info is left as it is.
            val collectionItemInfoCompat = info!!.collectionItemInfo ?: return
            info.setCollectionItemInfo(AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(
                collectionItemInfoCompat.rowIndex,
                collectionItemInfoCompat.rowSpan, collectionItemInfoCompat.columnIndex,
                collectionItemInfoCompat.columnSpan, true, collectionItemInfoCompat.isSelected
            ))
        }
    }
}
