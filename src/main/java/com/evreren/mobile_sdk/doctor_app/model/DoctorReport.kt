/*
 * Builds one DoctorCheck per CheckType, in enum declaration order, all sharing one summary.
 */
package com.evreren.mobile_sdk.doctor_app.model

/**
 * The doctor app check report
 */
class DoctorReport(summary: DoctorSummary) {
    @JvmField
    val checks = arrayListOf<DoctorCheck>()

    init {
        for (type in CheckType.values()) {
            checks.add(DoctorCheck(type, summary))
        }
    }
}
