/*
 * Checks the storage services the start sets up: user-associated values in the local store, the
 * app folders and new cache folders, copying a video into the gallery, the home page's cold-start
 * count, and the package and tab info the home page records. Gallery is registered under the media
 * store's authority, so the video copy inserts, opens and queries against it. Its companion lists
 * keep every inserted file and display name in insert order and are never cleared, so the video
 * test's single() expects exactly one insert in the process.
 */
package com.dallaren.android.eb.store

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import com.dallaren.android.eb.home.HomeScreenTest
import com.dallaren.android.eb.home.HomeTests
import com.dallaren.android.eb.homepage.api.HomePageSharedPsDelegator
import com.dallaren.android.eb.homepage.main.fragment.HomeHostActivity
import com.dallaren.android.eb.homepage.main.fragment.HomepageFragmentV2
import com.dallaren.android.eb.homepage.utils.HomepageTracker
import com.dallaren.android.eb.store.api.ExPathDelegator
import com.dallaren.android.eb.store.api.ISaveMediaListener
import com.dallaren.android.eb.store.api.LocalStoreDelegator
import com.dallaren.android.eb.store.api.SaveMediaFileDel
import com.dallaren.android.store.StoreFactoryDelegator
import com.selrirex.android.biz.PkgInfoApiDelegate
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * The app's storage services, reached through its service table after the start: the local store,
 * the app's folders, saving a video to the gallery, the home page's preferences and package info.
 */
class StorageServicesTest : HomeScreenTest() {

    @Test
    fun aUserAssociatedValueIsKeptApartFromThePlainOne() {
        // The last argument marks the value as user-associated; reading with false looks up the
        // plain value instead and gets the default "".
        LocalStoreDelegator.save("eb_test_group", "last_book", "pb-101", true)
        assertEquals("pb-101", LocalStoreDelegator.getString("eb_test_group", "last_book", "", true))
        assertEquals("", LocalStoreDelegator.getString("eb_test_group", "last_book", "", false))
    }

    @Test
    fun theStartMakesTheAppFoldersAndNamesNewOnesInTheCache() {
        // Each folder's path doubles as the assertion message, so a failure names the missing
        // folder.
        for (dir in listOf(ExPathDelegator.IMAGE, ExPathDelegator.LOG, ExPathDelegator.MEDIA, ExPathDelegator.GAME_RESOURCE_CACHE)) {
            assertTrue(dir, File(dir).isDirectory)
        }
        val named = ExPathDelegator.generateDirInCache("covers")!!
        // The new folder lands in the same parent as the image folder.
        assertEquals(File(ExPathDelegator.IMAGE).parentFile, named.parentFile)
        assertNull(ExPathDelegator.generateDirInCache(""))
    }

    @Test
    fun aVideoIsCopiedIntoTheGalleryAndFoundThere() {
        // Content resolver calls to the media store's authority now reach Gallery.
        Robolectric.setupContentProvider(Gallery::class.java, MediaStore.AUTHORITY)
        // Byte i is i converted to a signed byte, so it wraps past 127: index 200 holds -56.
        val video = File(RuntimeEnvironment.getApplication().cacheDir, "work.mp4").apply { writeBytes(ByteArray(3000) { it.toByte() }) }
        // Stays null if neither callback runs, so the assertion below also requires the copy to
        // have reported before copyMp4ToDCIM returned.
        var saved: Boolean? = null
        SaveMediaFileDel.copyMp4ToDCIM(video.path, "eb_v_song_02.mp4", object : ISaveMediaListener {
            override fun saveSuccess() {
                saved = true
            }

            override fun saveFailed() {
                saved = false
            }
        })
        assertEquals(true, saved)
        assertTrue(Gallery.files.single().readBytes().contentEquals(video.readBytes()))
        // Gallery's query lists the saved display name, so the saved video's id is found and the
        // other id is not.
        assertTrue(SaveMediaFileDel.isMp4ExistInDCIM(RuntimeEnvironment.getApplication(), "v_song_02"))
        assertFalse(SaveMediaFileDel.isMp4ExistInDCIM(RuntimeEnvironment.getApplication(), "v_dance_01"))
    }

    @Test
    fun theColdStartCountIsKeptInTheHomePagesStore() {
        HomePageSharedPsDelegator.saveColdStartTimes(3)
        assertEquals(3, HomePageSharedPsDelegator.getColdStartTimes())
        // The same count is readable straight from the home page's store under
        // "limit_cold_start_times".
        assertEquals(3, StoreFactoryDelegator.getStore("com.dallaren.android.eb.homepage").getInt("limit_cold_start_times", 0))
    }

    @Test
    fun packageInfoIsTheHomePagesPackageAndTab() {
        // a fresh process: nothing recorded yet
        HomepageTracker.commonParams.clear()
        assertNull(PkgInfoApiDelegate.getTabId())
        val activity = Robolectric.buildActivity(HomeHostActivity::class.java).setup().get()
        // Hosting the home fragment loads the home page, which records the package and tab.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, HomepageFragmentV2()).commitNow()
        // Both values arrive asynchronously, so the test waits for both before reading them.
        HomeTests.waitFor { PkgInfoApiDelegate.getTabId() != null && PkgInfoApiDelegate.getPkgId() != null }
        assertEquals("pack-1", PkgInfoApiDelegate.getPkgId())
        assertEquals("Home", PkgInfoApiDelegate.getPkgName())
        assertEquals("tab-read", PkgInfoApiDelegate.getTabId())
        assertEquals("Read", PkgInfoApiDelegate.getTabName())
    }
}

/** The device's gallery (the media store's provider): each inserted video a file of its own, listed with its size. */
class Gallery : ContentProvider() {
    /**
     * Shared by every Gallery instance; names[i] is the display name of files[i].
     */
    companion object {
        val files = mutableListOf<File>()
        private val names = mutableListOf<String>()
    }

    override fun onCreate() = true

    /**
     * The id is the new list size, so ids are 1-based: the first insert returns the uri with /1
     * appended. The values must be non-null.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        files += File.createTempFile("gallery", ".mp4")
        names += values!!.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)
        return ContentUris.withAppendedId(uri, files.size.toLong())
    }

    /**
     * The 1-based id is mapped back to its list index, so id 1 opens files[0].
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(files[ContentUris.parseId(uri).toInt() - 1], ParcelFileDescriptor.parseMode(mode))

    /**
     * Selection and sort order are ignored: there is one row per inserted file. The projection
     * must be non-null once any file exists.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        val cursor = MatrixCursor(projection)
        files.forEachIndexed { i, file ->
            cursor.addRow(projection!!.map {
                when (it) {
                    MediaStore.MediaColumns.DATA -> file.path
                    // Every video reports a length of 3000 ms.
                    MediaStore.MediaColumns.DURATION -> 3000
                    MediaStore.MediaColumns.SIZE -> file.length()
                    MediaStore.MediaColumns.DISPLAY_NAME -> names[i]
                    else -> file.lastModified()
                }
            })
        }
        return cursor
    }

    /**
     * No MIME type, and delete and update always report zero rows.
     */
    override fun getType(uri: Uri): String? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
}
