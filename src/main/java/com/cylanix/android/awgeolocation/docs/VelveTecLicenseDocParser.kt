package com.cylanix.android.awgeolocation.docs

import com.cylanix.android.awgeolocation.retrofit.GsonProvider
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * JsonParser class used to convert the first "velvetec_license" entry of the backend
 * response to [VelveTecLicenseDoc] type.
 */
class VelveTecLicenseDocParser : JsonDeserializer<VelveTecLicenseDoc> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): VelveTecLicenseDoc {
        // Only the first entry of the velvetec_license array is used; any later entries are
        // ignored.
        val licenseJsonObject = json?.asJsonObject?.get("velvetec_license")
            ?.asJsonArray?.firstOrNull()
        // A missing velvetec_license key or an empty array throws instead of returning a partly
        // filled doc.
        return if (licenseJsonObject == null) {
            throw IllegalStateException("Null or Blank license found")
        } else {
            GsonProvider.simpleGsonInstance.fromJson(
                licenseJsonObject,
                VelveTecLicenseDoc::class.java
            )
        }
    }
}
