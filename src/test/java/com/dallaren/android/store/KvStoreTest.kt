/*
 * Checks the key-value store: values written through one store are read back through a new store
 * of the same name, SharedPreferences are moved into a store once and then emptied, and the JSON
 * helpers turn a data class into a JSON object and string. StoreManagerDelegator.init runs before
 * each test so StoreFactoryDelegator can hand out stores.
 */
package com.dallaren.android.store

import android.content.Context
import com.dallaren.android.json.toJSONString
import com.dallaren.android.json.toJsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Model for the JSON helpers; the declared order id, title is the field order expected in the
 * string.
 */
data class Book(val id: Int, val title: String)

@RunWith(RobolectricTestRunner::class)
class KvStoreTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun init() {
        // as the app's ExStore does at start
        StoreManagerDelegator.init(context)
    }

    @Test
    fun valuesWrittenToAStoreAreReadBackByANewOne() {
        StoreFactoryDelegator.getStore("user").apply {
            putString("name", "dino")
            putInt("level", 3)
            save("vip", true)
        }
        // A second getStore call with the same name sees the first one's writes.
        val again = StoreFactoryDelegator.getStore("user")
        assertEquals("dino", again.getString("name"))
        assertEquals(3, again.getInt("level", 0))
        assertTrue(again.getBoolean("vip", false))
        // A missing key read through getString with no default gives an empty string.
        assertEquals("", again.getString("missing"))
    }

    @Test
    fun sharedPreferencesAreImportedOnceAndThenCleared() {
        val old = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
        old.edit().putString("token", "t1").putLong("since", 42L).commit()

        // The first call copies the preferences into the store and then empties them.
        val store = StoreFactoryDelegator.getStoreFromSp(context, "settings", 0)
        assertEquals("t1", store.getString("token"))
        assertEquals(42L, store.getLong("since", 0))
        assertTrue(old.all.isEmpty())

        // a later write to the old preferences is not imported again
        old.edit().putString("token", "t2").commit()
        // The import happens once: "t2" stays in the old preferences and the store keeps "t1".
        assertEquals("t1", StoreFactoryDelegator.getStoreFromSp(context, "settings", 0).getString("token"))
    }

    @Test
    fun jsonHelpersRoundTripAModel() {
        val json = Book(7, "Dino").toJsonObject()
        assertEquals(7, json.getInt("id"))
        // The string is compact, with fields in declaration order.
        assertEquals("{\"id\":7,\"title\":\"Dino\"}", Book(7, "Dino").toJSONString())
    }
}
