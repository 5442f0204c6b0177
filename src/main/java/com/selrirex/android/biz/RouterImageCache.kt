/*
 * Opens the book detail screen through the router, first capturing the source image's bitmap into
 * a weakly held static cache. The bitmap is taken straight from a BitmapDrawable, or else rendered
 * from the drawable onto a new canvas. clearCache drops the cached reference and restores full
 * opacity on any overlay views before releasing that list.
 */
package com.selrirex.android.biz

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import com.bytedance.router.SmartRouter
import com.dallaren.android.log.LogDelegator
import java.lang.ref.WeakReference

object RouterImageCache {
    @JvmField
    var cachedBitmap: WeakReference<Bitmap>? = null
    private var overlayViews: MutableList<View>? = null

    fun clearCache() {
        LogDelegator.d("RouterOpenHelper", "clearCache")
        // Clears the referent before nulling the field, so anyone still holding the same
        // WeakReference also sees null.
        cachedBitmap?.clear()
        cachedBitmap = null
        overlayViews?.forEach { it.alpha = 1f }
        overlayViews?.clear()
        overlayViews = null
    }

    fun openBookDetail(
        activity: Activity,
        sourceView: View?,
        bookId: String,
        enterFrom: String,
        bookListId: String? = null,
        bookListName: String? = null,
        requestId: String,
        enterScene: Int = 99,
        enterObjId: String? = null,
        recType: String = "",
        recBookList: String = "",
        recBlock: String = "",
        recLabel: String = "",
        bookCover: View,
        showId: String,
        isAdminMode: Boolean = false,
        blockId: String = "",
        blockTitle: String = "",
        blockOrder: Int = 0
    ) {
        // A non-null sourceView that is not an ImageView throws ClassCastException here; a null
        // one yields a null bitmap and clears the cache.
        val imageView = sourceView as ImageView?
        val drawable = imageView?.drawable

        // 获取当前drawable的bitmap或从drawable创建bitmap
        val bitmap = drawable?.let {
            // Reuses the drawable's own bitmap directly, without copying it.
            if (it is BitmapDrawable && it.bitmap != null) {
                it.bitmap
            } else {
                val bounds = it.bounds
                val width = bounds.width()
                val height = bounds.height()
                // Empty or negative bounds fall back to a 1x1 bitmap, because createBitmap rejects
                // zero sizes; for example, 0x0 bounds give a 1x1 result.
                val result = if (width > 0 && height > 0) {
                    Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                } else {
                    Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                }
                val canvas = Canvas(result)
                // Moves the shared drawable's bounds to the origin at the bitmap's size before
                // drawing; for example, 120x160 bounds at offset 10,10 become 0,0,120,160.
                it.setBounds(0, 0, canvas.width, canvas.height)
                it.draw(canvas)
                result
            }
        }

        if (bitmap != null) {
            // Only a weak reference is kept, so the bitmap can be collected once nothing else
            // holds it.
            cachedBitmap = WeakReference(bitmap)
            if (cachedBitmap == null) {
                clearCache()
            }
        } else {
            // Without a bitmap, any earlier cached image and overlay list are cleared rather than
            // left behind.
            clearCache()
        }

        // 构建路由并启动Activity
        val bookDetailEventParams = BookDetailEventParams(
            enterFrom, bookListId.orEmpty(), bookListName.orEmpty(), requestId, showId,
            enterScene, enterObjId.orEmpty(), recType, 0, recBookList, recBlock, recLabel,
            blockId, blockTitle, blockOrder
        )

        // CLEAR_TOP brings an existing detail activity in the task forward and finishes the ones
        // above it; the intent is built and then started on the given activity.
        val intent = SmartRouter.buildRoute(activity, "//book/detail")
            .withParam("book_id", bookId)
            .withParam("request_id", requestId)
            .withParam("is_admin_mode", isAdminMode)
            .withParam("book_detail_event_params", bookDetailEventParams)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .buildIntent()

        activity.startActivity(intent)
    }
}
