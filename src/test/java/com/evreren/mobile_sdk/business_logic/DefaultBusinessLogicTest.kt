/*
 * Checks that DefaultBusinessLogic turns a collector answer into the authorization header and
 * device cookies, and that interception matches only policy domains and their subdomains.
 */
package com.evreren.mobile_sdk.business_logic

import com.evreren.mobile_sdk.configurations.HeaderName
import com.evreren.mobile_sdk.detections.device.DeviceInfo
import com.evreren.mobile_sdk.main.PXPolicy
import com.evreren.mobile_sdk.session.SdkSession
import com.evreren.mobile_sdk.token.CollectorResponse
import com.evreren.mobile_sdk.token.CookieName
import com.evreren.mobile_sdk.token.SessionToken
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class DefaultBusinessLogicTest {
    private val logic = DefaultBusinessLogic()

    @Test
    fun collectorAnswerGivesTheAuthorizationHeaderAndCookies() {
        // The expected results show that only the PX3 bake entry gives a token, tok; the PX2 entry
        // and the "other" entry give no header or cookie.
        val response = CollectorResponse(JSONObject("""{"do":["sid|s1","vid|v1","bake|PX3|x|tok|y|60","bake|PX2|short","other|z"]}"""))
        val session = SdkSession("app", PXPolicy())
        session.token = SessionToken(response.sessionId!!, response.visitorId!!, response.cookies)

        assertEquals(hashMapOf(HeaderName.PX_AUTHORIZATION.value() to "${CookieName.PX3.priority()}:tok"),
            logic.buildAuthHeaders(session, "original"))
        val cookies = logic.buildDeviceCookies("https://shop.example/cart", session, DeviceInfo(null, "model", "15"))
        // Order and values are both checked: the visitor id first, then the PX3 cookie, then
        // _pxwvm set to 1 and _pxhd empty.
        assertEquals(listOf("_pxvid=v1", "PX3=tok", "_pxwvm=1", "_pxhd="), cookies.map { "${it.name}=${it.value}" })
    }

    @Test
    fun onlyPolicyDomainsAndTheirSubdomainsAreIntercepted() {
        val session = SdkSession("app", PXPolicy().apply { domains.add("brand-one.example") })

        assertEquals(listOf(true, true, false), listOf("https://brand-one.example/a", "https://www.brand-one.example/a",
            "https://xbrand-one.example/a").map { logic.shouldInterceptUrl(URL(it), session) })
    }
}
