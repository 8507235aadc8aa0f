// Stand-in for the Onfido capture SDK's country codes (the SDK is not served by any registry here).
package com.onfido.android.sdk.capture.utils

enum class CountryCode {
    US
}
