package com.cylanix.android.awgeolocation.retrofit

import com.cylanix.android.awgeolocation.docs.VelveTecLicenseDoc
import com.cylanix.android.awgeolocation.docs.VelveTecLicenseDocParser
import com.cylanix.android.awgeolocation.docs.VelveTecLocationDoc
import com.cylanix.android.awgeolocation.docs.VelveTecLocationDocParser
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer

/**
 * Gson instances: [simpleGsonInstance] is plain Gson (the parsers use it), [fullGsonInstance] reads
 * the API's wrapped license and location responses, [errorGsonInstance] reads error bodies.
 */
object GsonProvider {

    val simpleGsonInstance: Gson = Gson()

    /**
     * A location doc in the API's wrapped form goes through [VelveTecLocationDocParser]; a doc stored
     * by [VelveTecLocationDoc.toJSONString] is read back as it was written.
     */
    val fullGsonInstance: Gson = GsonBuilder()
        .registerTypeAdapter(VelveTecLicenseDoc::class.java, VelveTecLicenseDocParser())
        .registerTypeAdapter(VelveTecLocationDoc::class.java, JsonDeserializer { json, type, context ->
            if (json.isJsonObject && json.asJsonObject.has("geolocation_check")) {
                VelveTecLocationDocParser().deserialize(json, type, context)
            } else {
                simpleGsonInstance.fromJson(json, VelveTecLocationDoc::class.java)
            }
        })
        .create()

    val errorGsonInstance: Gson = GsonBuilder()
        .registerTypeAdapter(ErrorBody::class.java, ErrorBodyParser())
        .create()
}
