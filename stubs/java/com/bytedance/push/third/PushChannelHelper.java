/*
 * Stand-in for the push SDK: the table of vendor channels the app ships (each adapter class and its
 * channel id), and the adapters of the channels available on this device.
 */
package com.bytedance.push.third;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PushChannelHelper {
    /** The adapters the app ships; a channel's id is its place here, from 1. */
    private static final List<String> CHANNELS = Arrays.asList("com.mz.MzPushAdapter", "com.nortaza.SmtPushAdapter");
    private static volatile PushChannelHelper instance;
    private final Context context;

    private PushChannelHelper(Context context) {
        this.context = context;
    }

    public static PushChannelHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (PushChannelHelper.class) {
                if (instance == null) {
                    instance = new PushChannelHelper(context);
                }
            }
        }
        return instance;
    }

    /** The channel id of an adapter class; -1 for a class the app does not ship. */
    public int getChannelId(String adapterClassName) {
        int index = CHANNELS.indexOf(adapterClassName);
        return index < 0 ? -1 : index + 1;
    }

    /** The adapter of each channel whose class is in the app. */
    public List<PushChannel> getAdapters() {
        List<PushChannel> adapters = new ArrayList<>();
        for (String name : CHANNELS) {
            try {
                adapters.add((PushChannel) Class.forName(name).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException | LinkageError e) {
                // a channel whose adapter the app leaves out
            }
        }
        return adapters;
    }
}
