/*
 * Keeps the app-wide config in memory, filled lazily from local storage and refreshed from the
 * network. init starts a request through Pb_Service, and its result reaches
 * GlobalConfigSuccessConsumer, which writes the new config to storage and to cachedConfig.
 * getConfig returns cachedConfig and parses the stored JSON only while cachedConfig is null. So a
 * call made before the fetch completes gets the stored config, or the inline default, rather than
 * the fresh one.
 */
package com.dallaren.android.eb.impl

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.Gson
import com.dallaren.android.eb.logic.proto.Pb_Service
import com.dallaren.android.eb.store.api.LocalStoreDelegator
import com.dallaren.android.threadpool.PrekScheduler

import io.reactivex.android.schedulers.AndroidSchedulers

object GlobalConfigCache {

    /**
     * Written by getConfig on a lazy load and by GlobalConfigSuccessConsumer after a successful
     * fetch; it is internal so that consumer can set it.
     */
    internal var cachedConfig: Pb_Service.AppGlobalConfig? = null

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun init() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 5176).isSupported) {
            return
        }
        getGlobalConfig()
    }

    fun getConfig(): Pb_Service.AppGlobalConfig? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 5177)
        if (result.isSupported) {
            return result.result as Pb_Service.AppGlobalConfig?
        }
        // A parse failure leaves cachedConfig null, so the next call reads and parses the stored
        // string again instead of keeping the failure.
        if (cachedConfig == null) {
            // Load the stored config, falling back to the built-in default
            try {
                val tccConfig = LocalStoreDelegator.getString("tcc.group", "tcc_config", "{\"sale_page_icon\":\"eb-data/16227039115453775ece3cf5cc.png\",\"sale_pages\":[{\"location\":2,\"sale_page_url\":\"https://www.shop.example/ebh5/member-sale?sale_page_id\\u003d6970600877417715463\\u0026enter_from\\u003dhome_free_limit\"},{\"location\":3,\"sale_page_url\":\"https://www.shop.example/ebh5/member-sale?sale_page_id\\u003d6970600877417715463\\u0026enter_from\\u003dbooklist_detail\"},{\"location\":4,\"sale_page_url\":\"https://www.shop.example/ebh5/member-sale?sale_page_id\\u003d6970600877417715463\\u0026enter_from\\u003dbook_reading_detail\"},{\"location\":5,\"sale_page_url\":\"https://www.shop.example/ebh5/member-sale?sale_page_id\\u003d6970600877417715463\\u0026enter_from\\u003dsonglist_detail\"},{\"location\":6,\"sale_page_url\":\"https://test.shop.example/ebh5/member-sale?sale_page_id\\u003d6969174122622637868\\u0026enter_from\\u003dsong_detail\"},{\"location\":7,\"sale_page_url\":\"https://www.shop.example/ebh5/member-sale?sale_page_id\\u003d6970600877417715463\\u0026enter_from\\u003dme_member_block\"},{\"location\":8,\"sale_page_url\":\"https://www.shop.example/ebh5/member-sale?sale_page_id\\u003d6970600877417715463\\u0026enter_from\\u003dbook_detail\"}],\"user_info_config\":{\"vip_bubble\":\"完成阅读返学费\"}}")
                cachedConfig = Gson().fromJson(tccConfig, Pb_Service.AppGlobalConfig::class.java)
            } catch (exception: Exception) {
            }
        }
        return cachedConfig
    }

    private fun getGlobalConfig() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 5179).isSupported) {
            return
        }
        // The request runs on PrekScheduler.io and results are delivered on the Android main
        // thread, so both consumers run on that thread.
        Pb_Service.getAppGlobalRxJava(Pb_Service.GetAppGlobalRequest())
            .subscribeOn(PrekScheduler.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(GlobalConfigSuccessConsumer, GlobalConfigErrorConsumer)
    }
}
