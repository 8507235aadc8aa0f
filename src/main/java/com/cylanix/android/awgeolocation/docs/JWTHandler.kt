package com.cylanix.android.awgeolocation.docs

import com.cylanix.android.awsdkutils.arch.utils.Base64

/**
 * splitAndDecode returns null for null input or when the token does not split into exactly three
 * dot-separated parts; otherwise it returns the decoded middle part.
 */
class JWTHandler {

    companion object {

        /**
         * Method to decode the base64 encoded jwt string
         *
         * @param geoToken the client token to read
         * @return decoded string
         */
        fun splitAndDecode(geoToken: String?): String? {
            // Check tokens is parse able
            val split = geoToken?.split('.') ?: return null

            // Check number of chunks is valid
            if (split.size != 3) return null

            // Return decoded payload chunk (flag 8: URL-safe alphabet)
            return Base64.decodeToString(split[1], 8)
        }
    }
}
