/*
 * Checks two small utilities under Robolectric: SharedPrefsWrapper, whose chained edits stay
 * pending until commit and can also remove keys, and Base64, which encodes text for headers and
 * decodes URL-safe input back to a string, or to null when the input is not Base64.
 */
package com.cylanix.android.awsdkutils

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.cylanix.android.awsdkutils.arch.prefstore.SharedPrefsWrapper
import com.cylanix.android.awsdkutils.arch.utils.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KeyValueStoreTest {
    @Test
    fun editsAreWrittenOnCommitAndRemovable() {
        val prefs = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("kv", 0)
        val store = SharedPrefsWrapper(prefs)
        // The chained puts build one pending edit, and the store still lacks "name" until commit
        // is called on it.
        val edit = store.edit().put("name", "geo").put("expiry", 5L).putInt("count", 2)
        assertFalse(store.contains("name"))
        edit.commit()
        assertEquals("geo", store.getString("name", null))
        assertEquals(5L, store.getLong("expiry", 0))
        assertEquals(2, store.getInt("count", 0))
        store.edit().remove("name").commit()
        assertFalse(store.contains("name"))
    }

    @Test
    fun base64EncodesForHeadersAndDecodesUrlSafe() {
        assertEquals("dG9rZW46", Base64.encodeToString("token:"))
        // "{"a":"?>"}" has a '-' in URL-safe Base64 where the standard alphabet has '+'
        assertEquals("{\"a\":\"?>\"}", Base64.decodeToString("eyJhIjoiPz4ifQ", 8))
        // Malformed input yields null instead of throwing.
        assertNull(Base64.decodeToString("not base64!", 8))
    }
}
