/*
 * Base for route handlers. init must run before anything else, because it stores the request, the
 * request URL parsed into a Uri, and the resolver. getRequest and resolveUrl read those fields, so
 * resolveUrl would throw if called before init.
 */
package com.bytedance.router.launch;

import android.net.Uri;

import com.bytedance.router.RouteIntent;
import com.bytedance.router.RouteResolver;

public abstract class RouteHandler implements ContextAware {

    private String mUrl;
    private Uri mUri;
    private RouteIntent request;
    private RouteResolver resolver;

    public void init(RouteIntent request, RouteResolver resolver) {
        this.request = request;
        this.mUrl = request.getUrl();
        this.mUri = Uri.parse(mUrl);
        this.resolver = resolver;
    }

    protected RouteIntent getRequest() {
        return request;
    }

    protected String resolveUrl() {
        return resolver.resolve(mUrl);
    }
}
