/*
 * Builds and serves one static graph of start-up work, keyed by string id. getTaskInfoMap fills a
 * shared map on its first call with one TaskInfo per id. Some ids are ordered _START/_END markers
 * for phases of the application, splash and main screens; the rest are real tasks, each wired to
 * the markers and tasks upstream and downstream of it. Marker entries carry no task object and
 * pass "init_shceduler_internal_task" as their class name, while real tasks pass their class name
 * and a new instance. The delay-info list and the two TaskQueueItem queues are static as well, and
 * each getter returns the live object, so every caller shares and can change the same state.
 */
package com.bytedance.lego.init;

import com.bytedance.lego.init.model.DelayTaskInfo;
import com.bytedance.lego.init.model.FeedShowTaskInfo;
import com.bytedance.lego.init.model.TaskInfo;
import com.bytedance.lego.init.model.TaskQueueItem;
import com.bytedance.lego.init.model.TaskStage;
import com.dallaren.android.eb.task.AccountInitTask;
import com.dallaren.android.eb.task.AlogInitTask;
import com.dallaren.android.eb.task.AppLifeCycleInitTask;
import com.dallaren.android.eb.task.CookieInitTask;
import com.dallaren.android.eb.task.CourseResourceManagerInitTask;
import com.dallaren.android.eb.task.FeedBackerInitTask;
import com.dallaren.android.eb.task.FlutterInitTask;
import com.dallaren.android.eb.task.GglCookieInitTask;
import com.dallaren.android.eb.task.LazyBizLoadTask;
import com.dallaren.android.eb.task.LocalStoreInitTask;
import com.dallaren.android.eb.task.MiniGameInitTask;
import com.dallaren.android.eb.task.MiraInitTask;
import com.dallaren.android.eb.task.MiraPluginDownloadTask;
import com.dallaren.android.eb.task.NetworkInitTask;
import com.dallaren.android.eb.task.PraiseDialogInitTask;
import com.dallaren.android.eb.task.PreKDialogInitTask;
import com.dallaren.android.eb.task.PreKImageInitTask;
import com.dallaren.android.eb.task.PreKQualityInitTask;
import com.dallaren.android.eb.task.PreLoadGeckoInfoTask;
import com.dallaren.android.eb.task.PrivacyAnchorInitTask;
import com.dallaren.android.eb.task.SettingsInitTask;
import com.dallaren.android.eb.task.ShareInitTask;
import com.dallaren.android.eb.task.SimpleMonitorInitTask;
import com.dallaren.android.eb.task.SlardarInitTask;
import com.dallaren.android.eb.task.SmartRouterInitTask;
import com.dallaren.android.eb.task.SongInitTask;
import com.dallaren.android.eb.task.TTWebViewInitTask;
import com.dallaren.android.eb.task.TccConfigInitTask;
import com.dallaren.android.eb.task.WebXInitTask;
import com.dallaren.android.eb.task.WebviewGpuCacheTask;
import com.dallaren.android.eb.task.WranglerInitTask;
import com.dallaren.android.eb.task.group.AllProcessTrivialShortOnCreateInitTask;
import com.dallaren.android.eb.task.push.PushInitTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Has only static members, so each class loader holds one copy of the graph, the delay list and
 * both queues. Every getter returns one of those shared objects itself, never a copy.
 */
public final class InitTaskRegistry {
    private static final List<Object> pendingTasks = new ArrayList();
    /**
     * Iterated by getDelayTaskInfos only while delayTaskInfos is still null, so elements added
     * here after that first call are never read by it.
     */
    private static final List<Object> delayedTasks = new ArrayList();
    private static final List<Object> reservedTasks = new ArrayList();
    private static List<TaskStage> taskStages = null;
    /**
     * Null means "not built yet". getDelayTaskInfos assigns it once and returns that same list
     * object from then on, and nothing in this class sets it back to null.
     */
    private static List<DelayTaskInfo> delayTaskInfos = null;
    private static List<FeedShowTaskInfo> feedShowTaskInfos = null;
    /**
     * Keys are task ids, which can differ from class names: id "PreKImageTask" holds a
     * PreKImageInitTask, "FeedbackerInitTask" holds a FeedBackerInitTask, and "PrivacyAnchorTask"
     * holds a PrivacyAnchorInitTask. Dependency lists refer to these ids, so any lookup or new
     * edge must use the id, not the class name. Whether the map is empty is the only test of
     * whether the graph still needs building.
     */
    private static final Map<String, TaskInfo> taskInfoMap = new HashMap();
    /**
     * getPrimaryQueue returns this list object itself, and clearQueues empties it together with
     * secondaryQueue. The field is not final, but no code here assigns it a new list, so
     * references handed out earlier stay current.
     */
    private static List<TaskQueueItem> primaryQueue = new LinkedList();
    /**
     * Paired with primaryQueue. Both getters and clearQueues always act on the two lists together.
     */
    private static List<TaskQueueItem> secondaryQueue = new LinkedList();

    // Lazily builds the init task graph, keyed by task id.
    public static Map<String, TaskInfo> getTaskInfoMap() {
        // The build runs only while the map is empty. The first call fills it, and later calls go
        // straight to the return with the same entries and task instances. If a caller empties the
        // returned map, the next call rebuilds everything and creates new task objects.
        if (taskInfoMap.isEmpty()) {
            taskInfoMap.clear();
            // Each entry gets four new lists, passed in constructor order. The fourth argument
            // holds process names, either "main" or "all". The fifth holds downstream ids, meaning
            // entries whose sixth list names this one. The sixth and seventh are separate lists
            // holding the same upstream ids. Entries may name ids that are put later, because a
            // HashMap has no insertion order. Putting the same id twice would silently replace the
            // first entry.
            ArrayList arrayList = new ArrayList();
            ArrayList arrayList2 = new ArrayList();
            ArrayList arrayList3 = new ArrayList();
            ArrayList arrayList4 = new ArrayList();
            arrayList.add("MAIN_ONRESUME2SUPER_END");
            arrayList2.add("MAIN_SUPER2ONCREATEEND_END");
            arrayList3.add("MAIN_SUPER2ONCREATEEND_END");
            arrayList4.add("main");
            // A marker entry uses the eight-argument form with no task object. Its float,
            // 13.497513, is exactly one above the 12.497513 of MAIN_ONRESUME2SUPER_END, its only
            // downstream id. That MAIN_ONRESUME2SUPER_END entry in turn lists this id as upstream,
            // so the pair is mirrored.
            taskInfoMap.put("MAIN_ONRESUME2SUPER_START", new TaskInfo("MAIN_ONRESUME2SUPER_START", true, 13.497513f, arrayList4, arrayList, arrayList2, arrayList3, "init_shceduler_internal_task"));
            ArrayList arrayList5 = new ArrayList();
            ArrayList arrayList6 = new ArrayList();
            ArrayList arrayList7 = new ArrayList();
            ArrayList arrayList8 = new ArrayList();
            arrayList5.add("TTWebViewInitTask");
            arrayList5.add("tt_webview_gpu_cache_task_id");
            arrayList5.add("MAIN_ONCREATE2SUPER_END");
            arrayList6.add("APP_SUPER2ATTACHBASEEND_START");
            arrayList6.add("NetworkInitTask");
            arrayList7.add("APP_SUPER2ATTACHBASEEND_START");
            arrayList7.add("NetworkInitTask");
            arrayList8.add("all");
            // This is the first real task and uses the nine-argument form: a class name plus a new
            // MiraInitTask instance. Its upstream ids are APP_SUPER2ATTACHBASEEND_START and
            // NetworkInitTask. Its downstream ids are both web-view task ids and
            // MAIN_ONCREATE2SUPER_END, and each of those lists MIRA_INIT_TASK_ID upstream.
            // Changing an edge on one side therefore means editing the matching list in the other
            // entry as well.
            taskInfoMap.put("MIRA_INIT_TASK_ID", new TaskInfo("MIRA_INIT_TASK_ID", true, 51.497513f, arrayList8, arrayList5, arrayList6, arrayList7, "com.dallaren.android.eb.task.MiraInitTask", new MiraInitTask()));
            ArrayList arrayList9 = new ArrayList();
            ArrayList arrayList10 = new ArrayList();
            ArrayList arrayList11 = new ArrayList();
            ArrayList arrayList12 = new ArrayList();
            arrayList9.add("MAIN_ONRESUME2SUPER_START");
            arrayList10.add("MAIN_SUPER2ONCREATEEND_START");
            arrayList11.add("MAIN_SUPER2ONCREATEEND_START");
            arrayList12.add("main");
            // Sits between MAIN_SUPER2ONCREATEEND_START upstream and MAIN_ONRESUME2SUPER_START
            // downstream. It has no tasks attached of its own, so it only passes the chain along,
            // with its float again one above its successor's (14.497513 against 13.497513).
            taskInfoMap.put("MAIN_SUPER2ONCREATEEND_END", new TaskInfo("MAIN_SUPER2ONCREATEEND_END", true, 14.497513f, arrayList12, arrayList9, arrayList10, arrayList11, "init_shceduler_internal_task"));
            ArrayList arrayList13 = new ArrayList();
            ArrayList arrayList14 = new ArrayList();
            ArrayList arrayList15 = new ArrayList();
            ArrayList arrayList16 = new ArrayList();
            arrayList13.add("SPLASH_ONCREATE2SUPER_END");
            arrayList14.add("APP_SUPER2ONCREATEEND_END");
            arrayList15.add("APP_SUPER2ONCREATEEND_END");
            arrayList16.add("main");
            // Joins the application-phase markers to the splash-phase markers. Its only upstream
            // id is APP_SUPER2ONCREATEEND_END, and that entry's downstream list holds just this
            // id. Unlike the application markers, which use "all", every splash and main marker
            // here uses the "main" process list.
            taskInfoMap.put("SPLASH_ONCREATE2SUPER_START", new TaskInfo("SPLASH_ONCREATE2SUPER_START", true, 25.497513f, arrayList16, arrayList13, arrayList14, arrayList15, "init_shceduler_internal_task"));
            ArrayList arrayList17 = new ArrayList();
            ArrayList arrayList18 = new ArrayList();
            ArrayList arrayList19 = new ArrayList();
            ArrayList arrayList20 = new ArrayList();
            arrayList17.add("APP_ONCREATE2SUPER_START");
            arrayList18.add("APP_SUPER2ATTACHBASEEND_START");
            arrayList19.add("APP_SUPER2ATTACHBASEEND_START");
            arrayList20.add("all");
            // Its only upstream id is the matching START marker, even though that START entry also
            // fans out to many tasks. Those tasks are linked further down the chain through
            // APP_ONCREATE2SUPER_START and later markers, not back into this END marker.
            taskInfoMap.put("APP_SUPER2ATTACHBASEEND_END", new TaskInfo("APP_SUPER2ATTACHBASEEND_END", true, 603.4975f, arrayList20, arrayList17, arrayList18, arrayList19, "init_shceduler_internal_task"));
            ArrayList arrayList21 = new ArrayList();
            ArrayList arrayList22 = new ArrayList();
            ArrayList arrayList23 = new ArrayList();
            ArrayList arrayList24 = new ArrayList();
            arrayList22.add("MAIN_SUPER2ONRESUMEEND_START");
            arrayList23.add("MAIN_SUPER2ONRESUMEEND_START");
            arrayList24.add("main");
            // This leaf has an empty downstream list and the lowest float in the map, 1.4975125,
            // which it shares with every other entry whose downstream list is empty. Its single
            // upstream id is MAIN_SUPER2ONRESUMEEND_START, so it hangs off the last main-screen
            // phase.
            taskInfoMap.put("FlutterInitTask", new TaskInfo("FlutterInitTask", true, 1.4975125f, arrayList24, arrayList21, arrayList22, arrayList23, "com.dallaren.android.eb.task.FlutterInitTask", new FlutterInitTask()));
            ArrayList arrayList25 = new ArrayList();
            ArrayList arrayList26 = new ArrayList();
            ArrayList arrayList27 = new ArrayList();
            ArrayList arrayList28 = new ArrayList();
            arrayList25.add("APP_ATTACHBASE2SUPER_END");
            arrayList28.add("all");
            // This is the root of the graph. Its upstream lists are both empty, and its float of
            // 1517.4976 is the highest in the map. Each APP marker after it drops in turn:
            // 1516.4976, 1515.4976, 603.4975, 602.4975, 278.4975, 277.4975, 26.497513.
            taskInfoMap.put("APP_ATTACHBASE2SUPER_START", new TaskInfo("APP_ATTACHBASE2SUPER_START", true, 1517.4976f, arrayList28, arrayList25, arrayList26, arrayList27, "init_shceduler_internal_task"));
            ArrayList arrayList29 = new ArrayList();
            ArrayList arrayList30 = new ArrayList();
            ArrayList arrayList31 = new ArrayList();
            ArrayList arrayList32 = new ArrayList();
            arrayList29.add("SPLASH_SUPER2ONCREATEEND_START");
            arrayList30.add("SPLASH_ONCREATE2SUPER_START");
            arrayList31.add("SPLASH_ONCREATE2SUPER_START");
            arrayList32.add("main");
            // Its upstream id is SPLASH_ONCREATE2SUPER_START and its downstream id is
            // SPLASH_SUPER2ONCREATEEND_START, continuing the splash chain at 24.497513.
            taskInfoMap.put("SPLASH_ONCREATE2SUPER_END", new TaskInfo("SPLASH_ONCREATE2SUPER_END", true, 24.497513f, arrayList32, arrayList29, arrayList30, arrayList31, "init_shceduler_internal_task"));
            ArrayList arrayList33 = new ArrayList();
            ArrayList arrayList34 = new ArrayList();
            ArrayList arrayList35 = new ArrayList();
            ArrayList arrayList36 = new ArrayList();
            arrayList34.add("MAIN_SUPER2ONRESUMEEND_START");
            arrayList35.add("MAIN_SUPER2ONRESUMEEND_START");
            arrayList36.add("main");
            // Matches FlutterInitTask in process list, upstream list, empty downstream list and
            // float. The only difference is false instead of true as the second argument, whose
            // meaning is set by TaskInfo.
            taskInfoMap.put("GglCookieInitTask", new TaskInfo("GglCookieInitTask", false, 1.4975125f, arrayList36, arrayList33, arrayList34, arrayList35, "com.dallaren.android.eb.task.GglCookieInitTask", new GglCookieInitTask()));
            ArrayList arrayList37 = new ArrayList();
            ArrayList arrayList38 = new ArrayList();
            ArrayList arrayList39 = new ArrayList();
            ArrayList arrayList40 = new ArrayList();
            arrayList37.add("APP_SUPER2ONCREATEEND_END");
            arrayList38.add("APP_SUPER2ONCREATEEND_START");
            arrayList38.add("LocalStoreInitTask");
            arrayList39.add("APP_SUPER2ONCREATEEND_START");
            arrayList39.add("LocalStoreInitTask");
            arrayList40.add("all");
            // Placed inside the APP_SUPER2ONCREATEEND window: upstream are that START marker and
            // LocalStoreInitTask, downstream is the END marker. Its process list is "all", the
            // same as the markers on both sides of it.
            taskInfoMap.put("SettingsInitTask", new TaskInfo("SettingsInitTask", false, 27.497513f, arrayList40, arrayList37, arrayList38, arrayList39, "com.dallaren.android.eb.task.SettingsInitTask", new SettingsInitTask()));
            ArrayList arrayList41 = new ArrayList();
            ArrayList arrayList42 = new ArrayList();
            ArrayList arrayList43 = new ArrayList();
            ArrayList arrayList44 = new ArrayList();
            arrayList41.add("MAIN_ONCREATE2SUPER_END");
            arrayList42.add("APP_SUPER2ONCREATEEND_START");
            arrayList42.add("LocalStoreInitTask");
            arrayList42.add("NetworkInitTask");
            arrayList43.add("APP_SUPER2ONCREATEEND_START");
            arrayList43.add("LocalStoreInitTask");
            arrayList43.add("NetworkInitTask");
            arrayList44.add("main");
            // The key is the lower-case "wrangler_init_task_id", not the class name
            // WranglerInitTask, and that exact string is what APP_SUPER2ONCREATEEND_START,
            // LocalStoreInitTask, NetworkInitTask and MAIN_ONCREATE2SUPER_END list. The entry runs
            // in "main" while its upstream LocalStoreInitTask is listed for "all".
            taskInfoMap.put("wrangler_init_task_id", new TaskInfo("wrangler_init_task_id", false, 17.497513f, arrayList44, arrayList41, arrayList42, arrayList43, "com.dallaren.android.eb.task.WranglerInitTask", new WranglerInitTask()));
            ArrayList arrayList45 = new ArrayList();
            ArrayList arrayList46 = new ArrayList();
            ArrayList arrayList47 = new ArrayList();
            ArrayList arrayList48 = new ArrayList();
            arrayList45.add("SPLASH_SUPER2ONCREATEEND_END");
            arrayList46.add("SPLASH_ONCREATE2SUPER_END");
            arrayList47.add("SPLASH_ONCREATE2SUPER_END");
            arrayList48.add("main");
            // Has the same one-in, one-out shape as the other splash markers: upstream is
            // SPLASH_ONCREATE2SUPER_END, downstream is SPLASH_SUPER2ONCREATEEND_END.
            taskInfoMap.put("SPLASH_SUPER2ONCREATEEND_START", new TaskInfo("SPLASH_SUPER2ONCREATEEND_START", true, 23.497513f, arrayList48, arrayList45, arrayList46, arrayList47, "init_shceduler_internal_task"));
            ArrayList arrayList49 = new ArrayList();
            ArrayList arrayList50 = new ArrayList();
            ArrayList arrayList51 = new ArrayList();
            ArrayList arrayList52 = new ArrayList();
            arrayList49.add("SlardarInitTask");
            arrayList49.add("APP_SUPER2ONCREATEEND_END");
            arrayList50.add("APP_SUPER2ATTACHBASEEND_START");
            arrayList51.add("APP_SUPER2ATTACHBASEEND_START");
            arrayList52.add("all");
            // Its upstream id is APP_SUPER2ATTACHBASEEND_START. Downstream are SlardarInitTask and
            // APP_SUPER2ONCREATEEND_END, so both of those entries must keep "PushInitTask" in
            // their upstream lists. The class comes from the push subpackage, but the key is still
            // the plain id.
            taskInfoMap.put("PushInitTask", new TaskInfo("PushInitTask", true, 168.49751f, arrayList52, arrayList49, arrayList50, arrayList51, "com.dallaren.android.eb.task.push.PushInitTask", new PushInitTask()));
            ArrayList arrayList53 = new ArrayList();
            ArrayList arrayList54 = new ArrayList();
            ArrayList arrayList55 = new ArrayList();
            ArrayList arrayList56 = new ArrayList();
            arrayList53.add("CourseResourceManagerInitTask");
            arrayList53.add("FeedbackerInitTask");
            arrayList53.add("FlutterInitTask");
            arrayList53.add("GglCookieInitTask");
            arrayList53.add("MiniGameInitTask");
            arrayList53.add("MIRA_PLUGIN_DOWNLOAD_TASK_ID");
            arrayList53.add("PraiseDialogInitTask");
            arrayList53.add("preload_gecko_info_task");
            arrayList53.add("SongInitTask");
            arrayList53.add("MAIN_SUPER2ONRESUMEEND_END");
            arrayList54.add("MAIN_ONRESUME2SUPER_END");
            arrayList55.add("MAIN_ONRESUME2SUPER_END");
            arrayList56.add("main");
            // The widest fan-out in the main-screen phase. Nine leaf tasks plus
            // MAIN_SUPER2ONRESUMEEND_END list this marker upstream, and all ten appear in its
            // downstream list.
            taskInfoMap.put("MAIN_SUPER2ONRESUMEEND_START", new TaskInfo("MAIN_SUPER2ONRESUMEEND_START", true, 11.497513f, arrayList56, arrayList53, arrayList54, arrayList55, "init_shceduler_internal_task"));
            ArrayList arrayList57 = new ArrayList();
            ArrayList arrayList58 = new ArrayList();
            ArrayList arrayList59 = new ArrayList();
            ArrayList arrayList60 = new ArrayList();
            arrayList57.add("MAIN_SUPER2ONRESUMEEND_START");
            arrayList58.add("MAIN_ONRESUME2SUPER_START");
            arrayList59.add("MAIN_ONRESUME2SUPER_START");
            arrayList60.add("main");
            // Sits between MAIN_ONRESUME2SUPER_START upstream and MAIN_SUPER2ONRESUMEEND_START
            // downstream, with float 12.497513.
            taskInfoMap.put("MAIN_ONRESUME2SUPER_END", new TaskInfo("MAIN_ONRESUME2SUPER_END", true, 12.497513f, arrayList60, arrayList57, arrayList58, arrayList59, "init_shceduler_internal_task"));
            ArrayList arrayList61 = new ArrayList();
            ArrayList arrayList62 = new ArrayList();
            ArrayList arrayList63 = new ArrayList();
            ArrayList arrayList64 = new ArrayList();
            arrayList62.add("MAIN_SUPER2ONRESUMEEND_START");
            arrayList63.add("MAIN_SUPER2ONRESUMEEND_START");
            arrayList64.add("main");
            // The key spells "Feedbacker" while the class name string and the instance use
            // FeedBackerInitTask. The id is what MAIN_SUPER2ONRESUMEEND_START lists downstream, so
            // that spelling must match the key exactly.
            taskInfoMap.put("FeedbackerInitTask", new TaskInfo("FeedbackerInitTask", true, 1.4975125f, arrayList64, arrayList61, arrayList62, arrayList63, "com.dallaren.android.eb.task.FeedBackerInitTask", new FeedBackerInitTask()));
            ArrayList arrayList65 = new ArrayList();
            ArrayList arrayList66 = new ArrayList();
            ArrayList arrayList67 = new ArrayList();
            ArrayList arrayList68 = new ArrayList();
            arrayList66.add("APP_SUPER2ONCREATEEND_START");
            arrayList66.add("NetworkInitTask");
            arrayList67.add("APP_SUPER2ONCREATEEND_START");
            arrayList67.add("NetworkInitTask");
            arrayList68.add("main");
            // A leaf under two upstream ids, APP_SUPER2ONCREATEEND_START and NetworkInitTask. Both
            // of those entries list "LazyBizLoadTask" downstream.
            taskInfoMap.put("LazyBizLoadTask", new TaskInfo("LazyBizLoadTask", false, 1.4975125f, arrayList68, arrayList65, arrayList66, arrayList67, "com.dallaren.android.eb.task.LazyBizLoadTask", new LazyBizLoadTask()));
            ArrayList arrayList69 = new ArrayList();
            ArrayList arrayList70 = new ArrayList();
            ArrayList arrayList71 = new ArrayList();
            ArrayList arrayList72 = new ArrayList();
            arrayList70.add("MAIN_SUPER2ONRESUMEEND_START");
            arrayList70.add("PrivacyAnchorTask");
            arrayList71.add("MAIN_SUPER2ONRESUMEEND_START");
            arrayList71.add("PrivacyAnchorTask");
            arrayList72.add("main");
            // Unlike the other leaves under MAIN_SUPER2ONRESUMEEND_START, this one also lists
            // PrivacyAnchorTask upstream. PrivacyAnchorTask's downstream list carries
            // "MiniGameInitTask" to match.
            taskInfoMap.put("MiniGameInitTask", new TaskInfo("MiniGameInitTask", false, 1.4975125f, arrayList72, arrayList69, arrayList70, arrayList71, "com.dallaren.android.eb.task.MiniGameInitTask", new MiniGameInitTask()));
            ArrayList arrayList73 = new ArrayList();
            ArrayList arrayList74 = new ArrayList();
            ArrayList arrayList75 = new ArrayList();
            ArrayList arrayList76 = new ArrayList();
            arrayList73.add("AlogInitTask");
            arrayList73.add("PreKImageTask");
            arrayList73.add("SettingsInitTask");
            arrayList73.add("APP_SUPER2ONCREATEEND_END");
            arrayList73.add("AccountInitTask");
            arrayList73.add("tcc_config_init_task_id");
            arrayList73.add("wrangler_init_task_id");
            arrayList73.add("AppLifeCycleInitTask");
            arrayList73.add("LazyBizLoadTask");
            arrayList73.add("ShareInitTask");
            arrayList74.add("APP_ONCREATE2SUPER_END");
            arrayList75.add("APP_ONCREATE2SUPER_END");
            arrayList76.add("all");
            // Fans out to ten ids: the END marker and nine tasks. That END marker lists
            // PreKImageTask and SettingsInitTask upstream too, alongside this START marker.
            taskInfoMap.put("APP_SUPER2ONCREATEEND_START", new TaskInfo("APP_SUPER2ONCREATEEND_START", true, 277.4975f, arrayList76, arrayList73, arrayList74, arrayList75, "init_shceduler_internal_task"));
            ArrayList arrayList77 = new ArrayList();
            ArrayList arrayList78 = new ArrayList();
            ArrayList arrayList79 = new ArrayList();
            ArrayList arrayList80 = new ArrayList();
            arrayList77.add("MAIN_ONCREATE2SUPER_END");
            arrayList78.add("APP_ONCREATE2SUPER_START");
            arrayList79.add("APP_ONCREATE2SUPER_START");
            arrayList80.add("main");
            // Spans phases: its upstream id is APP_ONCREATE2SUPER_START, but its downstream id is
            // MAIN_ONCREATE2SUPER_END, the main-screen marker. Its float of 17.497513 is one above
            // that marker's 16.497513.
            taskInfoMap.put("CookieInitTask", new TaskInfo("CookieInitTask", false, 17.497513f, arrayList80, arrayList77, arrayList78, arrayList79, "com.dallaren.android.eb.task.CookieInitTask", new CookieInitTask()));
            ArrayList arrayList81 = new ArrayList();
            ArrayList arrayList82 = new ArrayList();
            ArrayList arrayList83 = new ArrayList();
            ArrayList arrayList84 = new ArrayList();
            arrayList82.add("APP_SUPER2ONCREATEEND_START");
            arrayList82.add("PrivacyAnchorTask");
            arrayList82.add("SlardarInitTask");
            arrayList83.add("APP_SUPER2ONCREATEEND_START");
            arrayList83.add("PrivacyAnchorTask");
            arrayList83.add("SlardarInitTask");
            arrayList84.add("main");
            // Has three upstream ids, APP_SUPER2ONCREATEEND_START, PrivacyAnchorTask and
            // SlardarInitTask, and no downstream ids.
            taskInfoMap.put("AppLifeCycleInitTask", new TaskInfo("AppLifeCycleInitTask", false, 1.4975125f, arrayList84, arrayList81, arrayList82, arrayList83, "com.dallaren.android.eb.task.AppLifeCycleInitTask", new AppLifeCycleInitTask()));
            ArrayList arrayList85 = new ArrayList();
            ArrayList arrayList86 = new ArrayList();
            ArrayList arrayList87 = new ArrayList();
            ArrayList arrayList88 = new ArrayList();
            arrayList85.add("NetworkInitTask");
            arrayList85.add("MAIN_ONCREATE2SUPER_END");
            arrayList85.add("AppLifeCycleInitTask");
            arrayList85.add("PreKQualityTask");
            arrayList86.add("APP_SUPER2ATTACHBASEEND_START");
            arrayList86.add("PrivacyAnchorTask");
            arrayList86.add("PushInitTask");
            arrayList86.add("AlogInitTask");
            arrayList87.add("APP_SUPER2ATTACHBASEEND_START");
            arrayList87.add("PrivacyAnchorTask");
            arrayList87.add("PushInitTask");
            arrayList87.add("AlogInitTask");
            arrayList88.add("main");
            // Has four upstream ids (APP_SUPER2ATTACHBASEEND_START, PrivacyAnchorTask,
            // PushInitTask, AlogInitTask) and four downstream ids (NetworkInitTask,
            // MAIN_ONCREATE2SUPER_END, AppLifeCycleInitTask, PreKQualityTask). Each of those eight
            // entries lists "SlardarInitTask" in the opposite direction.
            taskInfoMap.put("SlardarInitTask", new TaskInfo("SlardarInitTask", false, 141.49751f, arrayList88, arrayList85, arrayList86, arrayList87, "com.dallaren.android.eb.task.SlardarInitTask", new SlardarInitTask()));
            ArrayList arrayList89 = new ArrayList();
            ArrayList arrayList90 = new ArrayList();
            ArrayList arrayList91 = new ArrayList();
            ArrayList arrayList92 = new ArrayList();
            arrayList89.add("SPLASH_SUPER2ONCREATEEND_END");
            arrayList90.add("APP_SUPER2ATTACHBASEEND_START");
            arrayList91.add("APP_SUPER2ATTACHBASEEND_START");
            arrayList92.add("all");
            // Starts from the application attach marker, APP_SUPER2ATTACHBASEEND_START, and leads
            // into the splash chain through SPLASH_SUPER2ONCREATEEND_END. That END marker lists
            // "SmartRouterInitTask" upstream to match.
            taskInfoMap.put("SmartRouterInitTask", new TaskInfo("SmartRouterInitTask", false, 23.497513f, arrayList92, arrayList89, arrayList90, arrayList91, "com.dallaren.android.eb.task.SmartRouterInitTask", new SmartRouterInitTask()));
            ArrayList arrayList93 = new ArrayList();
            ArrayList arrayList94 = new ArrayList();
            ArrayList arrayList95 = new ArrayList();
            ArrayList arrayList96 = new ArrayList();
            arrayList93.add("APP_ONCREATE2SUPER_END");
            arrayList94.add("APP_ONCREATE2SUPER_START");
            arrayList95.add("APP_ONCREATE2SUPER_START");
            arrayList96.add("main");
            // The key "PreKDialogTask" holds a PreKDialogInitTask. It sits between
            // APP_ONCREATE2SUPER_START and APP_ONCREATE2SUPER_END, and its float of 279.4975 is
            // one above that END marker's 278.4975.
            taskInfoMap.put("PreKDialogTask", new TaskInfo("PreKDialogTask", false, 279.4975f, arrayList96, arrayList93, arrayList94, arrayList95, "com.dallaren.android.eb.task.PreKDialogInitTask", new PreKDialogInitTask()));
            ArrayList arrayList97 = new ArrayList();
            ArrayList arrayList98 = new ArrayList();
            ArrayList arrayList99 = new ArrayList();
            ArrayList arrayList100 = new ArrayList();
            arrayList98.add("MAIN_SUPER2ONRESUMEEND_START");
            arrayList98.add("LocalStoreInitTask");
            arrayList99.add("MAIN_SUPER2ONRESUMEEND_START");
            arrayList99.add("LocalStoreInitTask");
            arrayList100.add("main");
            // A leaf under MAIN_SUPER2ONRESUMEEND_START and LocalStoreInitTask, with no downstream
            // ids.
            taskInfoMap.put("SongInitTask", new TaskInfo("SongInitTask", false, 1.4975125f, arrayList100, arrayList97, arrayList98, arrayList99, "com.dallaren.android.eb.task.SongInitTask", new SongInitTask()));
            ArrayList arrayList101 = new ArrayList();
            ArrayList arrayList102 = new ArrayList();
            ArrayList arrayList103 = new ArrayList();
            ArrayList arrayList104 = new ArrayList();
            arrayList101.add("MAIN_ONCREATE2SUPER_START");
            arrayList102.add("SPLASH_SUPER2ONRESUMEEND_START");
            arrayList103.add("SPLASH_SUPER2ONRESUMEEND_START");
            arrayList104.add("main");
            // Joins the splash chain to the main-screen chain. Its only downstream id is
            // MAIN_ONCREATE2SUPER_START, whose upstream list holds just this id.
            taskInfoMap.put("SPLASH_SUPER2ONRESUMEEND_END", new TaskInfo("SPLASH_SUPER2ONRESUMEEND_END", true, 18.497513f, arrayList104, arrayList101, arrayList102, arrayList103, "init_shceduler_internal_task"));
            ArrayList arrayList105 = new ArrayList();
            ArrayList arrayList106 = new ArrayList();
            ArrayList arrayList107 = new ArrayList();
            ArrayList arrayList108 = new ArrayList();
            arrayList105.add("MAIN_ONCREATE2SUPER_END");
            arrayList106.add("APP_SUPER2ATTACHBASEEND_START");
            arrayList106.add("MIRA_INIT_TASK_ID");
            arrayList107.add("APP_SUPER2ATTACHBASEEND_START");
            arrayList107.add("MIRA_INIT_TASK_ID");
            arrayList108.add("all");
            // Its upstream ids are APP_SUPER2ATTACHBASEEND_START and MIRA_INIT_TASK_ID, and its
            // downstream id is MAIN_ONCREATE2SUPER_END. The key is "TTWebViewInitTask", which is
            // what MIRA_INIT_TASK_ID lists downstream.
            taskInfoMap.put("TTWebViewInitTask", new TaskInfo("TTWebViewInitTask", true, 17.497513f, arrayList108, arrayList105, arrayList106, arrayList107, "com.dallaren.android.eb.task.TTWebViewInitTask", new TTWebViewInitTask()));
            ArrayList arrayList109 = new ArrayList();
            ArrayList arrayList110 = new ArrayList();
            ArrayList arrayList111 = new ArrayList();
            ArrayList arrayList112 = new ArrayList();
            arrayList109.add("SPLASH_ONCREATE2SUPER_START");
            arrayList110.add("APP_SUPER2ONCREATEEND_START");
            arrayList110.add("PushInitTask");
            arrayList110.add("PreKImageTask");
            arrayList110.add("SettingsInitTask");
            arrayList110.add("WebXInitTask");
            arrayList111.add("APP_SUPER2ONCREATEEND_START");
            arrayList111.add("PushInitTask");
            arrayList111.add("PreKImageTask");
            arrayList111.add("SettingsInitTask");
            arrayList111.add("WebXInitTask");
            arrayList112.add("all");
            // Has five upstream ids: the START marker plus PushInitTask, PreKImageTask,
            // SettingsInitTask and WebXInitTask. Its only downstream id,
            // SPLASH_ONCREATE2SUPER_START, carries the chain into the splash phase.
            taskInfoMap.put("APP_SUPER2ONCREATEEND_END", new TaskInfo("APP_SUPER2ONCREATEEND_END", true, 26.497513f, arrayList112, arrayList109, arrayList110, arrayList111, "init_shceduler_internal_task"));
            ArrayList arrayList113 = new ArrayList();
            ArrayList arrayList114 = new ArrayList();
            ArrayList arrayList115 = new ArrayList();
            ArrayList arrayList116 = new ArrayList();
            arrayList114.add("APP_SUPER2ATTACHBASEEND_START");
            arrayList114.add("SlardarInitTask");
            arrayList115.add("APP_SUPER2ATTACHBASEEND_START");
            arrayList115.add("SlardarInitTask");
            arrayList116.add("main");
            // The key "PreKQualityTask" holds a PreKQualityInitTask. It is a leaf under
            // APP_SUPER2ATTACHBASEEND_START and SlardarInitTask.
            taskInfoMap.put("PreKQualityTask", new TaskInfo("PreKQualityTask", false, 1.4975125f, arrayList116, arrayList113, arrayList114, arrayList115, "com.dallaren.android.eb.task.PreKQualityInitTask", new PreKQualityInitTask()));
            ArrayList arrayList117 = new ArrayList();
            ArrayList arrayList118 = new ArrayList();
            ArrayList arrayList119 = new ArrayList();
            ArrayList arrayList120 = new ArrayList();
            arrayList117.add("MIRA_INIT_TASK_ID");
            arrayList117.add("AccountInitTask");
            arrayList117.add("tcc_config_init_task_id");
            arrayList117.add("wrangler_init_task_id");
            arrayList117.add("MAIN_ONCREATE2SUPER_END");
            arrayList117.add("LazyBizLoadTask");
            arrayList117.add("preload_gecko_info_task");
            arrayList117.add("ShareInitTask");
            arrayList118.add("APP_SUPER2ATTACHBASEEND_START");
            arrayList118.add("SlardarInitTask");
            arrayList119.add("APP_SUPER2ATTACHBASEEND_START");
            arrayList119.add("SlardarInitTask");
            arrayList120.add("main");
            // Has eight downstream ids, from MIRA_INIT_TASK_ID to ShareInitTask. Its upstream ids
            // are APP_SUPER2ATTACHBASEEND_START and SlardarInitTask, and its float of 122.49751
            // sits below SlardarInitTask's 141.49751.
            taskInfoMap.put("NetworkInitTask", new TaskInfo("NetworkInitTask", false, 122.49751f, arrayList120, arrayList117, arrayList118, arrayList119, "com.dallaren.android.eb.task.NetworkInitTask", new NetworkInitTask()));
            ArrayList arrayList121 = new ArrayList();
            ArrayList arrayList122 = new ArrayList();
            ArrayList arrayList123 = new ArrayList();
            ArrayList arrayList124 = new ArrayList();
            arrayList122.add("APP_SUPER2ONCREATEEND_START");
            arrayList122.add("NetworkInitTask");
            arrayList123.add("APP_SUPER2ONCREATEEND_START");
            arrayList123.add("NetworkInitTask");
            arrayList124.add("main");
            // A leaf under APP_SUPER2ONCREATEEND_START and NetworkInitTask. It passes true as the
            // second argument, where most non-marker leaves here pass false.
            taskInfoMap.put("ShareInitTask", new TaskInfo("ShareInitTask", true, 1.4975125f, arrayList124, arrayList121, arrayList122, arrayList123, "com.dallaren.android.eb.task.ShareInitTask", new ShareInitTask()));
            ArrayList arrayList125 = new ArrayList();
            ArrayList arrayList126 = new ArrayList();
            ArrayList arrayList127 = new ArrayList();
            ArrayList arrayList128 = new ArrayList();
            arrayList125.add("MAIN_ONCREATE2SUPER_END");
            arrayList126.add("SPLASH_SUPER2ONRESUMEEND_END");
            arrayList127.add("SPLASH_SUPER2ONRESUMEEND_END");
            arrayList128.add("main");
            // Sits between SPLASH_SUPER2ONRESUMEEND_END upstream and MAIN_ONCREATE2SUPER_END
            // downstream. It shares its float, 17.497513, with several tasks that also lead into
            // MAIN_ONCREATE2SUPER_END.
            taskInfoMap.put("MAIN_ONCREATE2SUPER_START", new TaskInfo("MAIN_ONCREATE2SUPER_START", true, 17.497513f, arrayList128, arrayList125, arrayList126, arrayList127, "init_shceduler_internal_task"));
            ArrayList arrayList129 = new ArrayList();
            ArrayList arrayList130 = new ArrayList();
            ArrayList arrayList131 = new ArrayList();
            ArrayList arrayList132 = new ArrayList();
            arrayList130.add("APP_SUPER2ATTACHBASEEND_START");
            arrayList130.add("LocalStoreInitTask");
            arrayList131.add("APP_SUPER2ATTACHBASEEND_START");
            arrayList131.add("LocalStoreInitTask");
            arrayList132.add("main");
            // The class comes from the group subpackage, and the key matches its simple name. It
            // is a leaf under APP_SUPER2ATTACHBASEEND_START and LocalStoreInitTask, listed for
            // "main".
            taskInfoMap.put("AllProcessTrivialShortOnCreateInitTask", new TaskInfo("AllProcessTrivialShortOnCreateInitTask", false, 1.4975125f, arrayList132, arrayList129, arrayList130, arrayList131, "com.dallaren.android.eb.task.group.AllProcessTrivialShortOnCreateInitTask", new AllProcessTrivialShortOnCreateInitTask()));
            ArrayList arrayList133 = new ArrayList();
            ArrayList arrayList134 = new ArrayList();
            ArrayList arrayList135 = new ArrayList();
            ArrayList arrayList136 = new ArrayList();
            arrayList133.add("APP_SUPER2ATTACHBASEEND_START");
            arrayList134.add("APP_ATTACHBASE2SUPER_START");
            arrayList135.add("APP_ATTACHBASE2SUPER_START");
            arrayList136.add("all");
            // The second marker after the root. Its upstream id is APP_ATTACHBASE2SUPER_START and
            // its downstream id is APP_SUPER2ATTACHBASEEND_START, with floats stepping 1517.4976,
            // 1516.4976, 1515.4976.
            taskInfoMap.put("APP_ATTACHBASE2SUPER_END", new TaskInfo("APP_ATTACHBASE2SUPER_END", true, 1516.4976f, arrayList136, arrayList133, arrayList134, arrayList135, "init_shceduler_internal_task"));
            ArrayList arrayList137 = new ArrayList();
            ArrayList arrayList138 = new ArrayList();
            ArrayList arrayList139 = new ArrayList();
            ArrayList arrayList140 = new ArrayList();
            arrayList137.add("APP_SUPER2ONCREATEEND_START");
            arrayList138.add("APP_ONCREATE2SUPER_START");
            arrayList138.add("PreKDialogTask");
            arrayList139.add("APP_ONCREATE2SUPER_START");
            arrayList139.add("PreKDialogTask");
            arrayList140.add("all");
            // Besides the START marker, it lists PreKDialogTask upstream, so that task sits inside
            // this window. Its downstream id is APP_SUPER2ONCREATEEND_START.
            taskInfoMap.put("APP_ONCREATE2SUPER_END", new TaskInfo("APP_ONCREATE2SUPER_END", true, 278.4975f, arrayList140, arrayList137, arrayList138, arrayList139, "init_shceduler_internal_task"));
            ArrayList arrayList141 = new ArrayList();
            ArrayList arrayList142 = new ArrayList();
            ArrayList arrayList143 = new ArrayList();
            ArrayList arrayList144 = new ArrayList();
            arrayList141.add("MAIN_ONCREATE2SUPER_END");
            arrayList142.add("APP_SUPER2ATTACHBASEEND_START");
            arrayList143.add("APP_SUPER2ATTACHBASEEND_START");
            arrayList144.add("main");
            // Its only upstream id is APP_SUPER2ATTACHBASEEND_START and its only downstream id is
            // MAIN_ONCREATE2SUPER_END, and it passes true as the second argument.
            taskInfoMap.put("SimpleMonitorInitTask", new TaskInfo("SimpleMonitorInitTask", true, 17.497513f, arrayList144, arrayList141, arrayList142, arrayList143, "com.dallaren.android.eb.task.SimpleMonitorInitTask", new SimpleMonitorInitTask()));
            ArrayList arrayList145 = new ArrayList();
            ArrayList arrayList146 = new ArrayList();
            ArrayList arrayList147 = new ArrayList();
            ArrayList arrayList148 = new ArrayList();
            arrayList146.add("MAIN_SUPER2ONRESUMEEND_START");
            arrayList147.add("MAIN_SUPER2ONRESUMEEND_START");
            arrayList148.add("main");
            // The last marker in the chain. Its downstream list is empty, so, like the leaf tasks,
            // it gets the lowest float, 1.4975125.
            taskInfoMap.put("MAIN_SUPER2ONRESUMEEND_END", new TaskInfo("MAIN_SUPER2ONRESUMEEND_END", true, 1.4975125f, arrayList148, arrayList145, arrayList146, arrayList147, "init_shceduler_internal_task"));
            ArrayList arrayList149 = new ArrayList();
            ArrayList arrayList150 = new ArrayList();
            ArrayList arrayList151 = new ArrayList();
            ArrayList arrayList152 = new ArrayList();
            arrayList149.add("SlardarInitTask");
            arrayList149.add("AppLifeCycleInitTask");
            arrayList149.add("MiniGameInitTask");
            arrayList150.add("APP_SUPER2ATTACHBASEEND_START");
            arrayList150.add("LocalStoreInitTask");
            arrayList151.add("APP_SUPER2ATTACHBASEEND_START");
            arrayList151.add("LocalStoreInitTask");
            arrayList152.add("all");
            // Has two upstream ids, APP_SUPER2ATTACHBASEEND_START and LocalStoreInitTask. It has
            // three downstream ids: SlardarInitTask, AppLifeCycleInitTask and MiniGameInitTask.
            // The key is "PrivacyAnchorTask" even though the class is PrivacyAnchorInitTask.
            taskInfoMap.put("PrivacyAnchorTask", new TaskInfo("PrivacyAnchorTask", false, 144.49751f, arrayList152, arrayList149, arrayList150, arrayList151, "com.dallaren.android.eb.task.PrivacyAnchorInitTask", new PrivacyAnchorInitTask()));
            ArrayList arrayList153 = new ArrayList();
            ArrayList arrayList154 = new ArrayList();
            ArrayList arrayList155 = new ArrayList();
            ArrayList arrayList156 = new ArrayList();
            arrayList153.add("APP_SUPER2ONCREATEEND_END");
            arrayList154.add("APP_SUPER2ONCREATEEND_START");
            arrayList155.add("APP_SUPER2ONCREATEEND_START");
            arrayList156.add("main");
            // The key "PreKImageTask" holds a PreKImageInitTask. It sits inside the
            // APP_SUPER2ONCREATEEND window and matches SettingsInitTask's float of 27.497513.
            taskInfoMap.put("PreKImageTask", new TaskInfo("PreKImageTask", false, 27.497513f, arrayList156, arrayList153, arrayList154, arrayList155, "com.dallaren.android.eb.task.PreKImageInitTask", new PreKImageInitTask()));
            ArrayList arrayList157 = new ArrayList();
            ArrayList arrayList158 = new ArrayList();
            ArrayList arrayList159 = new ArrayList();
            ArrayList arrayList160 = new ArrayList();
            arrayList157.add("SPLASH_ONRESUME2SUPER_END");
            arrayList158.add("SPLASH_SUPER2ONCREATEEND_END");
            arrayList159.add("SPLASH_SUPER2ONCREATEEND_END");
            arrayList160.add("main");
            // Sits between SPLASH_SUPER2ONCREATEEND_END upstream and SPLASH_ONRESUME2SUPER_END
            // downstream, at 21.497513.
            taskInfoMap.put("SPLASH_ONRESUME2SUPER_START", new TaskInfo("SPLASH_ONRESUME2SUPER_START", true, 21.497513f, arrayList160, arrayList157, arrayList158, arrayList159, "init_shceduler_internal_task"));
            ArrayList arrayList161 = new ArrayList();
            ArrayList arrayList162 = new ArrayList();
            ArrayList arrayList163 = new ArrayList();
            ArrayList arrayList164 = new ArrayList();
            arrayList162.add("MAIN_SUPER2ONRESUMEEND_START");
            arrayList162.add("LocalStoreInitTask");
            arrayList162.add("NetworkInitTask");
            arrayList163.add("MAIN_SUPER2ONRESUMEEND_START");
            arrayList163.add("LocalStoreInitTask");
            arrayList163.add("NetworkInitTask");
            arrayList164.add("main");
            // The key is the lower-case "preload_gecko_info_task" while the class is
            // PreLoadGeckoInfoTask. It has three upstream ids: MAIN_SUPER2ONRESUMEEND_START,
            // LocalStoreInitTask and NetworkInitTask.
            taskInfoMap.put("preload_gecko_info_task", new TaskInfo("preload_gecko_info_task", false, 1.4975125f, arrayList164, arrayList161, arrayList162, arrayList163, "com.dallaren.android.eb.task.PreLoadGeckoInfoTask", new PreLoadGeckoInfoTask()));
            ArrayList arrayList165 = new ArrayList();
            ArrayList arrayList166 = new ArrayList();
            ArrayList arrayList167 = new ArrayList();
            ArrayList arrayList168 = new ArrayList();
            arrayList165.add("PreKDialogTask");
            arrayList165.add("APP_ONCREATE2SUPER_END");
            arrayList165.add("WebXInitTask");
            arrayList165.add("CookieInitTask");
            arrayList166.add("APP_SUPER2ATTACHBASEEND_END");
            arrayList167.add("APP_SUPER2ATTACHBASEEND_END");
            arrayList168.add("all");
            // Fans out to PreKDialogTask, WebXInitTask, CookieInitTask and its own END marker. Its
            // only upstream id is APP_SUPER2ATTACHBASEEND_END.
            taskInfoMap.put("APP_ONCREATE2SUPER_START", new TaskInfo("APP_ONCREATE2SUPER_START", true, 602.4975f, arrayList168, arrayList165, arrayList166, arrayList167, "init_shceduler_internal_task"));
            ArrayList arrayList169 = new ArrayList();
            ArrayList arrayList170 = new ArrayList();
            ArrayList arrayList171 = new ArrayList();
            ArrayList arrayList172 = new ArrayList();
            arrayList170.add("MAIN_SUPER2ONRESUMEEND_START");
            arrayList171.add("MAIN_SUPER2ONRESUMEEND_START");
            arrayList172.add("main");
            // A leaf whose only upstream id is MAIN_SUPER2ONRESUMEEND_START.
            taskInfoMap.put("CourseResourceManagerInitTask", new TaskInfo("CourseResourceManagerInitTask", false, 1.4975125f, arrayList172, arrayList169, arrayList170, arrayList171, "com.dallaren.android.eb.task.CourseResourceManagerInitTask", new CourseResourceManagerInitTask()));
            ArrayList arrayList173 = new ArrayList();
            ArrayList arrayList174 = new ArrayList();
            ArrayList arrayList175 = new ArrayList();
            ArrayList arrayList176 = new ArrayList();
            arrayList173.add("MAIN_ONCREATE2SUPER_END");
            arrayList174.add("APP_SUPER2ATTACHBASEEND_START");
            arrayList174.add("MIRA_INIT_TASK_ID");
            arrayList175.add("APP_SUPER2ATTACHBASEEND_START");
            arrayList175.add("MIRA_INIT_TASK_ID");
            arrayList176.add("all");
            // The key "tt_webview_gpu_cache_task_id" holds a WebviewGpuCacheTask. It has the same
            // upstream and downstream ids as TTWebViewInitTask, but passes false as the second
            // argument.
            taskInfoMap.put("tt_webview_gpu_cache_task_id", new TaskInfo("tt_webview_gpu_cache_task_id", false, 17.497513f, arrayList176, arrayList173, arrayList174, arrayList175, "com.dallaren.android.eb.task.WebviewGpuCacheTask", new WebviewGpuCacheTask()));
            ArrayList arrayList177 = new ArrayList();
            ArrayList arrayList178 = new ArrayList();
            ArrayList arrayList179 = new ArrayList();
            ArrayList arrayList180 = new ArrayList();
            arrayList177.add("SlardarInitTask");
            arrayList178.add("APP_SUPER2ONCREATEEND_START");
            arrayList179.add("APP_SUPER2ONCREATEEND_START");
            arrayList180.add("all");
            // Hangs off APP_SUPER2ONCREATEEND_START and lists SlardarInitTask downstream.
            // Slardar's upstream list also holds APP_SUPER2ATTACHBASEEND_START, so that task has
            // one upstream marker from each of two phases.
            taskInfoMap.put("AlogInitTask", new TaskInfo("AlogInitTask", false, 142.49751f, arrayList180, arrayList177, arrayList178, arrayList179, "com.dallaren.android.eb.task.AlogInitTask", new AlogInitTask()));
            ArrayList arrayList181 = new ArrayList();
            ArrayList arrayList182 = new ArrayList();
            ArrayList arrayList183 = new ArrayList();
            ArrayList arrayList184 = new ArrayList();
            arrayList181.add("MAIN_ONCREATE2SUPER_END");
            arrayList182.add("APP_SUPER2ONCREATEEND_START");
            arrayList182.add("LocalStoreInitTask");
            arrayList182.add("NetworkInitTask");
            arrayList183.add("APP_SUPER2ONCREATEEND_START");
            arrayList183.add("LocalStoreInitTask");
            arrayList183.add("NetworkInitTask");
            arrayList184.add("main");
            // The key "tcc_config_init_task_id" holds a TccConfigInitTask. It has the same
            // upstream and downstream ids as wrangler_init_task_id.
            taskInfoMap.put("tcc_config_init_task_id", new TaskInfo("tcc_config_init_task_id", false, 17.497513f, arrayList184, arrayList181, arrayList182, arrayList183, "com.dallaren.android.eb.task.TccConfigInitTask", new TccConfigInitTask()));
            ArrayList arrayList185 = new ArrayList();
            ArrayList arrayList186 = new ArrayList();
            ArrayList arrayList187 = new ArrayList();
            ArrayList arrayList188 = new ArrayList();
            arrayList185.add("PrivacyAnchorTask");
            arrayList185.add("SettingsInitTask");
            arrayList185.add("tcc_config_init_task_id");
            arrayList185.add("wrangler_init_task_id");
            arrayList185.add("preload_gecko_info_task");
            arrayList185.add("SongInitTask");
            arrayList185.add("AllProcessTrivialShortOnCreateInitTask");
            arrayList186.add("APP_SUPER2ATTACHBASEEND_START");
            arrayList187.add("APP_SUPER2ATTACHBASEEND_START");
            arrayList188.add("all");
            // Has seven downstream ids and one upstream id, APP_SUPER2ATTACHBASEEND_START. At
            // 209.49751, its float is above every other non-marker entry.
            taskInfoMap.put("LocalStoreInitTask", new TaskInfo("LocalStoreInitTask", false, 209.49751f, arrayList188, arrayList185, arrayList186, arrayList187, "com.dallaren.android.eb.task.LocalStoreInitTask", new LocalStoreInitTask()));
            ArrayList arrayList189 = new ArrayList();
            ArrayList arrayList190 = new ArrayList();
            ArrayList arrayList191 = new ArrayList();
            ArrayList arrayList192 = new ArrayList();
            arrayList189.add("APP_SUPER2ONCREATEEND_END");
            arrayList190.add("APP_ONCREATE2SUPER_START");
            arrayList191.add("APP_ONCREATE2SUPER_START");
            arrayList192.add("main");
            // Its upstream id is APP_ONCREATE2SUPER_START and its downstream id is
            // APP_SUPER2ONCREATEEND_END, so it spans two application windows.
            taskInfoMap.put("WebXInitTask", new TaskInfo("WebXInitTask", true, 27.497513f, arrayList192, arrayList189, arrayList190, arrayList191, "com.dallaren.android.eb.task.WebXInitTask", new WebXInitTask()));
            ArrayList arrayList193 = new ArrayList();
            ArrayList arrayList194 = new ArrayList();
            ArrayList arrayList195 = new ArrayList();
            ArrayList arrayList196 = new ArrayList();
            arrayList193.add("APP_SUPER2ATTACHBASEEND_END");
            arrayList193.add("LocalStoreInitTask");
            arrayList193.add("PushInitTask");
            arrayList193.add("PrivacyAnchorTask");
            arrayList193.add("SlardarInitTask");
            arrayList193.add("NetworkInitTask");
            arrayList193.add("MIRA_INIT_TASK_ID");
            arrayList193.add("SmartRouterInitTask");
            arrayList193.add("SimpleMonitorInitTask");
            arrayList193.add("TTWebViewInitTask");
            arrayList193.add("tt_webview_gpu_cache_task_id");
            arrayList193.add("PreKQualityTask");
            arrayList193.add("AllProcessTrivialShortOnCreateInitTask");
            arrayList194.add("APP_ATTACHBASE2SUPER_END");
            arrayList195.add("APP_ATTACHBASE2SUPER_END");
            arrayList196.add("all");
            // The widest fan-out in the map: thirteen downstream ids, its own END marker and
            // twelve tasks. Each of them lists "APP_SUPER2ATTACHBASEEND_START" upstream.
            taskInfoMap.put("APP_SUPER2ATTACHBASEEND_START", new TaskInfo("APP_SUPER2ATTACHBASEEND_START", true, 1515.4976f, arrayList196, arrayList193, arrayList194, arrayList195, "init_shceduler_internal_task"));
            ArrayList arrayList197 = new ArrayList();
            ArrayList arrayList198 = new ArrayList();
            ArrayList arrayList199 = new ArrayList();
            ArrayList arrayList200 = new ArrayList();
            arrayList197.add("MAIN_SUPER2ONCREATEEND_START");
            arrayList198.add("MAIN_ONCREATE2SUPER_START");
            arrayList198.add("AccountInitTask");
            arrayList198.add("CookieInitTask");
            arrayList198.add("MIRA_INIT_TASK_ID");
            arrayList198.add("NetworkInitTask");
            arrayList198.add("SimpleMonitorInitTask");
            arrayList198.add("SlardarInitTask");
            arrayList198.add("TTWebViewInitTask");
            arrayList198.add("tcc_config_init_task_id");
            arrayList198.add("tt_webview_gpu_cache_task_id");
            arrayList198.add("wrangler_init_task_id");
            arrayList199.add("MAIN_ONCREATE2SUPER_START");
            arrayList199.add("AccountInitTask");
            arrayList199.add("CookieInitTask");
            arrayList199.add("MIRA_INIT_TASK_ID");
            arrayList199.add("NetworkInitTask");
            arrayList199.add("SimpleMonitorInitTask");
            arrayList199.add("SlardarInitTask");
            arrayList199.add("TTWebViewInitTask");
            arrayList199.add("tcc_config_init_task_id");
            arrayList199.add("tt_webview_gpu_cache_task_id");
            arrayList199.add("wrangler_init_task_id");
            arrayList200.add("main");
            // Its upstream list holds the START marker and ten tasks, so this marker depends on
            // all of them. Its only downstream id is MAIN_SUPER2ONCREATEEND_START.
            taskInfoMap.put("MAIN_ONCREATE2SUPER_END", new TaskInfo("MAIN_ONCREATE2SUPER_END", true, 16.497513f, arrayList200, arrayList197, arrayList198, arrayList199, "init_shceduler_internal_task"));
            ArrayList arrayList201 = new ArrayList();
            ArrayList arrayList202 = new ArrayList();
            ArrayList arrayList203 = new ArrayList();
            ArrayList arrayList204 = new ArrayList();
            arrayList201.add("SPLASH_SUPER2ONRESUMEEND_END");
            arrayList202.add("SPLASH_ONRESUME2SUPER_END");
            arrayList203.add("SPLASH_ONRESUME2SUPER_END");
            arrayList204.add("main");
            // Sits between SPLASH_ONRESUME2SUPER_END upstream and SPLASH_SUPER2ONRESUMEEND_END
            // downstream, at 19.497513.
            taskInfoMap.put("SPLASH_SUPER2ONRESUMEEND_START", new TaskInfo("SPLASH_SUPER2ONRESUMEEND_START", true, 19.497513f, arrayList204, arrayList201, arrayList202, arrayList203, "init_shceduler_internal_task"));
            ArrayList arrayList205 = new ArrayList();
            ArrayList arrayList206 = new ArrayList();
            ArrayList arrayList207 = new ArrayList();
            ArrayList arrayList208 = new ArrayList();
            arrayList205.add("SPLASH_ONRESUME2SUPER_START");
            arrayList206.add("SPLASH_SUPER2ONCREATEEND_START");
            arrayList206.add("SmartRouterInitTask");
            arrayList207.add("SPLASH_SUPER2ONCREATEEND_START");
            arrayList207.add("SmartRouterInitTask");
            arrayList208.add("main");
            // Besides the START marker, it lists SmartRouterInitTask upstream. That makes it the
            // only splash marker here that depends on a real task.
            taskInfoMap.put("SPLASH_SUPER2ONCREATEEND_END", new TaskInfo("SPLASH_SUPER2ONCREATEEND_END", true, 22.497513f, arrayList208, arrayList205, arrayList206, arrayList207, "init_shceduler_internal_task"));
            ArrayList arrayList209 = new ArrayList();
            ArrayList arrayList210 = new ArrayList();
            ArrayList arrayList211 = new ArrayList();
            ArrayList arrayList212 = new ArrayList();
            arrayList210.add("MAIN_SUPER2ONRESUMEEND_START");
            arrayList211.add("MAIN_SUPER2ONRESUMEEND_START");
            arrayList212.add("main");
            // A leaf whose only upstream id is MAIN_SUPER2ONRESUMEEND_START.
            taskInfoMap.put("PraiseDialogInitTask", new TaskInfo("PraiseDialogInitTask", false, 1.4975125f, arrayList212, arrayList209, arrayList210, arrayList211, "com.dallaren.android.eb.task.PraiseDialogInitTask", new PraiseDialogInitTask()));
            ArrayList arrayList213 = new ArrayList();
            ArrayList arrayList214 = new ArrayList();
            ArrayList arrayList215 = new ArrayList();
            ArrayList arrayList216 = new ArrayList();
            arrayList213.add("MAIN_SUPER2ONCREATEEND_END");
            arrayList214.add("MAIN_ONCREATE2SUPER_END");
            arrayList215.add("MAIN_ONCREATE2SUPER_END");
            arrayList216.add("main");
            // Sits between MAIN_ONCREATE2SUPER_END upstream and MAIN_SUPER2ONCREATEEND_END
            // downstream, at 15.497513.
            taskInfoMap.put("MAIN_SUPER2ONCREATEEND_START", new TaskInfo("MAIN_SUPER2ONCREATEEND_START", true, 15.497513f, arrayList216, arrayList213, arrayList214, arrayList215, "init_shceduler_internal_task"));
            ArrayList arrayList217 = new ArrayList();
            ArrayList arrayList218 = new ArrayList();
            ArrayList arrayList219 = new ArrayList();
            ArrayList arrayList220 = new ArrayList();
            arrayList218.add("MAIN_SUPER2ONRESUMEEND_START");
            arrayList219.add("MAIN_SUPER2ONRESUMEEND_START");
            arrayList220.add("main");
            // The key "MIRA_PLUGIN_DOWNLOAD_TASK_ID" holds a MiraPluginDownloadTask. It is a leaf
            // whose only upstream id is MAIN_SUPER2ONRESUMEEND_START.
            taskInfoMap.put("MIRA_PLUGIN_DOWNLOAD_TASK_ID", new TaskInfo("MIRA_PLUGIN_DOWNLOAD_TASK_ID", false, 1.4975125f, arrayList220, arrayList217, arrayList218, arrayList219, "com.dallaren.android.eb.task.MiraPluginDownloadTask", new MiraPluginDownloadTask()));
            ArrayList arrayList221 = new ArrayList();
            ArrayList arrayList222 = new ArrayList();
            ArrayList arrayList223 = new ArrayList();
            ArrayList arrayList224 = new ArrayList();
            arrayList221.add("MAIN_ONCREATE2SUPER_END");
            arrayList222.add("APP_SUPER2ONCREATEEND_START");
            arrayList222.add("NetworkInitTask");
            arrayList223.add("APP_SUPER2ONCREATEEND_START");
            arrayList223.add("NetworkInitTask");
            arrayList224.add("main");
            // Its upstream ids are APP_SUPER2ONCREATEEND_START and NetworkInitTask, and its
            // downstream id is MAIN_ONCREATE2SUPER_END.
            taskInfoMap.put("AccountInitTask", new TaskInfo("AccountInitTask", false, 17.497513f, arrayList224, arrayList221, arrayList222, arrayList223, "com.dallaren.android.eb.task.AccountInitTask", new AccountInitTask()));
            ArrayList arrayList225 = new ArrayList();
            ArrayList arrayList226 = new ArrayList();
            ArrayList arrayList227 = new ArrayList();
            ArrayList arrayList228 = new ArrayList();
            arrayList225.add("SPLASH_SUPER2ONRESUMEEND_START");
            arrayList226.add("SPLASH_ONRESUME2SUPER_START");
            arrayList227.add("SPLASH_ONRESUME2SUPER_START");
            arrayList228.add("main");
            // Sits between SPLASH_ONRESUME2SUPER_START upstream and SPLASH_SUPER2ONRESUMEEND_START
            // downstream, at 20.497513.
            taskInfoMap.put("SPLASH_ONRESUME2SUPER_END", new TaskInfo("SPLASH_ONRESUME2SUPER_END", true, 20.497513f, arrayList228, arrayList225, arrayList226, arrayList227, "init_shceduler_internal_task"));
        }
        // Returns the live static map, not a copy, so any caller's put or remove changes the graph
        // every other caller sees.
        return taskInfoMap;
    }

    /**
     * The delayTaskInfos cache is built on the first call and returned from then on. The list is
     * handed out directly, so entries a caller adds stay there for the next caller.
     */
    public static List<DelayTaskInfo> getDelayTaskInfos() {
        // Because no code here sets the field back to null, this block runs at most once per class
        // loader.
        if (delayTaskInfos == null) {
            delayTaskInfos = new ArrayList();
            if (delayedTasks.isEmpty()) {
                delayedTasks.clear();
            }
            for (Object task : delayedTasks) {
            }
        }
        return delayTaskInfos;
    }

    /**
     * Package-private. It clears both lists in place without replacing them, so references the
     * getters handed out earlier still point at the now-empty lists.
     */
    static void clearQueues() {
        primaryQueue.clear();
        secondaryQueue.clear();
    }

    public static List<TaskQueueItem> getSecondaryQueue() {
        // The check reads both queues, so this getter and getPrimaryQueue apply the same combined
        // condition before returning.
        if (secondaryQueue.isEmpty() && primaryQueue.isEmpty()) {
            clearQueues();
        }
        // Returns the live field, so the caller's additions and removals are what
        // getPrimaryQueue's check and clearQueues see next.
        return secondaryQueue;
    }

    /**
     * Mirrors getSecondaryQueue but returns primaryQueue.
     */
    public static List<TaskQueueItem> getPrimaryQueue() {
        if (secondaryQueue.isEmpty() && primaryQueue.isEmpty()) {
            clearQueues();
        }
        return primaryQueue;
    }
}
