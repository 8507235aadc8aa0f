package com.cylanix.android.awflows.model

/**
 * AWFlows Casino allows to launch different CasinoBrands
 */
enum class CasinoBrand {
    /**
     * Every constant needs a matching branch in the brand mapping in AppDomain.Casino.
     */
    CylaNix,
    Stardust,
    MoheganSun
}
