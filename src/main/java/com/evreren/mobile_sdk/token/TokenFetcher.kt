/*
 * Obtains a session token from the collector in up to two rounds. The first event carries no
 * challenge answer, and if its reply has ids and cookies, those become the token. Otherwise the
 * reply's app challenge is solved, mixed with the device model and sent in a second event along
 * with the visitor and session ids gathered so far. A missing challenge, or a second reply without
 * cookies, ends in a plain Exception.
 */
package com.evreren.mobile_sdk.token

import com.evreren.mobile_sdk.api_data.ApiClient
import com.evreren.mobile_sdk.api_data.PxApiClient
import com.evreren.mobile_sdk.detections.DetectionContext
import com.evreren.mobile_sdk.detections.device.DeviceInfo2
import com.evreren.mobile_sdk.extensions.unique64BitValue
import com.evreren.mobile_sdk.logger.LogLevel
import com.evreren.mobile_sdk.logger.Logger2
import com.evreren.mobile_sdk.session.PXSessionsManager
import com.evreren.mobile_sdk.session.SdkSession
import java.io.UnsupportedEncodingException
import java.nio.ByteBuffer
import java.util.UUID

/**
 * Class responsible for fetching a valid token from the collector
 */
internal class TokenFetcher(private val apiDataManager: ApiClient = PxApiClient()) : TokenProvider {

    override suspend fun fetchToken(sdkSession: SdkSession, appId: String, detectionContext: DetectionContext): SessionToken {
        val px5SessionId = PXSessionsManager.currentSessionId

        val deviceModel = detectionContext.deviceInfo.deviceModel

        // Builds a new UUID on each fetch, using the current time's unique64BitValue as the high
        // half and 1 as the low half.
        val deviceInfo = DeviceInfo2(UUID(System.currentTimeMillis().unique64BitValue(), 1L).toString(), deviceModel)


        var tokensResponse = apiDataManager.sendCollectorEvent(
            sdkSession, px5SessionId, deviceInfo, detectionContext, null, null, appId, null, null, null, null)

        // The visitor id falls back to the app id, and the session id to the one in the SDK
        // session's existing token, so the second round still sends ids when the reply lacks them.
        var visitorId = tokensResponse?.visitorId ?: appId
        var sessionId: String? = tokensResponse?.sessionId

        if (sessionId == null) {
            sessionId = sdkSession.token?.sessionId
        }

        if (tokensResponse != null) {
            val tokenSessionId = tokensResponse.sessionId ?: sessionId
            val tokenVisitorId = tokensResponse.visitorId ?: visitorId
            if (tokenSessionId != null && tokenVisitorId != null && tokensResponse.cookies.isNotEmpty()) {
                return SessionToken(tokenSessionId, tokenVisitorId, tokensResponse.cookies)
            }
        }
        // Without cookies and without a challenge, no second round can be built, so fetching fails
        // here.
        val challenge = tokensResponse?.appSpecificCookie ?: throw Exception()

        // Solve the app challenge; the result is mixed with the first four bytes of the device model
        val challengeValue = challenge
            .applyOperation(challenge.applyOperation(challenge.initialValue, challenge.firstOperand, challenge.firstOperation, challenge.modifier),
                challenge.secondOperand, challenge.secondOperation, challenge.modifier)

        val deviceModelBytes = try {
            deviceModel.toByteArray(Charsets.UTF_8)
        } catch (e: UnsupportedEncodingException) {
            Logger2.log("failed to convert string to byte array. exception: $e", LogLevel.ERROR)
            ByteArray(4)
        }

        // ByteBuffer.int reads the first four bytes as big-endian. A model shorter than four UTF-8
        // bytes mixes in 0, so the xor leaves the challenge value unchanged.
        val deviceModelInt = if (deviceModelBytes.size < 4) 0 else ByteBuffer.wrap(deviceModelBytes).int
        tokensResponse = apiDataManager.sendCollectorEvent(
            sdkSession, px5SessionId, deviceInfo, detectionContext, challenge, challengeValue xor deviceModelInt, visitorId, sessionId, null, null, null)
        if (tokensResponse != null) {
            // Ids from the second reply replace the earlier ones only when they are present.
            sessionId = tokensResponse.sessionId ?: sessionId
            visitorId = tokensResponse.visitorId ?: visitorId

            if (
                sessionId != null &&
                visitorId != null
                && tokensResponse.cookies.isNotEmpty()
            ) {
                return SessionToken(sessionId, visitorId, tokensResponse.cookies)
            }
        }
        throw Exception()
    }
}
