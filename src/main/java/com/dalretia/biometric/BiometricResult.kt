package com.dalretia.biometric

/** What the user chose on the biometric opt-in screen. */
enum class BiometricResult { SKIP, USER_CHOICE_NO, USER_CHOICE_YES }
