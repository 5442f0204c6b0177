package com.tt.xs.depend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tt.xs.miniapphost.entity.HostInfoEntity;

import java.util.HashMap;
import java.util.List;

/**
 * What the host app does for the runtime: its identity, image loading, system permissions, host
 * actions and activity results.
 */
public interface HostDependency {
    HostInfoEntity getHostInfo();

    void refreshHostInfo();

    void loadImage(Context context, ImageLoadRequest request);

    boolean requestPermissions(Activity activity, String eventName, List<String> permissions, int requestCode);

    boolean handleHostAction(Activity activity, HashMap<String, Object> dataStatistics);

    boolean dispatchActivityResult(int requestCode, int resultCode, Intent data);

    /** Shows the host's panel for inviting friends into the game. */
    void createInvitePanel();
}
