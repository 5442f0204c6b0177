/*
 * Collects a route's parameters, flags, transition and data on one Intent and a few fields, then
 * packs them with a request code into a RouteIntent for SmartRouter. Each withParam returns this,
 * so calls chain. open and open(int) go through the interceptors and the rewriting in
 * SmartRouter.open, while buildIntent only resolves the URL as given.
 */
package com.bytedance.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A route being built: its URL, parameters (intent extras), flags and transition; open() sends it
 * through the router.
 */
public final class SmartRoute {
    private final Context context;
    private final String url;
    /**
     * Every parameter and flag lands on this one Intent. Each RouteIntent made by request keeps a
     * reference to it rather than a copy, and SmartRouter.buildIntent copies it into the intent
     * that is launched.
     */
    private final Intent extra = new Intent();
    /**
     * -1 until withAnimation sets both; the pair is handed to the RouteIntent as it stands.
     */
    private int enterAnim = -1;
    private int exitAnim = -1;
    private Uri data;

    SmartRoute(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    /**
     * Java picks the most specific overload, so a String value lands here rather than in the
     * CharSequence one. Extras win over the URL's query parameters: with withParam("id", "7") and
     * a URL ending in ?id=3, SmartRouter.buildIntent keeps 7, because it only adds query params
     * whose key is not yet an extra.
     */
    public SmartRoute withParam(String key, String value) {
        extra.putExtra(key, value);
        return this;
    }

    public SmartRoute withParam(String key, CharSequence value) {
        extra.putExtra(key, value);
        return this;
    }

    public SmartRoute withParam(String key, boolean value) {
        extra.putExtra(key, value);
        return this;
    }

    public SmartRoute withParam(String key, int value) {
        extra.putExtra(key, value);
        return this;
    }

    public SmartRoute withParam(String key, long value) {
        extra.putExtra(key, value);
        return this;
    }

    public SmartRoute withParam(String key, float value) {
        extra.putExtra(key, value);
        return this;
    }

    public SmartRoute withParam(String key, double value) {
        extra.putExtra(key, value);
        return this;
    }

    public SmartRoute withParam(String key, Parcelable value) {
        extra.putExtra(key, value);
        return this;
    }

    public SmartRoute withParam(String key, Serializable value) {
        extra.putExtra(key, value);
        return this;
    }

    public SmartRoute withParam(String key, Bundle value) {
        extra.putExtra(key, value);
        return this;
    }

    public SmartRoute withParam(String key, String[] value) {
        extra.putExtra(key, value);
        return this;
    }

    public SmartRoute withParam(String key, int[] value) {
        extra.putExtra(key, value);
        return this;
    }

    /**
     * Stored with putParcelableArrayListExtra, so the target reads the list back as a Parcelable
     * array list.
     */
    public SmartRoute withParam(String key, ArrayList<? extends Parcelable> value) {
        extra.putParcelableArrayListExtra(key, value);
        return this;
    }

    /**
     * Copies every entry of the bundle, replacing extras with the same key; a null bundle changes
     * nothing.
     */
    public SmartRoute withParam(Bundle extras) {
        if (extras != null) {
            extra.putExtras(extras);
        }
        return this;
    }

    public SmartRoute withData(Uri data) {
        this.data = data;
        return this;
    }

    public SmartRoute addFlags(int flags) {
        extra.addFlags(flags);
        return this;
    }

    public SmartRoute withAnimation(int enterAnim, int exitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        return this;
    }

    /**
     * A request code of -1 makes RouteIntent.isForResult false; any code of 0 or more makes the
     * route one for a result.
     */
    private RouteIntent request(int requestCode) {
        return new RouteIntent(url, extra, requestCode, enterAnim, exitAnim, data);
    }

    /** Opens the route; false when an interceptor took it or nothing matched. */
    public boolean open() {
        return SmartRouter.open(context, request(-1));
    }

    /** Opens the route for a result (the context must be an Activity). */
    public boolean open(int requestCode) {
        return SmartRouter.open(context, request(requestCode));
    }

    /** The intent that would start the route's target, or null when nothing matches. */
    public Intent buildIntent() {
        // Unlike open, no interceptor is asked and no rewrite is applied, so the intent is for the
        // URL as built; its data and query-param extras are filled in the same way as for open.
        return SmartRouter.buildIntent(context, request(-1));
    }
}
