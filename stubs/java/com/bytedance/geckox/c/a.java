/*
 * Stand-in for the Gecko offline-resource SDK: the update listener (c.a), each callback empty
 * until the app overrides it. In order: server check (b success / a failure), then for each
 * package update start (a), updating (dH), download (c success / b failure), activation (b
 * success / a failure), update success (l) or failure (h), old versions cleaned (dI); ri at the end.
 */
package com.bytedance.geckox.c;

import android.util.Pair;

import com.bytedance.geckox.model.UpdatePackage;

import java.util.List;
import java.util.Map;

public abstract class a extends com.bytedance.geckox.update.UpdateListener {
    public void b(Map<String, List<Pair<String, Long>>> channelVersions, Map<String, List<UpdatePackage>> packages) {
    }

    public void a(Map<String, List<Pair<String, Long>>> channelVersions, Throwable error) {
    }

    public void a(UpdatePackage updatePackage) {
    }

    public void dH(String channel) {
    }

    public void c(UpdatePackage updatePackage) {
    }

    public void b(UpdatePackage updatePackage, Throwable error) {
    }

    public void b(UpdatePackage updatePackage) {
    }

    public void a(UpdatePackage updatePackage, Throwable error) {
    }

    public void l(String channel, long version) {
    }

    public void h(String channel, Throwable error) {
    }

    public void dI(String channel) {
    }

    public void ri() {
    }
}
