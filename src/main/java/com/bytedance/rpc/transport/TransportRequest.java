/*
 * Value object for one transport request, made only through RequestBuilder. The builder collects a
 * request id, a params builder, retry and cache flags, three timeouts, a base URL and a path
 * template. build() fills placeholders in the template from the params map, either {name} or :name
 * segments, removing each used key from that map. It then joins the result to the base URL with
 * CommonUtils.joinUrl.
 */
package com.bytedance.rpc.transport;

import com.bytedance.rpc.RequestParams;
import com.bytedance.rpc.internal.CommonUtils;

import java.util.Map;

/**
 * Request for transport
 *
 */
public final class TransportRequest {

    private String mUrl;
    /**
     * The same RequestParamsBuilder reference the builder held, not a copy.
     */
    private RequestParams.RequestParamsBuilder params;
    private int mRequestId;
    private boolean retryable;
    private boolean useCache;
    private long connectTimeout;
    private long readTimeout;
    private long writeTimeout;

    /**
     * Package-private; only RequestBuilder.build() calls it, passing the already resolved URL.
     */
    TransportRequest(RequestBuilder requestBuilder, String url) {
        mUrl = url;
        this.mRequestId = requestBuilder.mRequestId;
        this.retryable = requestBuilder.retryable;
        this.useCache = requestBuilder.useCache;
        this.connectTimeout = requestBuilder.connectTimeout;
        this.readTimeout = requestBuilder.readTimeout;
        this.writeTimeout = requestBuilder.writeTimeout;
        this.params = requestBuilder.params;
    }

    public int getRequestId() {
        return mRequestId;
    }

    public String getUrl() {
        return mUrl;
    }

    public RequestParams.RequestParamsBuilder getParams() {
        return params;
    }

    public boolean isRetryable() {
        return retryable;
    }

    public boolean isUseCache() {
        return useCache;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    public long getWriteTimeout() {
        return writeTimeout;
    }

    public static RequestBuilder newBuilder(int mRequestId) {
        return new RequestBuilder(mRequestId);
    }

    public static final class RequestBuilder {
        int mRequestId;
        RequestParams.RequestParamsBuilder params;
        boolean retryable;
        boolean useCache;
        private String baseUrl;
        private String mPath;
        long connectTimeout;
        long readTimeout;
        long writeTimeout;

        private RequestBuilder(int requestId) {
            this.mRequestId = requestId;
            // A default params builder, so build() can call getParamMap even if setParams is never
            // used.
            params = new RequestParams().newBuilder();
        }

        public RequestBuilder setParams(RequestParams.RequestParamsBuilder params) {
            // null is ignored and the current params builder is kept.
            if (params != null) {
                this.params = params;
            }
            return this;
        }

        public RequestBuilder setRetryable(boolean retryable) {
            this.retryable = retryable;
            return this;
        }

        public RequestBuilder setUseCache(boolean useCache) {
            this.useCache = useCache;
            return this;
        }

        public RequestBuilder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public RequestBuilder setPath(String path) {
            this.mPath = path;
            return this;
        }

        public RequestBuilder setConnectTimeout(long connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public RequestBuilder setReadTimeout(long readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public RequestBuilder setWriteTimeout(long writeTimeout) {
            this.writeTimeout = writeTimeout;
            return this;
        }

        public TransportRequest build() {
            final String pathTemplate = mPath;
            Map<String, String> paramMap = params.getParamMap();
            String path;

            // Substitution runs only if the template is longer than 3 characters and the map has
            // entries; otherwise the template is used unchanged, e.g. "/u/{id}" with an empty map
            // stays "/u/{id}".
            if (pathTemplate != null && pathTemplate.length() > 3 && paramMap != null && paramMap.size() > 0) {
                //has param
                path = pathTemplate;
                //has {}
                int startBrace = pathTemplate.indexOf('{', 0);
                // endBrace stays -1 unless a '}' follows the first '{', and only then is the brace
                // style used.
                int endBrace = -1;
                if (startBrace >= 0) {
                    endBrace = pathTemplate.indexOf('}', startBrace + 1);
                }
                if (endBrace > 0) {
                    StringBuilder pathBuilder = new StringBuilder();
                    int lastEndBrace = 0;
                    // Trace "/user/{id}/post/{pid}" with id=7, pid=9: append "/user/" then "7",
                    // move past '}', find "{pid}", append "/post/" then "9", find no more '{' and
                    // exit, giving "/user/7/post/9".
                    do {
                        String key = pathTemplate.substring(startBrace + 1, endBrace);
                        String value = paramMap.remove(key);
                        pathBuilder.append(pathTemplate, lastEndBrace, startBrace);
                        // A placeholder with no matching key becomes empty, so "/u/{id}" without
                        // id yields "/u/".
                        if (value == null){
                            value = "";
                        }
                        pathBuilder.append(value);

                        lastEndBrace = endBrace + 1;
                        // A '{' with no later '}' ends the loop and is copied literally as part of
                        // the tail.
                        startBrace = pathTemplate.indexOf('{', lastEndBrace);
                        if (startBrace >= 0) {
                            endBrace = pathTemplate.indexOf('}', startBrace + 1);
                        } else {
                            endBrace = -1;
                        }
                    } while (endBrace > 0);
                    // Copies text after the last closing brace, if any.
                    if (lastEndBrace < pathTemplate.length()){
                        pathBuilder.append(pathTemplate.substring(lastEndBrace));
                    }
                    path = pathBuilder.toString();
                } else {
                    //check if has :
                    int sIndex = pathTemplate.indexOf(':',pathTemplate.indexOf("://")+1);
                    // The colon search starts one past the ':' of "://" when present, else at 0,
                    // so the scheme separator itself is skipped.
                    int eIndex = -1;
                    if (sIndex > 0){
                        eIndex = pathTemplate.indexOf('/',sIndex + 1);
                    }
                    // With no colon found, path keeps the raw template set above.
                    if (sIndex > 0){
                        //has param
                        StringBuilder pathBuilder = new StringBuilder();
                        int seperatorIndex = 0;
                        if (eIndex > 0){
                            // Trace "/user/:id/posts" with id=7: key is "id" (between ':' and
                            // '/'), append "/user/" then "7", keep the '/' by setting
                            // seperatorIndex to it, find no further ':' and break; the tail
                            // "/posts" is appended below, giving "/user/7/posts".
                            while (true){
                                String key = pathTemplate.substring(sIndex + 1, eIndex);
                                String value = paramMap.remove(key);
                                pathBuilder.append(pathTemplate, seperatorIndex, sIndex);
                                if (value == null){
                                    value = "";
                                }
                                pathBuilder.append(value);
                                seperatorIndex = eIndex;
                                // The next search starts at the slash that ended the previous key.
                                sIndex = pathTemplate.indexOf(':',eIndex);
                                if (sIndex >= 0){
                                    eIndex = pathTemplate.indexOf('/',sIndex+1);
                                } else {
                                    eIndex = -1;
                                }
                                if (eIndex <= 0){
                                    break;
                                }
                            }
                        }
                        // A final placeholder with no slash after it takes the rest of the
                        // template as its key, so "/user/:id" uses key "id".
                        if (sIndex >= 0 && eIndex < 0){
                            String key = pathTemplate.substring(sIndex+1);
                            String value = paramMap.remove(key);
                            pathBuilder.append(pathTemplate, seperatorIndex, sIndex);
                            if (value == null){
                                value = "";
                            }
                            pathBuilder.append(value);
                        } else if (seperatorIndex < pathTemplate.length()){
                            pathBuilder.append(pathTemplate.substring(seperatorIndex));
                        }
                        path = pathBuilder.toString();
                    }
                }
            } else {
                path = pathTemplate;
            }
            // A null template becomes "", so only the base URL goes into joinUrl.
            if (path == null){
                path = "";
            }
            String url = CommonUtils.joinUrl(baseUrl, path);


            return new TransportRequest(this, url);
        }
    }
}
