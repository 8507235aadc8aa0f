/*
 * Evaluates one doctor check against a DoctorSummary. A recorded flag becomes SUCCESS or FAILURE,
 * and the result is SKIPPED when the data the check needs is missing or the check before it failed
 * or was skipped. Dependent types call isDependencyFailed or isHeaderDependencyFailed, which call
 * isPreviousFailed. That method evaluates a fresh DoctorCheck for the previous type through the
 * shared evaluator, so the chain is walked backwards recursively. The walk stops at a skippable
 * type, an unmapped index or a type that evaluates to null.
 */
package com.evreren.mobile_sdk.doctor_app.model

/**
 * Doctor app single check
 */
class DoctorCheck(@JvmField var type: CheckType, @JvmField var summary: DoctorSummary) {

    /**
     * One evaluator with no state, shared by every instance; isPreviousFailed uses it to evaluate
     * the previous type against the same summary.
     */
    companion object {
        @JvmField
        val evaluator = CheckEvaluator()
    }

    /**
     * Evaluate a check, may return null if the check can't be evaluated
     */
    fun evaluate(): CheckResult? {
        // base on the check type calculate the result
        if (isNotApplicable()) return null
        // Branches without a dependency test read their flag directly; the response handler check
        // succeeds only when the handler was both set and called.
        return when (type) {
            CheckType.NATIVE_HEADERS -> {
                toResult(summary.nativeHeaders)
            }
            CheckType.NATIVE_RESPONSE_HANDLER -> {
                toResult(summary.responseHandlerSet && summary.responseHandlerCalled)
            }
            // This branch has no previous-check dependency: missing challenge data gives SKIPPED
            // rather than FAILURE.
            CheckType.NATIVE_CHALLENGE_SHOWN -> {
                (summary.challenge?.let { toResult(it.challengeShown) } ?: CheckResult.SKIPPED)
            }
            CheckType.NATIVE_CHALLENGE_DISMISSED -> {
                // isDependencyFailed returns true when challenge is null, so the challenge!! here
                // and in the next three branches is reached only with challenge data present.
                if (isDependencyFailed(type))
                    return CheckResult.SKIPPED
                toResult(summary.challenge!!.challengeDismissed)
            }
            CheckType.NATIVE_CALLBACK_CALLED -> {
                if (isDependencyFailed(type))
                    return CheckResult.SKIPPED
                toResult(summary.challenge!!.callbackCalled)
            }
            CheckType.WEB_VIEW_SYNC -> {
                if (isDependencyFailed(type))
                    return CheckResult.SKIPPED
                toResult(summary.challenge!!.webViewSynced)
            }
            CheckType.WEB_VIEW_CHALLENGE_SHOWN -> {
                if (isDependencyFailed(type))
                    return CheckResult.SKIPPED
                toResult(summary.challenge!!.webViewChallengeShown)
            }
            CheckType.WEB_VIEW_CHALLENGE_DISMISSED -> {
                if (isDependencyFailed(type))
                    return CheckResult.SKIPPED
                toResult(summary.challenge!!.webViewChallengeDismissed)
            }
            CheckType.COOKIES_CREATION -> {
                // isHeaderDependencyFailed returns true when cookies is null, so the cookies!!
                // reads in these three branches are never reached with null.
                if (isHeaderDependencyFailed(type))
                    return CheckResult.SKIPPED
                toResult(summary.cookies!!.created)
            }
            CheckType.COOKIES_LOAD -> {
                if (isHeaderDependencyFailed(type))
                    return CheckResult.SKIPPED
                toResult(summary.cookies!!.loaded)
            }
            CheckType.COOKIES_SEND -> {
                if (isHeaderDependencyFailed(type))
                    return CheckResult.SKIPPED
                toResult(summary.cookies!!.sent)
            }
            else -> {
                null
            }
        }
    }

    /**
     * Is the check before the given index failed or skipped
     */
    fun isPreviousFailed(index: Int): Boolean {
        // The mapped type is only tested for null, so the skippable shortcut below applies just
        // for indexes 0 to 10.
        val indexType = when (index) {
            0 -> CheckType.CONFIGURATION_START_INITIATED
            1 -> CheckType.CONFIGURATION_CONFIGURATION
            2 -> CheckType.NATIVE_HEADERS
            3 -> CheckType.NATIVE_RESPONSE_HANDLER
            4 -> CheckType.NATIVE_MOBILE
            5 -> CheckType.NATIVE_CHALLENGE_SHOWN
            6 -> CheckType.NATIVE_CHALLENGE_DISMISSED
            7 -> CheckType.NATIVE_CALLBACK_CALLED
            8 -> CheckType.WEB_VIEW_SYNC
            9, 10 -> CheckType.WEB_VIEW_CHALLENGE_SHOWN
            else -> null
        }
        // isSkippable tests this check's own type, not indexType; for a skippable type at a mapped
        // index the previous check is never evaluated.
        return if (indexType != null && isSkippable()) {
            // the current check does not depend on the previous one
            false
        } else {
            // Example: for index 6, index 5 maps to NATIVE_CHALLENGE_SHOWN; if the challenge was
            // not shown that evaluates to FAILURE, this returns true and the caller reports
            // SKIPPED. For index 5, NATIVE_MOBILE is not applicable, evaluates to null and this
            // returns false.
            val prevCheckType = when (index - 1) {
                0 -> CheckType.CONFIGURATION_START_INITIATED
                1 -> CheckType.CONFIGURATION_CONFIGURATION
                2 -> CheckType.NATIVE_HEADERS
                3 -> CheckType.NATIVE_RESPONSE_HANDLER
                4 -> CheckType.NATIVE_MOBILE
                5 -> CheckType.NATIVE_CHALLENGE_SHOWN
                6 -> CheckType.NATIVE_CHALLENGE_DISMISSED
                7 -> CheckType.NATIVE_CALLBACK_CALLED
                8 -> CheckType.WEB_VIEW_SYNC
                9, 10 -> CheckType.WEB_VIEW_CHALLENGE_SHOWN
                else -> null
            } ?: return false
            // recursive call the fail detection check
            val prevResult = evaluator.evaluate(prevCheckType, summary) ?: return false
            // SKIPPED counts as failed, so one failure turns every later dependent check in the
            // chain into SKIPPED.
            if (prevResult == CheckResult.FAILURE || prevResult == CheckResult.SKIPPED) {
                // previous was failed or skipped
                true
            } else {
                false
            }
        }
    }

    /**
     * Is the cookies data missing or the previous check failed
     */
    fun isHeaderDependencyFailed(checkType: CheckType): Boolean {
        if (summary.cookies == null) {
            return true
        }
        // The !! throws NullPointerException if the type has no index.
        return isPreviousFailed(checkType.index()!!.toInt())
    }

    /**
     * Is the challenge data missing or the previous check failed
     */
    fun isDependencyFailed(checkType: CheckType): Boolean {
        if (summary.challenge == null) {
            return true
        }
        return isPreviousFailed(checkType.index()!!.toInt())
    }

    fun toResult(success: Boolean): CheckResult = if (success) {
        CheckResult.SUCCESS
    } else {
        CheckResult.FAILURE
    }

    /**
     * Is the check independent of the previous check's result
     */
    fun isSkippable(): Boolean {
        // isPreviousFailed returns false for these types at indexes 0 to 10 without evaluating the
        // type before them.
        return type == CheckType.NATIVE_HEADERS ||
            type == CheckType.NATIVE_CHALLENGE_SHOWN ||
            type == CheckType.COOKIES_CREATION
    }

    /**
     * Is doctor report section header object
     */
    fun isHeader(): Boolean = type == CheckType.HEADER

    /**
     * Check types that are not evaluated
     */
    fun isNotApplicable(): Boolean {
        // evaluate returns null for these before reaching its when, so a check that follows one of
        // them is never skipped because of it.
        return (
            type == CheckType.CONFIGURATION_CONFIGURATION ||
                type == CheckType.NATIVE_MOBILE ||
                type == CheckType.WEB_VIEW_NO_CHALLENGE
            )
    }

    /**
     * Evaluates a check of the given type
     */
    class CheckEvaluator {
        /**
         * Building a new DoctorCheck for the given type is what lets isPreviousFailed recurse
         * through evaluate.
         */
        fun evaluate(type: CheckType, summary: DoctorSummary): CheckResult? {
            return DoctorCheck(type, summary).evaluate()
        }
    }
}
