package com.cylanix.android.awsdkutils.eventbus

/**
 * stores meta data about method subscribing to an event
 */
internal data class MethodMetaData(
    val method: (Any, Any) -> Unit, //invoke on instance with param
    val argType: FDType,
    val threadType: ThreadType
)
