/* Stand-in for the Vessel router's Flutter page: a Flutter renderer is not rebuilt here, so the
   page shows its route as plain text. It runs on the engine of its view token (the "viewToken"
   argument), hands that engine to onRegisterPlugins, and tells the Dart side of its lifecycle. */
package com.bytedance.flutter.vessel.route.v2;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bytedance.flutter.vessel.route.viewbuilder.PluginRegisterCallback;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.Map;

public class DynamicFlutterFragment extends Fragment {
    protected final PageLifecycleManager mPageLifecycleManager = new PageLifecycleManager();
    private FlutterEngine flutterEngine;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String viewToken = args.getString("viewToken", context.getPackageName());
        flutterEngine = FlutterEngineManager.getInstance().obtainFlutterEngine(context, viewToken, null, null,
                new PluginRegisterCallback() {
                    @Override
                    public void onPluginRegister(FlutterEngine engine, PluginRegistry registry) {
                        onRegisterPlugins(engine, registry);
                    }
                });
        mPageLifecycleManager.channel = new MethodChannel(flutterEngine.getDartExecutor(), "vessel/page_lifecycle");
        TextView page = new TextView(context);
        page.setGravity(Gravity.CENTER);
        page.setText("Flutter page " + args.getString("route", "/"));
        return page;
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    protected void onRegisterPlugins(FlutterEngine flutterEngine, PluginRegistry pluginRegistry) {
    }

    /** The page became visible to the user: the Dart side hears onAppear. */
    protected void onShow() {
        mPageLifecycleManager.onAppear();
    }

    /** The page was hidden from the user: the Dart side hears onDisappear. */
    protected void onHide() {
        mPageLifecycleManager.onDisappear();
    }

    public boolean isShowing() {
        return isResumed();
    }

    /** The Dart side asks to close the page. */
    public void finishPage(Map<String, Object> params) {
    }

    public boolean showScreenShotWhenHide() {
        return false;
    }

    public static class PageLifecycleManager {
        MethodChannel channel;

        public void onAppear() {
            send("onAppear");
        }

        public void onDisappear() {
            send("onDisappear");
        }

        public void onDestroy() {
            send("onDestroy");
        }

        private void send(String event) {
            if (channel != null) {
                channel.invokeMethod(event, null);
            }
        }
    }
}
