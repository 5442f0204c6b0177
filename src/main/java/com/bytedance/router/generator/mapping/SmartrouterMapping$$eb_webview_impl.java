/*
 * Adds the single //web/main route to the given map, with the same key and class the app
 * initializer also puts.
 */
package com.bytedance.router.generator.mapping;

import com.bytedance.router.IMappingInitializer;

import java.util.Map;

public final class SmartrouterMapping$$eb_webview_impl implements IMappingInitializer {
    @Override
	public void init(Map<String, String> mapping) {
		mapping.put("//web/main","com.ss.android.ex.webview.webx.WebxWebViewActivity");
	}
}
