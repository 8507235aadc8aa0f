package com.cylanix.android.awwebview.types

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

/**
 * AWWebView loading configuration.
 *
 * @property domain Sportsbook domain to point to
 * @property region Region of the sportsbook
 * @property clearState Whether the loading session has to be reset
 * @property environment Which environment to use
 * @property devStackName Name of the dev stack
 * @property sessionData Object with data to set sessions
 * @property tmxEnabled Whether TMX is enabled
 * @property idScanEnabled Whether ID Scan is enabled by default
 * @property cookies Cookies to be set
 * @property partialUserAgent Custom user agent part
 * @property showNavigationButtons Whether to show navigation buttons
 * @property biometricsEnabled Whether biometrics are enabled by default
 * @property scrollEnabled Whether scrolling is enabled
 * @property showHeader false if we want to hide the sportsbook header
 * @property showFooter false if we want to hide the sportsbook footer
 * @property showDepositFooter false if we want to hide deposit footer
 * @property preventNavigationToAccount true if we want to prevent navigation to the account
 * @property depositHardRedirectEnabled true if we want the hard redirect to be enabled on deposit
 * @property postLoginRedirect deep link to open after login is successful
 * @property onDepositSuccessRedirect deep link to open after deposit is successful
 * @property evreRenFailForTest true to force a EvreRen failure for testing
 */
data class AWWebViewConfig(
    var domain: AWAppDomain,
    var region: String? = null,
    var clearState: Boolean = true,
    var environment: AWEnvironment = AWEnvironment.Prod,
    var devStackName: String? = null,
    var sessionData: SessionData? = null,
    var tmxEnabled: Boolean = true,
    var idScanEnabled: Boolean = true,
    var cookies: Map<String, String> = emptyMap(),
    var partialUserAgent: String? = null,
    var showNavigationButtons: Boolean = false,
    var biometricsEnabled: Boolean = true,
    var scrollEnabled: Boolean = true,
    var showHeader: Boolean = true,
    var showFooter: Boolean = true,
    var showDepositFooter: Boolean = true,
    var preventNavigationToAccount: Boolean = false,
    var depositHardRedirectEnabled: Boolean = false,
    var postLoginRedirect: String? = null,
    var onDepositSuccessRedirect: String? = null,
    var evreRenFailForTest: Boolean = false
) : Parcelable {

    /**
     * Reads must follow writeToParcel's order exactly: biometricsEnabled comes right after
     * idScanEnabled, not in declaration order, so named arguments are used from there on. An
     * unknown domain value throws here, while an unknown environment falls back to Prod.
     */
    constructor(parcel: Parcel) : this(
        AWAppDomain.fromInt(parcel.readInt())!!,
        parcel.readString(),
        parcel.readByte() == BYTE_TRUE,
        AWEnvironment.fromInt(parcel.readInt()) ?: AWEnvironment.Prod,
        parcel.readString(),
        parcel.readParcelable(SessionData::class.java.classLoader),
        parcel.readByte() == BYTE_TRUE,
        parcel.readByte() == BYTE_TRUE,
        biometricsEnabled = parcel.readByte() == BYTE_TRUE,
        cookies = bundleToMap(parcel.readBundle(String::class.java.classLoader)),
        partialUserAgent = parcel.readString(),
        showNavigationButtons = parcel.readByte() == BYTE_TRUE,
        scrollEnabled = parcel.readByte() == BYTE_TRUE,
        showHeader = parcel.readByte() == BYTE_TRUE,
        showFooter = parcel.readByte() == BYTE_TRUE,
        showDepositFooter = parcel.readByte() == BYTE_TRUE,
        preventNavigationToAccount = parcel.readByte() == BYTE_TRUE,
        depositHardRedirectEnabled = parcel.readByte() == BYTE_TRUE,
        postLoginRedirect = parcel.readString(),
        onDepositSuccessRedirect = parcel.readString(),
        evreRenFailForTest = parcel.readByte() == BYTE_TRUE,
    )

    /**
     * Any new field must be written here and read in the parcel constructor at the same position,
     * or every later field is misread.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(domain.value)
        parcel.writeString(region)
        parcel.writeByte(if (clearState) BYTE_TRUE else BYTE_FALSE)
        // Written as its int value so the reader can map it back through AWEnvironment.fromInt.
        parcel.writeInt(environment.value)
        parcel.writeString(devStackName)
        parcel.writeParcelable(sessionData, 1)
        parcel.writeByte(if (tmxEnabled) BYTE_TRUE else BYTE_FALSE)
        parcel.writeByte(if (idScanEnabled) BYTE_TRUE else BYTE_FALSE)
        parcel.writeByte(if (biometricsEnabled) BYTE_TRUE else BYTE_FALSE)
        // Cookies travel as a Bundle of string values so the map survives the parcel; bundleToMap
        // restores it.
        val cookieBundle = Bundle().apply {
            cookies.forEach { (key, value) ->
                putString(key, value)
            }
        }
        parcel.writeBundle(cookieBundle)
        parcel.writeString(partialUserAgent)
        parcel.writeByte(if (showNavigationButtons) BYTE_TRUE else BYTE_FALSE)
        parcel.writeByte(if (scrollEnabled) BYTE_TRUE else BYTE_FALSE)
        parcel.writeByte(if (showHeader) BYTE_TRUE else BYTE_FALSE)
        parcel.writeByte(if (showFooter) BYTE_TRUE else BYTE_FALSE)
        parcel.writeByte(if (showDepositFooter) BYTE_TRUE else BYTE_FALSE)
        parcel.writeByte(if (preventNavigationToAccount) BYTE_TRUE else BYTE_FALSE)
        parcel.writeByte(if (depositHardRedirectEnabled) BYTE_TRUE else BYTE_FALSE)
        parcel.writeString(postLoginRedirect)
        parcel.writeString(onDepositSuccessRedirect)
        // Written last, so the reader must read it last too.
        parcel.writeByte(if (evreRenFailForTest) BYTE_TRUE else BYTE_FALSE)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR because the Android Parcelable contract looks up a static field by that name.
     */
    companion object CREATOR : Parcelable.Creator<AWWebViewConfig> {
        override fun createFromParcel(parcel: Parcel): AWWebViewConfig {
            return AWWebViewConfig(parcel)
        }

        override fun newArray(size: Int): Array<AWWebViewConfig?> {
            return arrayOfNulls(size)
        }

        /**
         * A null bundle gives an empty map, and a key whose value is missing or not a String maps
         * to "".
         */
        private fun bundleToMap(bundle: Bundle?): Map<String, String> =
            bundle?.keySet()?.associateWith { bundle.getString(it) ?: "" } ?: emptyMap()
    }
}
