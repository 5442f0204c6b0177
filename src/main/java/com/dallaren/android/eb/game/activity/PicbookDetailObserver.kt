package com.dallaren.android.eb.game.activity

import androidx.lifecycle.Observer
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.threadpool.PrekScheduler
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 拉取绘本详情
 */
internal class PicbookDetailObserver(
    private val gameActivity: GameActivity,
) : Observer<Any?> {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Every change, whatever its value, sends a new detail request for statusWrapper.id.
     */
    override fun onChanged(t: Any?) {
        if (PatchProxy.proxy(arrayOf<Any?>(t), this, changeQuickRedirect, false, 2914).isSupported) {
            return
        }
        // The request runs on the io scheduler. Results are handled on the main thread, where the
        // activity views are touched.
        Pb_Service.getPicbookDetailRxJava(Pb_Service.GetPicbookDetailRequest().apply {
            id = gameActivity.statusWrapper.id
        }).subscribeOn(PrekScheduler.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PicbookDetailConsumer(gameActivity), EmptyConsumer)
    }
}
