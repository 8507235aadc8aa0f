/*
 * Holds one process-wide, thread-safe map from FDType to a list of MethodMetaData.
 */
package com.cylanix.android.awsdkutils.eventbus

import java.util.concurrent.ConcurrentHashMap

internal object Cache {
    val clazzToMethods: ConcurrentHashMap<FDType, List<MethodMetaData>> =
        ConcurrentHashMap()
}
