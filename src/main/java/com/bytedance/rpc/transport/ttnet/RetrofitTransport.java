/*
 * Adapts the TransportClient contract onto RetrofitApi: createCall turns a TransportRequest into a
 * call, enqueue and execute run it, and toResponse wraps the result as a TransportResponse. Calls
 * are tracked by request id in a weakly held map so cancel can reach them, and the completion
 * paths of enqueue and execute remove that entry. API objects are cached per base URL, also
 * weakly. Success metrics are deferred until the response body is closed, while failures report at
 * once; both go through reportMetrics, which records only into a metrics object found on the raw
 * response.
 */
package com.bytedance.rpc.transport.ttnet;

import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.frameworks.baselib.network.http.NetworkParams;
import com.bytedance.frameworks.baselib.network.http.util.UrlUtils;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.e;
import com.bytedance.retrofit2.l;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.retrofit2.mime.f;
import com.bytedance.retrofit2.mime.h;
import com.bytedance.rpc.ClientConfig;
import com.bytedance.rpc.RequestParams;
import com.bytedance.rpc.internal.CommonUtils;
import com.bytedance.rpc.log.RpcLog;
import com.bytedance.rpc.serialize.DataPart;
import com.bytedance.rpc.transport.Disposable2;
import com.bytedance.rpc.transport.TransportCallback;
import com.bytedance.rpc.transport.TransportClient;
import com.bytedance.rpc.transport.TransportRequest;
import com.bytedance.rpc.transport.TransportResponse;
import com.bytedance.ttnet.utils.RetrofitUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RetrofitTransport implements TransportClient {
    /**
     * Keyed by base URL; values are weak, so an API object may be collected, and getApi then
     * builds a new one.
     */
    private Map<String, WeakReference<RetrofitApi>> apiCache = new ConcurrentHashMap<>(4);
    /**
     * Request id to in-flight call, filled by createCall and read by cancel; weak values mean a
     * collected call simply reads as absent.
     */
    Map<Integer, WeakReference<b_2<TypedInput>>> calls = new ConcurrentHashMap<>(4);

    /**
     * Passed along each time getApi builds a new API object; volatile so an assignment on one
     * thread is seen by later builds on others.
     */
    public static volatile List<com.bytedance.retrofit2.d.a> interceptors;

    public RetrofitTransport(ClientConfig config) {


    }


    @Override
    public void enqueue(TransportRequest request, final TransportCallback callback) throws Exception {
        // Captured up front so the callbacks can drop the tracking entry after the request ends.
        final int requestId = request.getRequestId();
        b_2<TypedInput> call = createCall(request);

        call.a(new e<TypedInput>() {
            @Override
            public void onResponse(b_2<TypedInput> call, SsResponse<TypedInput> response) {
                try {
                    // An exception from toResponse or from callback.onSuccess is routed to
                    // callback.onFailure and to failure metrics.
                    TransportResponse transportResponse = toResponse(call, response);
                    callback.onSuccess(transportResponse);
                } catch (Exception e) {
                    callback.onFailure(e);
                    reportFailure(call, e);
                } finally {
                    // Removal runs whatever the outcome, so a finished request no longer answers
                    // cancel.
                    calls.remove(requestId);
                }

            }

            @Override
            public void onFailure(b_2<TypedInput> call, Throwable t) {
                try {
                    callback.onFailure(t);
                } finally {
                    // In finally so metrics and untracking still happen when the caller's
                    // onFailure throws.
                    reportFailure(call, t);
                    calls.remove(requestId);
                }
            }
        });

    }

    @Override
    public TransportResponse execute(TransportRequest request) throws Exception {
        // Declared outside try so the catch can report it; if createCall throws it is still null,
        // and reportFailure receives null.
        b_2<TypedInput> call = null;
        try {
            call = createCall(request);
            // The SsResponse returned by call.FT() on the calling thread goes straight to
            // toResponse.
            return toResponse(call, call.FT());
        } catch (Throwable t) {
            reportFailure(call, t);
            // Rethrown after the metrics step, so the caller sees the original throwable.
            throw t;
        } finally {
            // Untracked even on success, so a body still being streamed after return can no longer
            // be cancelled by id.
            calls.remove(request.getRequestId());
        }
    }

    /**
     * Cancels only when the weak reference still holds a call that is not already canceled; the id
     * is removed in every case, so an unknown or finished id changes nothing else.
     */
    @Override
    public void cancel(int requestId) {
        WeakReference<b_2<TypedInput>> reference = calls.get(requestId);
        if (reference != null && reference.get() != null) {
            if (!reference.get().isCanceled()) {
                reference.get().cancel();
            }
        }
        calls.remove(requestId);
    }

    /**
     * Translates a TransportRequest into a RetrofitApi call and records it under the request id
     * before returning, which is what lets cancel find it.
     */
    private b_2<TypedInput> createCall(TransportRequest request) throws Exception {

        int requestId = request.getRequestId();
        String url = request.getUrl();
        // isUseCache is what feeds the interface's tryOnce parameter.
        boolean tryOnce = request.isUseCache();

        RequestParams.RequestParamsBuilder params = request.getParams();
        List<com.bytedance.retrofit2.b.b> headers = new LinkedList<>();
        // A fresh copy goes to parseUrl and to the call, so neither touches the map held by
        // params.
        LinkedHashMap<String, String> query = new LinkedHashMap<String, String>(params.getQueryParams());
        // Timeouts travel in the config argument that each RetrofitApi method takes last.
        com.bytedance.ttnet.d.e config = new com.bytedance.ttnet.d.e();
        config.timeout_connect = request.getConnectTimeout();
        config.timeout_read = request.getReadTimeout();
        config.timeout_write = request.getWriteTimeout();

        //headers
        for (Map.Entry<String, String> header : params.getHeaders().entrySet()) {
            String key = header.getKey();
            String value = header.getValue();
            // Headers with a null key or value are dropped rather than sent.
            if (key != null && value != null) {
                headers.add(new com.bytedance.retrofit2.b.b(key, value));
            }
        }

        // split base url and uri for retrofit

        Pair<String, String> splitUrl = UrlUtils.parseUrl(url, query);
        // The base URL selects the cached API object; the second part becomes the per-call URL
        // argument.
        String baseUrl = splitUrl.first;
        String uri = splitUrl.second;

        RetrofitApi api = getApi(baseUrl);

        b_2<TypedInput> call;
        // isRetryable alone picks the shape: true leads to form or post, false to get regardless
        // of any fields or data; for the body-carrying shapes isForm wins over buildBody.
        if (request.isRetryable()) {
            if (params.isForm()) {
                call = api.form(tryOnce, uri, query, new LinkedHashMap<String, String>(params.getFields()), headers, config);
            } else {
                call = api.post(tryOnce, uri, query, buildBody(params), headers, config);
            }
        } else {
            call = api.get(tryOnce, uri, query, headers, config);
        }

        // Held weakly, so tracking alone does not keep a call alive.
        calls.put(requestId, new WeakReference<>(call));
        return call;
    }

    /**
     * build body: a multipart body, or a single byte array body
     */
    private com.bytedance.retrofit2.mime.g buildBody(RequestParams.RequestParamsBuilder params) {
        com.bytedance.retrofit2.mime.g body;
        if (params.isMultipart()) {
            com.bytedance.retrofit2.mime.d multipartTypedOutput =
                    new com.bytedance.retrofit2.mime.d();

            body = multipartTypedOutput;
            //fields
            for (Map.Entry<String, String> pair : params.getFields().entrySet()) {
                String key = pair.getKey();
                String value = pair.getValue();
                // Fields with a blank key or a blank value are skipped.
                if (CommonUtils.isNotBlank(key) && CommonUtils.isNotBlank(value)) {
                    multipartTypedOutput.a(key, new h(value));
                }
            }

            //files
            for (Map.Entry<String, File> pair : params.getFiles().entrySet()) {
                String key = pair.getKey();
                File file = pair.getValue();
                // Null files are skipped; a blank key falls back to the file name, so key "" with
                // a file named photo.jpg is sent under photo.jpg.
                if (file == null) {
                    continue;
                }

                if (CommonUtils.isBlank(key)) {
                    key = file.getName();
                }

                multipartTypedOutput.a(key, new f(null, file));
            }

            //data
            for (DataPart data : params.getData()) {
                // Data parts are added unfiltered, each with its own name, content type and file
                // name.
                multipartTypedOutput.a(
                        data.getName(),
                        new com.bytedance.retrofit2.mime.e(data.getContentType(), data.getData(), data.getFileName()));

            }

        } else {
            // Outside multipart only the first data part is sent, fields and files are not used,
            // and an empty list yields an empty byte body.
            List<DataPart> datalist = params.getData();
            if (datalist.size() == 0) {
                body = new com.bytedance.retrofit2.mime.e(null, CommonUtils.EMPTY_BYTES);
            } else {
                body = new com.bytedance.retrofit2.mime.e(datalist.get(0).getContentType(), datalist.get(0).getData());
            }
        }
        return body;
    }

    /**
     * Builds the TransportResponse and schedules success metrics for when the body is done: the
     * completion goes to TypedInputBody, which runs it on stream close, or runs immediately when
     * there is no body.
     */
    TransportResponse toResponse(final b_2<TypedInput> call, SsResponse<TypedInput> response) {
        // Taken as conversion starts; reportMetrics stores it as the read-complete time, while the
        // end time is taken at disposal.
        final long startTime = System.currentTimeMillis();
        final com.bytedance.retrofit2.b.d rawResponse = response.raw();
        TypedInput input = response.body();
        LinkedHashMap<String, String> headers = new LinkedHashMap<>();
        Disposable2 completion = new Disposable2() {
            @Override
            public void dispose() {
                reportMetrics(call, rawResponse, startTime, true, null);
            }
        };
        TypedInputBody body = (input == null) ? null : new TypedInputBody(input, completion);
        // Copied in arrival order into a LinkedHashMap, so a repeated header name keeps only its
        // last value.
        if (rawResponse.Gx() != null) {
            for (com.bytedance.retrofit2.b.b header : rawResponse.Gx()) {
                headers.put(header.getName(), header.getValue());
            }
        }

        // status
        String statusMessage = response.raw().getReason();
        // When the raw reason is empty, a failed response falls back to the Reason-Phrase header;
        // a successful one keeps the empty or null reason.
        if (TextUtils.isEmpty(statusMessage)) {
            if (!response.isSuccessful()) {
                statusMessage = headers.get("Reason-Phrase");
            }
        }

        int code = response.code();
        // without a body no stream close will report the metrics, so report them now
        if (body == null) {
            completion.dispose();
        }

        TransportResponse ret = TransportResponse.newBuilder(code)
                .setStatusMessage(statusMessage)
                .setHeaders(headers)
                .setBody(body)
                .build();
        return ret;
    }

    void reportFailure(b_2<TypedInput> call, Throwable t) {
        // Passes no raw response and the current time as the read-complete time.
        reportMetrics(call, null, System.currentTimeMillis(), false, t);
    }

    /**
     * Calls doCollect when the call is an l, then, if the raw response's extra info is a ttnet
     * metrics object, logs its request log, stamps the times and sends duration = requestEnd -
     * requestStart to the sample or error monitor; for example requestStart 1000 and disposal at
     * 1250 give 250.
     */
    void reportMetrics(b_2<TypedInput> call, com.bytedance.retrofit2.b.d rawResponse, long completeReadResponse, boolean success, Throwable throwable) {
        long completeReadResponse2 = System.currentTimeMillis();
        if (call instanceof l) {
            ((l) call).doCollect();
        }
        // A null raw response, which every reportFailure call passes, leaves metricsInfo null, so
        // nothing is logged or monitored after doCollect.
        Object extraInfo = rawResponse != null ? rawResponse.getExtraInfo() : null;
        com.bytedance.ttnet.d.b metricsInfo = null;
        if (extraInfo instanceof com.bytedance.ttnet.d.b) {
            metricsInfo = (com.bytedance.ttnet.d.b) extraInfo;
            RpcLog.log(null, metricsInfo.requestLog);
        }
        if (metricsInfo != null) {
            metricsInfo.completeReadResponse = completeReadResponse;
            metricsInfo.requestEnd = completeReadResponse2;
            metricsInfo.downloadFile = false;
            long requestStartTime = metricsInfo.requestStart;
            long requestEndTime = metricsInfo.requestEnd;
            long duration = requestEndTime - requestStartTime;
            String url = rawResponse.getUrl();
            String logId = RetrofitUtils.f(rawResponse.Gx(), "X-TT-LOGID");
            if (success) {
                NetworkParams.monitorApiSample(duration, requestStartTime, url, logId, metricsInfo);
            } else {
                NetworkParams.monitorApiError(duration, requestStartTime, url, logId, metricsInfo, throwable);
            }
        }
    }


    /**
     * Returns the cached API object for baseUrl, building and caching a new one when none is
     * cached or the weak reference has been cleared.
     */
    private RetrofitApi getApi(String baseUrl) {
        RetrofitApi api;
        WeakReference<RetrofitApi> apiPairRef = apiCache.get(baseUrl);
        api = apiPairRef == null ? null : apiPairRef.get();
        if (api == null) {
            api = RetrofitUtils.a(baseUrl, interceptors, null).create(RetrofitApi.class);
            apiCache.put(baseUrl, new WeakReference<>(api));
        }
        return api;
    }
}
