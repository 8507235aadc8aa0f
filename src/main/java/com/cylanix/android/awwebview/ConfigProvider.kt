package com.cylanix.android.awwebview

import com.cylanix.android.awwebview.types.AWWebViewConfig

/**
 * Default implementation of [IConfigProvider]: keeps the config it is given.
 */
internal class ConfigProvider : IConfigProvider {
    private var config: AWWebViewConfig? = null

    override fun getConfig(): AWWebViewConfig? = config

    override fun setConfig(config: AWWebViewConfig?) {
        this.config = config
    }
}
