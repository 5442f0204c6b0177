/*
 * Builds the quit-confirmation overlay from its inflated layout, with quit and continue buttons
 * and an optional list of recommended books. `renderView` hides the panel and wires the two
 * clicks, and the `renderRecommendView` overloads fill the list. Call these before `show`, because
 * `show` checks whether the list has books. `show` fades the panel in and slides the list in only
 * when it has books, otherwise it removes the list from layout. `hide` fades the panel out and
 * then detaches the view from its parent, which is what makes `isShowing` turn false.
 */
package com.selrirex.android.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.selrirex.android.common.ui.widget.listener.PicBookSelectListener
import com.dallaren.android.eb.R
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.ui.anim.SpringInterpolator
import com.dallaren.android.ui.anim.createSequence
import com.dallaren.android.ui.extension.gone
import com.dallaren.android.ui.extension.invisible
import com.dallaren.android.ui.extension.throttleClick
import com.dallaren.android.ui.extension.visible

class GameQuitConfirmView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.f5, this)
    }

    fun renderView(quitListener: (() -> Unit)? = null, continueListener: (() -> Unit)? = null) {
        // The panel starts invisible so that the fade in `show` can make it visible when the
        // animation starts.
        findViewById<ConstraintLayout>(R.id.h1).invisible()

        // Clicks are throttled, and either listener may be null, in which case the tap does
        // nothing.
        findViewById<LinearLayout>(R.id.ej).throttleClick {
            quitListener?.invoke()
        }

        findViewById<LinearLayout>(R.id.ea).throttleClick {
            continueListener?.invoke()
        }
    }
    fun renderRecommendView(bookList: List<Pb_Service.RecPicBook>, studyStatus: Int, enterFrom: String?, commonParams: Map<Any, Any?>) {
        // An empty list leaves the list view as it was, so content from an earlier call stays.
        if (bookList.isNotEmpty()) {
            findViewById<RecommendBookListView>(R.id.a03).renderView(bookList, enterFrom, studyStatus, commonParams = commonParams)
        }
    }
    fun renderRecommendView(list: List<Pb_Service.NewcomerPicBook>?, s: String?,  listener: PicBookSelectListener? = null) {
        // A null or empty list leaves the list view unchanged.
        list?.let {
            if (it.isNotEmpty()) {
                findViewById<RecommendBookListView>(R.id.a03).renderView(it, s, listener)
            }
        }
    }
    fun show() {
        createSequence {
            animate {
                targets = listOf(findViewById<ConstraintLayout>(R.id.h1))
                interpolator = LinearInterpolator()
                alpha(0f, 1f)
                duration = 200L
                onStart = {
                    findViewById<ConstraintLayout>(R.id.h1).visible()
                }
            }
            // The safe call lets a missing list view count as having no books, which takes the
            // gone branch.
            if (findViewById<RecommendBookListView>(R.id.a03)?.hasRecommendBooks() == true) {
                findViewById<RecommendBookListView>(R.id.a03).invisible()
                animate {
                    targets = listOf(findViewById<RecommendBookListView>(R.id.a03))
                    interpolator = SpringInterpolator(1.731f)
                    translationX(RecommendBookListView.slideInOffset(), 0f)
                    duration = 500L
                    onStart = {
                        findViewById<RecommendBookListView>(R.id.a03).visible()
                    }
                }
            }else{
                // The list is gone rather than invisible, so it takes no space in the layout when
                // there is nothing to recommend.
                findViewById<RecommendBookListView>(R.id.a03).gone()
            }
        }.start()

    }

    fun hide() {
        createSequence {
            animate {
                targets = listOf(findViewById<ConstraintLayout>(R.id.h1))
                interpolator = LinearInterpolator()
                alpha(1f, 0f)
                duration = 200L
                // Removal waits for the fade to finish, and the nullable cast tolerates a view
                // that is already detached.
                onEnd = {
                    findViewById<ConstraintLayout>(R.id.h1).invisible()
                    (parent as ViewGroup?)?.removeView(this@GameQuitConfirmView)
                }
            }
        }.start()
    }

    /**
     * The view counts as showing only while the panel is visible and the view is still attached.
     */
    fun isShowing() = findViewById<ConstraintLayout>(R.id.h1).visibility == View.VISIBLE && parent != null
}
