package com.cylanix.android.awwebview.di
