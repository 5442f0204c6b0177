package com.dallaren.android

import android.app.Application
import android.content.Context
import com.bytedance.news.common.service.manager.ServiceManager
import com.dallaren.android.appcontext.IAppConfig
import com.dallaren.android.log.ILog
import com.dallaren.android.log.LogImpl
import com.dallaren.android.store.IStoreFactory
import com.dallaren.android.store.IStoreManager
import com.dallaren.android.store.mmkv.StoreFactoryImpl
import com.dallaren.android.store.mmkv.StoreManagerImpl
import com.dallaren.android.threadpool.IPrekScheduler
import com.dallaren.android.threadpool.IPrekThreadPool
import com.dallaren.android.threadpool.PrekSchedulerImpl
import com.dallaren.android.threadpool.PrekThreadPoolImpl
import com.selrirex.android.monitor.api.launch.ILaunchTraceMonitor
import com.selrirex.android.monitor.api.tracker.IPrekTracker
import com.selrirex.android.monitor.api.tracker.IStayTimeTrackerHelper
import com.selrirex.android.monitor.launch.LaunchTraceMonitor
import com.selrirex.android.monitor.tracker.PrekTrakcer
import com.selrirex.android.monitor.tracker.TrackerConfigFactoryImpl
import com.ss.android.ex.event.api.ITrackerConfigFactory
import com.ss.android.ex.event.api.ITrackerManager
import com.ss.android.ex.event.impl.TrackerManagerImpl
import com.selrirex.android.monitor.tracker.StayTimeTrackerHelper
import org.robolectric.RuntimeEnvironment

/**
 * The common part's rows of the app's service table (ServiceLocator), registered as the table
 * would hand them out, for tests that run before the table compiles; and, until the start's
 * AppConfigImpl compiles, the app's configuration on the test's application.
 */
object CommonServices {
    private object TestAppConfig : IAppConfig {
        override fun getPid() = android.os.Process.myPid()
        override fun getAppName() = "dino_reading"
        override fun getBuildInfo() = ""
        override fun isDebug() = false
        override fun getChannelId() = 0
        override fun getChannel() = "local_test"
        override fun getVersionName() = "1.0.0"
        override fun getVersionCode() = 1
        override fun getUpdateVersionCode() = 1
        override fun getFeedBackAppKey() = ""
        override fun getAid() = 0
        override fun getServerDeviceId() = ""
        override fun isUseBoe() = false
        override fun getContext(): Context = RuntimeEnvironment.getApplication()
        override fun isAdminMode() = false
        override fun getApplication(): Application = RuntimeEnvironment.getApplication()
        override fun getPackageName(): String = getApplication().packageName
        override fun getLanguage() = "zh"
        override fun getRegion() = "CN"
    }

    fun register() {
        ServiceManager.registerService(IAppConfig::class.java, TestAppConfig)
        ServiceManager.registerService(ILog::class.java, LogImpl())
        ServiceManager.registerService(IPrekThreadPool::class.java, PrekThreadPoolImpl.getInst())
        ServiceManager.registerService(IPrekScheduler::class.java, PrekSchedulerImpl.inst)
        ServiceManager.registerService(IStoreFactory::class.java, StoreFactoryImpl())
        ServiceManager.registerService(IStoreManager::class.java, StoreManagerImpl.inst)
        ServiceManager.registerService(IStayTimeTrackerHelper::class.java, StayTimeTrackerHelper())
        ServiceManager.registerService(ITrackerManager::class.java, TrackerManagerImpl())
        ServiceManager.registerService(ITrackerConfigFactory::class.java, TrackerConfigFactoryImpl())
        ServiceManager.registerService(IPrekTracker::class.java, PrekTrakcer.getInst())
        ServiceManager.registerService(ILaunchTraceMonitor::class.java, LaunchTraceMonitor())
    }
}
