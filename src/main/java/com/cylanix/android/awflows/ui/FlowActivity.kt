/*
 * Abstract AppCompat activity base that adds no members of its own.
 */
package com.cylanix.android.awflows.ui

import androidx.appcompat.app.AppCompatActivity

abstract class FlowActivity : AppCompatActivity()
