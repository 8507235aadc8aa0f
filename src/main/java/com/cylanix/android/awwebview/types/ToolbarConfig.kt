/*
 * Toolbar style and title that can travel in a Parcel. The title goes through TextUtils, so styled
 * text keeps its spans.
 */
package com.cylanix.android.awwebview.types

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

/**
 * Toolbar of an AWWebViewActivity.
 *
 * @property style toolbar style resource; 0 uses R.style.AWTheme_Toolbar
 * @property title toolbar title
 */
data class ToolbarConfig(
    val style: Int = 0,
    val title: CharSequence? = null
) : Parcelable {

    /**
     * Reads in the order writeToParcel writes, style first and then the title; a null title is
     * written and read back as null.
     */
    constructor(parcel: Parcel) : this(
        style = parcel.readInt(),
        title = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(style)
        TextUtils.writeToParcel(title, parcel, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ToolbarConfig> {
        override fun createFromParcel(parcel: Parcel): ToolbarConfig = ToolbarConfig(parcel)

        override fun newArray(size: Int): Array<ToolbarConfig?> = arrayOfNulls(size)
    }
}
