/*
 * Stand-in for the APM SDK's core delegate: its start (context, settings, the frame monitor, the
 * switch provider, block detection), the switches its settings give, and the main-thread message
 * records it keeps, when it keeps them.
 */
package com.bytedance.apm.internal;

import android.content.Context;

import com.bytedance.apm.ApmContext;
import com.bytedance.apm.block.BlockDetector;
import com.bytedance.apm.block.trace.FrameMonitor;
import com.bytedance.apm.core.ActivityLifeObserver;
import com.bytedance.apm.provider.DelegatingSwitchProvider;
import com.bytedance.apm.switches.SwitchFacade;
import com.bytedance.apm.trace.fps.RealFpsTracer;
import com.bytedance.crash.entity.MonitorRecord;

import org.json.JSONObject;

import java.util.List;

public final class ApmDelegate {
    /** The APM SDK's own message records; none here, so the crash SDK keeps its own. */
    public static volatile RecordProvider recordProvider;
    private volatile JSONObject settings = new JSONObject();

    public interface RecordProvider {
        List<MonitorRecord> getRecordList();

        MonitorRecord getCurrentRecord();
    }

    public static final class Holder {
        public static final ApmDelegate INSTANCE = new ApmDelegate();
    }

    /**
     * Starts monitoring with the settings: "performance_modules" (per service: enable_upload,
     * sample and per-scene switches, block_threshold for "block"), "log_types" and
     * "internal_switches".
     */
    public synchronized void start(Context context, JSONObject settings) {
        ApmContext.init(context);
        if (context.getApplicationContext() instanceof android.app.Application) {
            ActivityLifeObserver.getInstance().register((android.app.Application) context.getApplicationContext());
        }
        this.settings = settings == null ? new JSONObject() : settings;
        RealFpsTracer.listener = FrameMonitor.getInstance();
        SwitchFacade.provider = new DelegatingSwitchProvider();
        if (isServiceEnabled("block")) {
            BlockDetector.getInstance().start(module("block").optLong("block_threshold", 2500L));
        }
    }

    public JSONObject getSettings() {
        return settings;
    }

    JSONObject module(String service) {
        JSONObject modules = settings.optJSONObject("performance_modules");
        JSONObject module = modules == null ? null : modules.optJSONObject(service);
        return module == null ? new JSONObject() : module;
    }

    public boolean isSampleEnabled(String service) {
        return module(service).optInt("sample", 1) == 1;
    }

    public boolean getLogTypeSwitch(String logType) {
        JSONObject types = settings.optJSONObject("log_types");
        return types != null && types.optInt(logType) == 1;
    }

    public boolean isServiceEnabled(String service) {
        return module(service).optInt("enable_upload") == 1;
    }
}
