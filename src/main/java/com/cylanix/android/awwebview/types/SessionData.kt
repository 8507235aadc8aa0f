package com.cylanix.android.awwebview.types

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/**
 * Session of the logged in user.
 *
 * @property id auth token (set as the X-Auth-Token cookie)
 * @property sessionId session id (Session-ID cookie)
 * @property loginToken login token (X-Login-Token cookie)
 * @property createdAt when the session was created
 */
data class SessionData(
    val id: String?,
    val sessionId: String?,
    val loginToken: String?,
    val createdAt: Date?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        id = parcel.readString(),
        sessionId = parcel.readString(),
        loginToken = parcel.readString(),
        createdAt = parcel.readLong().takeIf { it != NO_DATE }?.let { Date(it) }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(sessionId)
        parcel.writeString(loginToken)
        parcel.writeLong(createdAt?.time ?: NO_DATE)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SessionData> {
        private const val NO_DATE = Long.MIN_VALUE

        override fun createFromParcel(parcel: Parcel): SessionData = SessionData(parcel)

        override fun newArray(size: Int): Array<SessionData?> = arrayOfNulls(size)
    }
}
