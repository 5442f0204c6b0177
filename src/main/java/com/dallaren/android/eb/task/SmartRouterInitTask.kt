/*
 * Sets up SmartRouter at startup with a fixed configuration string and the app context, adds two
 * login interceptors and registers PluginRouteRegistry for plugin routes. The registry builds
 * route rules from Mira's installed plugins. When a rule is registered, it loads that plugin by
 * package name and passes a failure text to f.T if loading fails.
 */
package com.dallaren.android.eb.task

import android.text.TextUtils
import com.bytedance.lego.init.model.d
import com.bytedance.mira.Mira
import com.bytedance.mira.plugin.Plugin
import com.bytedance.router.SmartRouter
import com.bytedance.router.rule.RouteRegistry
import com.bytedance.router.rule.RouteRule
import com.bytedance.sdk.account.utils.f
import com.dallaren.android.appcontext.AppConfigDelegate
import com.dallaren.android.eb.loginroute.LoginAuthInterceptor
import com.dallaren.android.eb.loginroute.NeedLoginInterceptor
import com.dallaren.android.eb.task.lifecycle.PerfWrapTask
import com.dallaren.android.eb.task.lifecycle.Task

class SmartRouterInitTask: d(), Task {

    override fun getModuleName(): String {
        return "app"
    }

    override fun getTaskName(): String {
        return "SmartRouterInitTask"
    }

    override fun run() {
        PerfWrapTask(this).run()
    }

    override fun execute() {
        SmartRouter.configRouter("eb4823")
        SmartRouter.init(AppConfigDelegate.context)
        //登录拦截和登录校验
        SmartRouter.addInterceptor(NeedLoginInterceptor())
        SmartRouter.addInterceptor(LoginAuthInterceptor())
        SmartRouter.setSupportPluginCallback(PluginRouteRegistry())
    }


    private class PluginRouteRegistry : RouteRegistry {
        override
        fun register(rule: RouteRule?, name: String?) {
            // Rules that are null or have an empty package name are ignored, so no plugin load is
            // tried for them.
            if (rule != null && !TextUtils.isEmpty(rule.getPackageName())) {
                val result = Mira.loadPlugin(rule.getPackageName())
                if (!result) {
                    f.T(AppConfigDelegate.context, "打开页面失败")
                }
            }
        }

        override fun getRules(): List<RouteRule> {
            val installedPlugins: MutableList<Plugin?>? = Mira.listPlugins()
            val listRule: MutableList<RouteRule> = java.util.LinkedList()
            // A null or empty plugin list gives back an empty mutable list, never null.
            if (installedPlugins.isNullOrEmpty()) {
                return listRule
            }
            for (plugin in installedPlugins) {
                // The loop assumes the list holds no null entries. A plugin missing its package
                // name, router module name or router regex is left out of the rules.
                if ((!TextUtils.isEmpty(plugin!!.mPackageName))
                    && (!TextUtils.isEmpty(plugin.mRouterModuleName))
                    && (!TextUtils.isEmpty(plugin.mRouterRegExp))
                ) {
                    // Arguments go in the order module name, package name, then regex.
                    listRule.add(
                        RouteRule(
                            plugin.mRouterModuleName,
                            plugin.mPackageName,
                            plugin.mRouterRegExp
                        )
                    )
                }
            }
            return listRule
        }
    }
}
