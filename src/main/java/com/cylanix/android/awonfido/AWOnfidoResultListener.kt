/*
 * Turns the capture flow's three outcomes (completion, error and exit) into calls on the shared
 * resultCallback. Because this is a singleton object, every flow reports to that one callback, and
 * it must be assigned before the flow ends. While it is null, each outcome is silently dropped.
 */
package com.cylanix.android.awonfido

import com.onfido.android.sdk.capture.DocumentType
import com.onfido.android.sdk.capture.ExitCode
import com.onfido.android.sdk.capture.Onfido
import com.onfido.android.sdk.capture.errors.OnfidoException
import com.onfido.android.sdk.capture.upload.Captures

object AWOnfidoResultListener: Onfido.OnfidoResultListener {
    var resultCallback: IAWOnfidoResultCallback? = null

    override fun userCompleted(captures: Captures) {
        // Only driving licences and national identity cards map to a doc type. A null document or
        // any other type yields null and falls through to the run block.
        val docType: AWOnfidoDocType = when(captures.document?.type) {
            DocumentType.DRIVING_LICENCE -> AWOnfidoDocType.DriversLicense

            DocumentType.NATIONAL_IDENTITY_CARD -> AWOnfidoDocType.NationalIdentityCard
            else -> null
        } ?: run {
            resultCallback?.onfidoFailure(
                AWOnfidoResultType.UnsupportedDocument,
                "Document Type Unrecognised By AWOnfido")
            // Leaves userCompleted so that onfidoSuccess is not also called after the failure.
            return
        }

        resultCallback?.onfidoSuccess(docType)
    }

    override fun onError(exception: OnfidoException) {
        val (type, reason) = when {
            // This is a substring test on the message, so "SDK token expired here" gives
            // InvalidToken. A null message gives UnknownError with the default reason.
            exception.message?.contains("token expired") == true ->
                AWOnfidoResultType.InvalidToken to "SDK Token Expired"
            else ->
                AWOnfidoResultType.UnknownError to (exception.message ?: "Flow Error Exception")
        }

        resultCallback?.onfidoFailure(type, reason)
    }

    override fun userExited(exitCode: ExitCode) {
        val (type, reason) = when(exitCode) {
            ExitCode.USER_LEFT_ACTIVITY ->
                AWOnfidoResultType.UserExit to "User Exit"
            ExitCode.USER_CONSENT_DENIED ->
                AWOnfidoResultType.UserConsentDenied to "User Consent Denied"
            ExitCode.CAMERA_PERMISSION_DENIED ->
                AWOnfidoResultType.UnknownError to "Camera Permission"
        }

        resultCallback?.onfidoFailure(type, reason)
    }
}
