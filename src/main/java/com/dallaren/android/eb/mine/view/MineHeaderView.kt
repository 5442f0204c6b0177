/*
 * Shows a user profile header: avatar, name, info text, read-day and read-book counts, a sex icon
 * and a medal image whose visibility the caller toggles. Every child view is looked up by id on
 * each access rather than cached, so the setters and click hooks only work once the layout's
 * children have been inflated. Callers push data through the setters and register click callbacks,
 * each wrapped in throttleClick. onFinishInflate gives the content background its drawable once
 * the children exist.
 */
package com.dallaren.android.eb.mine.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.selrirex.android.common.ui.util.ScaleUtil
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.R
import com.dallaren.android.image.extension.loadImgFromNetV2
import com.dallaren.android.ui.extension.gone
import com.dallaren.android.ui.extension.throttleClick
import com.dallaren.android.ui.extension.visible
import android.view.View
import android.widget.ImageView
import android.widget.TextView

class MineHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Each getter repeats findViewById on every access.
     */
    private val ivAvatar: ImageView get() = findViewById(R.id.ivAvatar)
    private val tvUserName: TextView get() = findViewById(R.id.tvUserName)
    private val tvUserInfo: TextView get() = findViewById(R.id.tvUserInfo)
    private val tvReadDay: TextView get() = findViewById(R.id.tvReadDay)
    private val tvReadBooks: TextView get() = findViewById(R.id.tvReadBooks)
    private val ivSex: ImageView get() = findViewById(R.id.ivSex)
    private val readDay: View get() = findViewById(R.id.readDay)
    private val readBooks: View get() = findViewById(R.id.readBooks)
    private val ivVipMedal: ImageView get() = findViewById(R.id.ivVipMedal)
    private val ivContentBg: ImageView get() = findViewById(R.id.ivContentBg)

    fun setAvatar(avatar: String?) {
        if (avatar != null) {
            // The size argument is 52 dp in pixels, multiplied by ScaleUtil.scale and rounded by
            // adding 0.5 before truncating; with scale 1 and density 2.75 that is 143 + 0.5,
            // giving 143. The same s2 drawable as the null branch is passed as the third argument.
            ivAvatar.loadImgFromNetV2(
                avatar,
                (ScaleUtil.scale * (AppConfigDelegate.context.resources.displayMetrics.density * 52) + 0.5f).toInt(),
                R.drawable.s2
            )
        } else {
            ivAvatar.setImageResource(R.drawable.s2)
        }
    }

    fun setUserName(userName: CharSequence?) {
        tvUserName.text = userName
    }

    fun setUserInfo(userInfo: CharSequence?) {
        tvUserInfo.text = userInfo
    }

    fun setReadDays(day: Int) {
        // The count is turned into a string so it is shown as text instead of going to the
        // setText(int) overload, which treats an Int as a resource id.
        tvReadDay.text = "$day"
    }

    fun setReadBooks(book: Int) {
        tvReadBooks.text = "$book"
    }

    fun setSexTag(sex: Int) {
        // Only the value 1 selects u4; every other value, including 0 and negatives, selects u3.
        if (sex == 1) {
            ivSex.setImageResource(R.drawable.u4)
        } else {
            ivSex.setImageResource(R.drawable.u3)
        }
    }

    // 点击头部区域
    fun onClick(action: (() -> Unit)?) {
        // The callback is nullable and read when the click fires, so passing null still installs a
        // throttled listener that does nothing.
        this.throttleClick {
            action?.invoke()
        }
    }

    //点击头像
    fun onAvatarClick(action: (() -> Unit)?) {
        this.ivAvatar.throttleClick {
            action?.invoke()
        }
    }

    //点击阅读打卡天数
    fun onReadDayClick(action: (() -> Unit)?) {
        this.readDay.throttleClick {
            action?.invoke()
        }
    }

    //点击阅读绘本数量
    fun onReadBooksClick(action: (() -> Unit)?) {
        this.readBooks.throttleClick {
            action?.invoke()
        }
    }

    //点击vip勋章
    fun onVipMedalClick(action: (() -> Unit)?) {
        this.ivVipMedal.throttleClick {
            action?.invoke()
        }
    }

    //终身会员
    fun isLifeLongVip(visibility: Boolean) {
        if (visibility) {
            this.ivVipMedal.visible()
        } else {
            this.ivVipMedal.gone()
        }
    }

    /**
     * Runs after the XML children are added, which is the earliest point where ivContentBg can be
     * found by id.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        ivContentBg.setImageDrawable(RoundedCutoutDrawable(context))
    }

}
