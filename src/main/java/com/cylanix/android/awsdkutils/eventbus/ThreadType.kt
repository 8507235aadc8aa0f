package com.cylanix.android.awsdkutils.eventbus

/**
 * The thread a subscriber runs on: the poster's, Android's main thread, or a background executor.
 */
enum class ThreadType { Current, Main, Background }
