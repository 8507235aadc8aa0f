/*
 * Tests Token's expiry rules using unsigned JWTs built by jwt(), which AWFlowsTest also uses.
 */
package com.cylanix.android.awflows

import com.cylanix.android.awflows.model.Token
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Base64

/** An unsigned JWT whose payload says it expires [expiresInSeconds] from now. */
internal fun jwt(expiresInSeconds: Long): String {
    val now = System.currentTimeMillis() / 1000
    val encoder = Base64.getUrlEncoder().withoutPadding()
    // exp and crt are in epoch seconds, so jwt(-60) expired a minute ago.
    val payload = """{"crt":$now,"exp":${now + expiresInSeconds}}"""
    // The JWT is header, payload and an empty signature, each base64url without padding.
    return "${encoder.encodeToString("""{"alg":"none"}""".toByteArray())}.${encoder.encodeToString(payload.toByteArray())}."
}

@RunWith(RobolectricTestRunner::class)
class TokenTest {
    @Test
    fun `a token is near expired 5 seconds before its exp, and a malformed one counts as expired`() {
        assertFalse(Token(jwt(60)).isOrNearExpired)
        // With 3 seconds left, the token is inside the 5-second margin but not yet expired.
        Token(jwt(3)).let {
            assertTrue(it.isOrNearExpired)
            assertFalse(it.isExpired)
        }
        assertTrue(Token(jwt(-1)).isExpired)
        assertTrue(Token("not.a-jwt").isExpired)
    }
}
