/*
 * Lazily creates one VelveTecClient on the first get and returns that cached instance on every
 * later call, so a context passed after the first call is ignored.
 */
package com.cylanix.android.awgeolocation.velvetec

import android.content.Context

import com.velvetec.client.DependenciesNotFoundException
import com.velvetec.client.VelveTecClient
import com.velvetec.client.PermissionNotGrantedException

class VelveTecClientFactory {
    private var velveTecClient: VelveTecClient? = null

    @Throws(PermissionNotGrantedException::class, DependenciesNotFoundException::class)
    fun get(context: Context): VelveTecClient {
        if (velveTecClient == null) {
            velveTecClient = VelveTecClient.getInstance(context)
        }

        return velveTecClient!!
    }
}
