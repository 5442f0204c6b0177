/*
 * Turns an info object into a PreKImage request and displays it in the info's view when that view
 * is an ImageView. The image source is picked in a fixed order. Circle, resize, scale type and the
 * other options are applied only when their fields are set. Success and failure are reported to
 * the info's egi callback, which may be null.
 */
package com.ss.android.ey.eduminigame.init.dependency.image

import android.content.Context
import android.graphics.drawable.Animatable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.bytedance.lighten.core.CircleOptions
import com.bytedance.lighten.core.ScaleType
import com.bytedance.lighten.core.listener.d
import com.bytedance.lighten.core.n
import com.dallaren.android.image.PreKImage
import com.tt.xs.a.c

class PreKImageLoader : ImageLoader {

    override fun load(context: Context, info: c?) {
        if (info == null) return

        // Sources are checked as url, then file, then egh when non-zero, then uri. For example,
        // when both url and file are set only url is used. With none set the method returns and
        // nothing is loaded.
        val builder = when {
            info.url != null -> PreKImage.load(info.url!!)
            info.file != null -> PreKImage.load(info.file!!)
            info.egh != 0 -> PreKImage.load(info.egh)
            info.uri != null -> PreKImage.load(info.uri!!)
            else -> null
        } ?: return

        //circle
        if (info.egg != 0F) {
            builder.a(CircleOptions.newBuilder().p(info.egg).ta())
        }
        // Resizing needs both values to be positive; they are passed as aIC first, then aID.
        if (info.aID > 0 && info.aIC > 0) {
            builder.n(info.aIC, info.aID)
        }

        //scale type
        if (info.ege) {
            builder.a(ScaleType.CENTER_INSIDE)
        } else if (info.egd) {
            builder.a(ScaleType.CENTER_CROP)
        } else if (info.egf) {
            builder.a(ScaleType.FIT_XY)
        }

        if (info.egc != 0) builder.aM(info.egc)

        if (info.egb != null) builder.b(info.egb!!)
        // When dho is not an ImageView, nothing is displayed and neither callback runs.
        info.dho.let { e ->
            if (e is ImageView) {
                com.dallaren.android.image.extension.a.a(
                    builder,
                    e
                ).a(object : d() {
                    override fun a(
                        uri: Uri?,
                        view: View?,
                        imageInfo: n?,
                        animatable: Animatable?
                    ) {
                        info.egi?.onSuccess()
                    }

                    override fun a(
                        uri: Uri?,
                        view: View?,
                        throwable: Throwable?
                    ) {
                        // A null throwable is replaced by an IllegalStateException, so the
                        // callback always gets a cause.
                        info.egi?.q(
                          Exception(
                              throwable
                                  ?: IllegalStateException("PreKImage do not know why")
                          )
                        )
                    }
                })
            }
        }
    }
}
