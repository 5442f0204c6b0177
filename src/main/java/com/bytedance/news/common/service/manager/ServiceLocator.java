/*
 * Maps a requested service interface to the object that implements it, so callers only need the
 * interface types named here. The single static lookup checks the given Class object against each
 * known interface in turn. It returns the first match, cast to the caller's type. Some branches
 * build a new implementation on every call, while others return whatever a static accessor on the
 * implementation yields, so whether two lookups share state depends on the branch taken. No state
 * is kept here and no call order is required; an interface with no branch gets null.
 */
package com.bytedance.news.common.service.manager;

import com.bytedance.news.common.settings.SettingsConfigProvider;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.selrirex.android.biz.IDeepLinkManager;
import com.selrirex.android.biz.PkgInfoApi;
import com.selrirex.android.monitor.alog.ALogUploadImpl;
import com.selrirex.android.monitor.alog.ThrowableALogImpl;
import com.selrirex.android.monitor.api.alog.IALogUpload;
import com.selrirex.android.monitor.api.alog.IThrowableALog;
import com.selrirex.android.monitor.api.content.IScreenShotMonitor;
import com.selrirex.android.monitor.api.launch.ILaunchTraceMonitor;
import com.selrirex.android.monitor.api.quality.IExQuality;
import com.selrirex.android.monitor.api.tracker.IGGLTrackerManager;
import com.selrirex.android.monitor.api.tracker.IPrekTracker;
import com.selrirex.android.monitor.api.tracker.IStayTimeTrackerHelper;
import com.selrirex.android.monitor.content.ScreenShotMonitor;
import com.selrirex.android.monitor.launch.LaunchTraceMonitor;
import com.selrirex.android.monitor.quality.ExQuality;
import com.selrirex.android.monitor.tracker.GGLTrackerManagerImpl;
import com.selrirex.android.monitor.tracker.PrekTrakcer;
import com.selrirex.android.monitor.tracker.StayTimeTrackerHelper;
import com.selrirex.android.monitor.tracker.TrackerConfigFactoryImpl;
import com.selrirex.android.network.AppNetEnvImpl;
import com.selrirex.android.network.CDNUrlConvertUtils;
import com.selrirex.android.network.ExTTNetHandler;
import com.selrirex.android.network.ICDNConfigProvider;
import com.selrirex.android.network.api.CarrierRegionSharedPsApi;
import com.selrirex.android.network.api.IAppNetConst;
import com.selrirex.android.network.api.IAppNetEnv;
import com.selrirex.android.network.api.ICDNUrlConvertUtils;
import com.selrirex.android.network.api.IHostApi;
import com.selrirex.android.network.api.IRpcBizInit;
import com.selrirex.android.network.api.ITTNetHandler;
import com.selrirex.android.network.ttnet.AppNetConst;
import com.selrirex.android.network.ttnet.CarrierRegionSharedPs;
import com.selrirex.android.webview.api.IWebViewBizApi;
import com.selrirex.android.webview.api.IWebViewFactory;
import com.selrirex.android.webview.api.gecko.IEyWebOffline;
import com.selrirex.android.webview.api.jsbridge.IBridgeUtil;
import com.selrirex.android.webview.api.permission.IWebViewPermissionReceiver;
import com.selrirex.android.webview.api.utils.IWebViewNetworkUtil;
import com.melbelor.android.edu.env.EnvManager;
import com.melbelor.android.edu.env.api.IEnvManager;
import com.melbelor.android.edu.resourcemanager.ResourceManagerFacade;
import com.melbelor.android.edu.resourcemanager.api.IResourceFacadeApi;
import com.dallaren.android.IAppLogUtil;
import com.dallaren.android.ILaunchTrace;
import com.dallaren.android.IThrowableUtil;
import com.dallaren.android.LaunchTraceImpl;
import com.dallaren.android.ThrowableUtilImpl;
import com.dallaren.android.appcontext.IAppConfig;
import com.dallaren.android.cdn.DynamicCDNImpl;
import com.dallaren.android.cdn.IDynamicCDNApi;
import com.dallaren.android.eb.IGameService;
import com.dallaren.android.eb.account.AccountManagerImpl2;
import com.dallaren.android.eb.account.api.IAccountManager;
import com.dallaren.android.eb.account.api.user.IUserManager;
import com.dallaren.android.eb.account.user.UserManager;
import com.dallaren.android.eb.biz.DeepLinkManager;
import com.dallaren.android.eb.biz.RpcBizInitImpl;
import com.dallaren.android.eb.config.AppConfigImpl;
import com.dallaren.android.eb.config.CDNConfigProviderImpl;
import com.dallaren.android.eb.config.ExResponseInterceptorImpl;
import com.dallaren.android.eb.config.HostApiImpl;
import com.dallaren.android.eb.config.LocalStoreUserIdManager;
import com.dallaren.android.eb.config.MvRxConfigImpl;
import com.dallaren.android.eb.config.api.TccConfigApi;
import com.dallaren.android.eb.feedback.history.api.entry.IFeedbackHistoryPage;
import com.dallaren.android.eb.feedback.history.impl.entry.FeedbackHistoryPage;
import com.dallaren.android.eb.flutter.bridge.FlutterServiceImpl;
import com.dallaren.android.eb.flutter.bridge.api.IFlutterBridgeService;
import com.dallaren.android.eb.dance.api.EfDancerApi;
import com.dallaren.android.eb.dancer.FunnyRecordImpl;
import com.dallaren.android.eb.followread.IFollowReadController;
import com.dallaren.android.eb.followread.IRouterManager;
import com.dallaren.android.eb.followread.RouterMangerImpl;
import com.dallaren.android.eb.followread.IModuleControllerApi;
import com.dallaren.android.eb.followread.ModuleControllerImpl;
import com.dallaren.android.eb.followread.controller.LabController;
import com.dallaren.android.eb.game.GameServiceImpl;
import com.dallaren.android.eb.h5.resource.ResourceNetImpl;
import com.dallaren.android.eb.h5.resource.api.IResourceNetApi;
import com.dallaren.android.eb.home.impl.HomePlugin;
import com.dallaren.android.eb.home_api.HomeApi;
import com.dallaren.android.eb.homepage.api.HomePageSharedPsApi;
import com.dallaren.android.eb.homepage.main.store.HomePageSharedPs;
import com.dallaren.android.eb.homepage.utils.PkgInfoImpl;
import com.dallaren.android.eb.impl.TccConfigImpl;
import com.dallaren.android.eb.jsbridge.CommonLifeCycleBridgeModule;
import com.dallaren.android.eb.jsbridge.MediaBridgeModule;
import com.dallaren.android.eb.jsbridge.api.CommonLifeCycleBridgeModuleApi;
import com.dallaren.android.eb.jsbridge.api.MediaBridgeModuleApi;
import com.dallaren.android.eb.launcher.api.AgreementSharedPsApi;
import com.dallaren.android.eb.launcher.store.AgreementSharedPs;
import com.dallaren.android.eb.login.api.LoginApi;
import com.dallaren.android.eb.login.api.LoginSharedPsApi;
import com.dallaren.android.eb.login.impl.LoginPlugin;
import com.dallaren.android.eb.login.impl.LoginSharedPs;
import com.dallaren.android.eb.onekeylogin.OneKeyLoginPlugin;
import com.dallaren.android.eb.onekeylogin.api.OneKeyLoginApi;
import com.dallaren.android.eb.practice.api.IEbLegoResFetcher;
import com.dallaren.android.eb.practice.api.IEbPracticeApi;
import com.dallaren.android.eb.practice.impl.EbPracticeImpl;
import com.dallaren.android.eb.practice.impl.lego.LegoResourceFetcher;
import com.dallaren.android.eb.settings.EbSettingsImpl;
import com.dallaren.android.eb.settings.SettingsConfigProviderImpl;
import com.dallaren.android.eb.settings.api.EbBusinessSettings;
import com.dallaren.android.eb.settings.api.EbCommonSettings;
import com.dallaren.android.eb.share.ShareImpl;
import com.dallaren.android.eb.share.api.IShareApi;
import com.dallaren.android.eb.store.ExPathImpl;
import com.dallaren.android.eb.store.ExStore;
import com.dallaren.android.eb.store.LocalStoreImpl;
import com.dallaren.android.eb.store.SaveMediaFileImpl;
import com.dallaren.android.eb.store.api.IExPath;
import com.dallaren.android.eb.store.api.IExStore;
import com.dallaren.android.eb.store.api.IGeckoFileStoreManager;
import com.dallaren.android.eb.store.api.ILocalStoreApi;
import com.dallaren.android.eb.store.api.ILocalStoreManager;
import com.dallaren.android.eb.store.api.ISaveMediaFile;
import com.dallaren.android.eb.store.api.IScopedStorage;
import com.dallaren.android.eb.store.geckostore.GeckoFileStoreManagerImpl;
import com.dallaren.android.eb.store.util.ScopedStorageUtils;
import com.dallaren.android.eb.webview.offline.GeckoWebDataSource;
import com.dallaren.android.eb.webview.offline.GeckoWebOfflineSettings;
import com.dallaren.android.eb.webview.offline.api.IGeckoWebDataSource;
import com.dallaren.android.eb.webview.offline.api.IGeckoWebOfflineSettings;
import com.dallaren.android.log.ILog;
import com.dallaren.android.log.LogImpl;
import com.dallaren.android.network.IImageUrlPacker;
import com.dallaren.android.network.IUrlConverter;
import com.dallaren.android.network.ImageUrlPackerImpl;
import com.dallaren.android.network.UrlConverterImpl;
import com.dallaren.android.slardar.ISlardarMonitor;
import com.dallaren.android.slardar.SlardarMonitorImpl;
import com.dallaren.android.slardar.appLog.AppLogUtilImpl;
import com.dallaren.android.store.IStoreFactory;
import com.dallaren.android.store.IStoreManager;
import com.dallaren.android.store.mmkv.StoreFactoryImpl;
import com.dallaren.android.store.mmkv.StoreManagerImpl;
import com.dallaren.android.threadpool.IPrekScheduler;
import com.dallaren.android.threadpool.IPrekThreadPool;
import com.dallaren.android.threadpool.PrekSchedulerImpl;
import com.dallaren.android.threadpool.PrekThreadPoolImpl;
import com.dallaren.android.update.api.IUpdateStrategy;
import com.dallaren.android.update.api.UpdateManagerApi;
import com.dallaren.android.update.impl.EyCommonContext;
import com.dallaren.android.update.impl.UpdateConfigImpl;
import com.dallaren.android.update.impl.UpdateManagerService;
import com.dallaren.android.update.impl.UpdateStrategy;
import com.service.middleware.applog.ApplogService;
import com.ss.android.common.applog.ApplogServiceImpl;
import com.ss.android.ex.event.api.ITrackerConfigFactory;
import com.ss.android.ex.event.api.ITrackerManager;
import com.ss.android.ex.event.impl.TrackerManagerImpl;
import com.ss.android.ex.ui.mvrx.interfaces.IMvRxConfig;
import com.ss.android.ex.ui.mvrx.interfaces.IResponseInterceptor;
import com.ss.android.ex.webview.WebViewBizImpl;
import com.ss.android.ex.webview.gecko.EyWebOffline;
import com.ss.android.ex.webview.jsbridge.BridgeUtil;
import com.ss.android.ex.webview.permission.WebViewPermissionReceiver;
import com.ss.android.ex.webview.utils.WebViewNetworkUtil;
import com.ss.android.ex.webview.webx.WebViewFactoryImpl;
import com.ss.android.update.IUpdateConfig;
import com.ss.android.update.SSUpdateChecker;
import com.ss.android.update.UpdateCheckerService;
import com.ss.android.update.UpdateService;
import com.ss.android.update.UpdateServiceImpl;

/**
 * Declares no fields, so it keeps nothing between calls and all state lives in the returned
 * implementations. Registering another service means adding a branch to the chain below plus the
 * matching import; nothing else has to change.
 */
public final class ServiceLocator {

    /**
     * Matches by reference equality on Class objects, so only the exact interface listed in a
     * branch hits. A subtype, a supertype, the implementation class itself, or the same name
     * loaded by another class loader all fall through to null. The cast to T is unchecked because
     * of erasure, so a wrong pairing would not fail here but at the caller's assignment as a
     * ClassCastException. A null argument matches no branch and returns null without throwing. For
     * example, getService(IShareApi.class) fails the first two comparisons, matches the third and
     * returns a new ShareImpl.
     */
    public static <T> T getService(Class<T> cls) {
        // Branches are tested top to bottom and the first equal one returns, so an entry near the
        // end costs more comparisons than one near the start. Because each condition is a plain
        // reference check, order only affects speed, not which object is returned.
        if (cls == ILocalStoreApi.class) {
            // A new LocalStoreImpl is made on each call, so two callers asking for ILocalStoreApi
            // hold separate objects and share only what that class itself keeps elsewhere.
            return (T) new LocalStoreImpl();
        }  else if (cls == IResourceFacadeApi.class) {
            // Unlike the branch above, this returns the result of a static accessor rather than
            // constructing an object, so repeated lookups get whatever that accessor hands out.
            return (T) ResourceManagerFacade.getInst();
        } else if (cls == IShareApi.class) {
            return (T) new ShareImpl();
        } else if (cls == IWebViewNetworkUtil.class) {
            return (T) WebViewNetworkUtil.getInst();
        } else if (cls == LoginSharedPsApi.class) {
            // Three of the branches named after shared preferences (login, carrier region, home
            // page) use getInstance instead of construction. The agreement one further down uses
            // getInstance as well.
            return (T) LoginSharedPs.getInstance();
        } else if (cls == IStayTimeTrackerHelper.class) {
            return (T) new StayTimeTrackerHelper();
        } else if (cls == IPrekThreadPool.class) {
            return (T) PrekThreadPoolImpl.getInst();
        } else if (cls == TccConfigApi.class) {
            return (T) new TccConfigImpl();
        } else if (cls == ICDNConfigProvider.class) {
            return (T) new CDNConfigProviderImpl();
        } else if (cls == OneKeyLoginApi.class) {
            return (T) new OneKeyLoginPlugin();
        } else if (cls == IGeckoWebOfflineSettings.class) {
            return (T) new GeckoWebOfflineSettings();
        } else if (cls == MediaBridgeModuleApi.class) {
            return (T) new MediaBridgeModule();
        } else if (cls == IGameService.class) {
            return (T) new GameServiceImpl();
        } else if (cls == IThrowableUtil.class) {
            return (T) new ThrowableUtilImpl();
        } else if (cls == IHostApi.class) {
            return (T) new HostApiImpl();
        } else if (cls == IExStore.class) {
            // The IExStore interface resolves to ExStore, while ILocalStoreApi and
            // ILocalStoreManager each resolve to other classes. The three storage keys therefore
            // never return the same object.
            return (T) new ExStore();
        } else if (cls == IEnvManager.class) {
            return (T) EnvManager.getInstance();
        } else if (cls == IExQuality.class) {
            return (T) new ExQuality();
        } else if (cls == IDynamicCDNApi.class) {
            return (T) new DynamicCDNImpl();
        } else if (cls == IGeckoFileStoreManager.class) {
            return (T) new GeckoFileStoreManagerImpl();
        } else if (cls == IResourceNetApi.class) {
            return (T) new ResourceNetImpl();
        } else if (cls == ISlardarMonitor.class) {
            return (T) new SlardarMonitorImpl();
        } else if (cls == IUrlConverter.class) {
            // Returns UrlConverterImpl from the imported network package. A second, fully
            // qualified IUrlConverter further down maps to a different implementation.
            return (T) UrlConverterImpl.getInst();
        } else if (cls == IDeepLinkManager.class) {
            return (T) new DeepLinkManager();
        } else if (cls == ISaveMediaFile.class) {
            return (T) SaveMediaFileImpl.getInst();
        } else if (cls == IMvRxConfig.class) {
            return (T) new MvRxConfigImpl();
        } else if (cls == CommonLifeCycleBridgeModuleApi.class) {
            return (T) new CommonLifeCycleBridgeModule();
        } else if (cls == IFlutterBridgeService.class) {
            return (T) FlutterServiceImpl.getInst();
        } else if (cls == IUpdateStrategy.class) {
            return (T) new UpdateStrategy();
        } else if (cls == IAppNetEnv.class) {
            return (T) new AppNetEnvImpl();
        } else if (cls == IAppLogUtil.class) {
            return (T) AppLogUtilImpl.getInst();
        } else if (cls == IPrekTracker.class) {
            // The implementation class here is PrekTrakcer, spelled as it is imported; a rename
            // must change both the import and this reference.
            return (T) PrekTrakcer.getInst();
        } else if (cls == EbBusinessSettings.class) {
            // EbBusinessSettings and EbCommonSettings both resolve to EbSettingsImpl, but each
            // branch constructs its own instance. A caller fetching both interfaces gets two
            // distinct objects, and settings kept on one instance are not seen through the other.
            return (T) new EbSettingsImpl();
        } else if (cls == IExPath.class) {
            return (T) new ExPathImpl();
        } else if (cls == IFeedbackHistoryPage.class) {
            return (T) new FeedbackHistoryPage();
        } else if (cls == IModuleControllerApi.class) {
            return (T) new ModuleControllerImpl();
        } else if (cls == IRouterManager.class) {
            return (T) new RouterMangerImpl();
        } else if (cls == EfDancerApi.class) {
            // The EfDancerApi key resolves to FunnyRecordImpl through its static accessor, so the
            // interface and implementation names do not line up; search by this branch rather than
            // by name.
            return (T) FunnyRecordImpl.getInst();
        } else if (cls == IWebViewFactory.class) {
            return (T) WebViewFactoryImpl.getInst();
        } else if (cls == IScopedStorage.class) {
            // IScopedStorage resolves to ScopedStorageUtils, built fresh on each call.
            return (T) new ScopedStorageUtils();
        } else if (cls == CarrierRegionSharedPsApi.class) {
            return (T) CarrierRegionSharedPs.getInstance();
        } else if (cls == IGeckoWebDataSource.class) {
            return (T) new GeckoWebDataSource();
        } else if (cls == IBridgeUtil.class) {
            return (T) BridgeUtil.getInst();
        } else if (cls == IEyWebOffline.class) {
            return (T) EyWebOffline.getInst();
        } else if (cls == IWebViewBizApi.class) {
            return (T) new WebViewBizImpl();
        } else if (cls == SettingsConfigProvider.class) {
            return (T) new SettingsConfigProviderImpl();
        } else if (cls == EbCommonSettings.class) {
            // This is the second key for EbSettingsImpl, described at the EbBusinessSettings
            // branch.
            return (T) new EbSettingsImpl();
        } else if (cls == IResponseInterceptor.class) {
            return (T) new ExResponseInterceptorImpl();
        } else if (cls == LoginApi.class) {
            return (T) new LoginPlugin();
        } else if (cls == ILaunchTrace.class) {
            return (T) new LaunchTraceImpl();
        } else if (cls == AppCommonContext.class) {
            // AppCommonContext resolves to EyCommonContext from the update module, a new object
            // per lookup.
            return (T) new EyCommonContext();
        } else if (cls == IUpdateConfig.class) {
            return (T) new UpdateConfigImpl();
        } else if (cls == IAppConfig.class) {
            return (T) AppConfigImpl.getInst();
        } else if (cls == IUserManager.class) {
            return (T) UserManager.getInst();
        } else if (cls == com.bytedance.minddance.android.cdn.api.IUrlConverter.class) {
            return (T) com.bytedance.minddance.android.common.network.UrlConverterImpl.getInst();
        } else if (cls == HomeApi.class) {
            return (T) new HomePlugin();
        } else if (cls == IScreenShotMonitor.class) {
            return (T) new ScreenShotMonitor();
        } else if (cls == UpdateManagerApi.class) {
            return (T) new UpdateManagerService();
        } else if (cls == HomePageSharedPsApi.class) {
            return (T) HomePageSharedPs.getInstance();
        } else if (cls == IRpcBizInit.class) {
            return (T) new RpcBizInitImpl();
        } else if (cls == IALogUpload.class) {
            return (T) new ALogUploadImpl();
        } else if (cls == ILaunchTraceMonitor.class) {
            return (T) new LaunchTraceMonitor();
        } else if (cls == ITrackerManager.class) {
            return (T) new TrackerManagerImpl();
        } else if (cls == IGGLTrackerManager.class) {
            return (T) new GGLTrackerManagerImpl();
        } else if (cls == IPrekScheduler.class) {
            return (T) PrekSchedulerImpl.getInst();
        } else if (cls == IEbLegoResFetcher.class) {
            return (T) LegoResourceFetcher.getInst();
        } else if (cls == ITTNetHandler.class) {
            return (T) ExTTNetHandler.getInst();
        } else if (cls == ITrackerConfigFactory.class) {
            return (T) new TrackerConfigFactoryImpl();
        } else if (cls == ILocalStoreManager.class) {
            return (T) new LocalStoreUserIdManager();
        } else if (cls == PkgInfoApi.class) {
            return (T) PkgInfoImpl.getInstance();
        } else if (cls == AgreementSharedPsApi.class) {
            return (T) AgreementSharedPs.getInstance();
        } else if (cls == ICDNUrlConvertUtils.class) {
            return (T) CDNUrlConvertUtils.getInst();
        } else if (cls == IFollowReadController.class) {
            // IFollowReadController resolves to LabController through its static accessor; the
            // interface name does not point to this class.
            return (T) LabController.getInst();
        } else if (cls == IImageUrlPacker.class) {
            return (T) ImageUrlPackerImpl.getInst();
        } else if (cls == IAccountManager.class) {
            return (T) AccountManagerImpl2.getInst();
        } else if (cls == ILog.class) {
            return (T) new LogImpl();
        } else if (cls == IEbPracticeApi.class) {
            return (T) new EbPracticeImpl();
        } else if (cls == IStoreManager.class) {
            return (T) StoreManagerImpl.getInst();
        } else if (cls == IStoreFactory.class) {
            return (T) new StoreFactoryImpl();
        } else if (cls == IThrowableALog.class) {
            return (T) new ThrowableALogImpl();
        } else if (cls == IAppNetConst.class) {
            return (T) AppNetConst.getInst();
        } else if (cls == IWebViewPermissionReceiver.class) {
            return (T) WebViewPermissionReceiver.getInst();
        } else if (cls == ApplogService.class) {
            return (T) new ApplogServiceImpl();
        } else if (cls == UpdateCheckerService.class) {
            return (T) new SSUpdateChecker();
        } else if (cls == UpdateService.class) {
            return (T) new UpdateServiceImpl();
        }
        // Reached when no branch matched, including for a null argument or an unregistered
        // interface. Callers receive null instead of an exception, so they must check the result
        // before use.
        return null;
    }

}
