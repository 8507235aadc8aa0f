package com.cylanix.android.awwebview;

import androidx.annotation.Nullable;

import com.cylanix.android.awwebview.types.AWWebViewConfig;

/**
 * Holds the AWWebViewConfig of one web view instance. Callers read it as the property
 * {@code config} or through {@code getConfig()}.
 */
public interface IConfigProvider {
    @Nullable
    AWWebViewConfig getConfig();

    void setConfig(@Nullable AWWebViewConfig config);
}
