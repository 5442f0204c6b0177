/*
 * Runs network calls that Flutter describes as Gson JsonObjects. request sends one optional Base64
 * body with a method that defaults to GET, and postMultiPart sends string, binary and file parts.
 * Both build an ITTNetApi service against VesselEnvironment.getBaseApiUrl() and start the call
 * asynchronously with call.a. Each gives callBack a Map: handleSuccess fills status_code, headers
 * and body, and a failure gives status_code, code -1 and error_message. File download and upload
 * are delegated to a HostTaskImpl taken lazily from VesselServiceRegistry.
 */
package com.bytedance.flutter.vessel.impl.net;

import android.util.Base64;
import android.util.Pair;
import android.view.View;

import com.bytedance.flutter.vessel.VesselEnvironment;
import com.bytedance.flutter.vessel.host.VesselServiceRegistry;
import com.bytedance.flutter.vessel.host.api.network.IHostNetworkService;
import com.bytedance.flutter.vessel.host.api.network.IHostTaskService;
import com.bytedance.flutter.vessel.utils.ByteUtils;
import com.bytedance.flutter.vessel.utils.GsonUtils;
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.b.b;
import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.c.aa;
import com.bytedance.retrofit2.c.ag;
import com.bytedance.retrofit2.c.j;
import com.bytedance.retrofit2.c.l;
import com.bytedance.retrofit2.c.p;
import com.bytedance.retrofit2.c.q;
import com.bytedance.retrofit2.c.t;
import com.bytedance.retrofit2.c.w;
import com.bytedance.retrofit2.d.a;
import com.bytedance.retrofit2.f;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.retrofit2.mime.e;
import com.bytedance.retrofit2.mime.g;
import com.bytedance.retrofit2.mime.h;
import com.bytedance.transbridgefluimpl.util.Calls;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class HostNetworkImpl implements IHostNetworkService {

  /**
   * Only failure maps set KEY_CODE, and they set it to CODE_UNKNOWN_ERROR. handleSuccess never
   * adds it.
   */
  private static final String KEY_CODE = "code";
  private static final int CODE_SUCCESS = 0;
  private static final int CODE_UNKNOWN_ERROR = -1;
  private static final String METHOD_GET = "GET";

  /**
   * Fetched from VesselServiceRegistry on the first download or upload and reused after that.
   */
  private HostTaskImpl hostTaskImpl;

  public HostNetworkImpl() {
  }

  /**
   * Passed to RetrofitUtils.a only in postMultiPart, and null after the no-arg constructor.
   * request() builds its service without it.
   */
  public List<a> interceptorList;
  public HostNetworkImpl(List<a> list) {
    this.interceptorList = list;
  }

  /**
   * Turns the optional "header" object into name/value b entries and picks out the Content-Type
   * value case-insensitively. For example, {"content-type":"text/plain"} gives one header and
   * contentType "text/plain". With no header the result is (null, null), and if several keys
   * match, the last one iterated wins.
   */
  private Pair<List<b>, String> generateHeader(JsonObject apiInfo) {
    Map<String, String> rawHeaders = null;
    if (GsonUtils.isNotNull(apiInfo.get("header"))) {
      rawHeaders = GsonUtils.fromJsonToMap(apiInfo.get("header"));
    }

    List<b> headers = null;
    String contentType = null;
    if (rawHeaders != null) {
      headers = new LinkedList<>();
      for (Map.Entry<String, String> entry : rawHeaders.entrySet()) {
        headers.add(new b(entry.getKey(), entry.getValue()));
        if ("Content-Type".equalsIgnoreCase(entry.getKey())) {
          contentType = entry.getValue();
        }
      }
    }

    return new Pair<>(headers, contentType);
  }

  @Override
  public void postMultiPart(View rootView, final JsonObject args, final Calls.RCallBack<Map> callBack) {
    Gson gson = new Gson();
    String urlPath = args.get("url").getAsString();

    Map<String, String> rawHeaders = null;
    if (GsonUtils.isNotNull(args.get("header"))) {
      rawHeaders = (Map) gson.fromJson(args.get("header").getAsJsonObject(), (new TypeToken<Map<String, String>>() {}).getType());
    }

    Map<String, String> queryMap = null;
    if (GsonUtils.isNotNull(args.get("queryMap"))) {
      queryMap = (Map) gson.fromJson(args.get("queryMap").getAsJsonObject(), (new TypeToken<Map<String, String>>() {}).getType());
    }

    List<Map> stringParts = null;
    if (GsonUtils.isNotNull(args.get("stringParts"))) {
      stringParts = (List) gson.fromJson(args.get("stringParts").getAsJsonArray(), (new TypeToken<List<Map<String, String>>>() {}).getType());
    }

    List<Map> rawBinaryParts = null;
    if (GsonUtils.isNotNull(args.get("binaryParts"))) {
      rawBinaryParts = (List) gson.fromJson(args.get("binaryParts").getAsJsonArray(), (new TypeToken<List<Map<String, String>>>() {}).getType());
    }

    List<Map> rawFileParts = null;
    if (GsonUtils.isNotNull(args.get("fileParts"))) {
      rawFileParts = (List) gson.fromJson(args.get("fileParts").getAsJsonArray(), (new TypeToken<List<Map<String, String>>>() {}).getType());
    }

    // Unlike request(), no Content-Type is extracted from the headers here.
    List<b> headers = null;
    if (rawHeaders != null) {
      headers = new LinkedList<>();
      for (Map.Entry<String, String> entry : rawHeaders.entrySet()) {
        headers.add(new b(entry.getKey(), entry.getValue()));
      }
    }

    // A new service is built on every call, using interceptorList and an empty f.a.
    ITTNetApi service = RetrofitUtils.a(VesselEnvironment.getBaseApiUrl(), interceptorList, new f.a() {

    }).create(ITTNetApi.class);

    Map<String, g> params = new HashMap<>();
    if (stringParts != null) {
      for (Map<String, String> part : stringParts) {
        params.put(part.get("key"), new h(part.get("data")));
      }
    }

    if (rawBinaryParts != null) {
      for (Map<String, String> part : rawBinaryParts) {
        // Binary parts need "mimeType" and "fileName", and their "data" string is converted by
        // ByteUtils.toArray.
        params.put(part.get("key"), new e(part.get("mimeType"),
            ByteUtils.toArray(part.get("data")), part.get("fileName")));
      }
    }

    if (rawFileParts != null) {
      for (Map<String, String> part : rawFileParts) {
        // For file parts, "data" holds a filesystem path that is wrapped in a File.
        params.put(part.get("key"), new com.bytedance.retrofit2.mime.f(part.get("mimeType"),
            new File(part.get("data"))));
      }
    }


    b_2<TypedInput> call = service.postMultiPart(urlPath, queryMap, headers, params);

    call.a(new com.bytedance.retrofit2.e<TypedInput>() {
      @Override
      public void onResponse(b_2<TypedInput> call, SsResponse<TypedInput> response) {
        handleSuccess(response, callBack);
      }

      @Override
      public void onFailure(b_2<TypedInput> call, Throwable t) {
        // Status code 600 is reported unless the failure is an HttpResponseException, which
        // supplies its own HTTP status.
        int errorCode = 600;
        if (t instanceof HttpResponseException) {
          errorCode = ((HttpResponseException) t).getStatusCode();
        }
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("status_code", errorCode);
        resultMap.put(KEY_CODE, CODE_UNKNOWN_ERROR);
        // A null Throwable gives the fixed text "Unknown error" instead of a localized message.
        resultMap.put("error_message", t!=null? t.getLocalizedMessage():"Unknown error");
        callBack.onResult(resultMap);
      }
    });
  }

  @Override
  public void request(View rootView, final JsonObject args,
      final Calls.RCallBack<Map> callBack){
    String method;
    if (GsonUtils.isNotNull(args.get("method"))) {
      method = args.get("method").getAsString().toUpperCase();
    } else {
      method = METHOD_GET;
    }
    byte[] data = null;

    if (GsonUtils.isNotNull(args.get("data"))) {
      // Decodes with flag 0, which is Base64.DEFAULT.
      data = Base64.decode(args.get("data").getAsString(), 0);
    }

    String urlPath = args.get("url").getAsString();

    Pair<List<b>, String> pairs = generateHeader(args);
    List<b> headers = pairs.first;
    String contentType = pairs.second;

    com.bytedance.retrofit2.mime.e postBody = null;
    // A body is built only when "data" is present, and it takes the Content-Type from
    // generateHeader, which may be null.
    if (data != null) {
      postBody = new e(contentType, data);
    }

    b_2<TypedInput> call = RetrofitUtils.d(VesselEnvironment.getBaseApiUrl(), ITTNetApi.class).doRequest(method, urlPath, headers, postBody);

    call.a(new com.bytedance.retrofit2.e<TypedInput>() {
      @Override
      public void onResponse(b_2<TypedInput> call, SsResponse<TypedInput> response) {
        handleSuccess(response, callBack);
      }

      @Override
      public void onFailure(b_2<TypedInput> call, Throwable t) {
        int errorCode = 600;
        if (t instanceof HttpResponseException) {
          errorCode = ((HttpResponseException) t).getStatusCode();
        }
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("status_code", errorCode);
        resultMap.put(KEY_CODE, CODE_UNKNOWN_ERROR);
        resultMap.put("error_message", t!=null? t.getLocalizedMessage():"Unknown error");
        callBack.onResult(resultMap);
      }
    });
  }

  /**
   * status_code is always set. Headers go into a plain map where a repeated name keeps its last
   * value. An exact "Content-Type" is also copied to "content-type", so a lowercase lookup works.
   * "body" holds the bytes only when the body is an e instance, and otherwise the key is left out.
   */
  private void handleSuccess(SsResponse<TypedInput> response, Calls.RCallBack<Map> callback) {
    Map<String, Object> resultMap = new HashMap<>();
    resultMap.put("status_code", response.code());

    if (response.headers() != null) {
      Map<String, String> headers = new HashMap<>();
      for (b header : response.headers()) {
        headers.put(header.getName(), header.getValue());

        if ("Content-Type".equals(header.getName())) {
          headers.put("content-type", header.getValue());
        }
      }
      resultMap.put("headers", headers);
    }
    if (response.body() != null) {
      if (response.body() instanceof e) {
        resultMap.put("body", ((e) response.body()).getBytes());
      }
    }
    callback.onResult(resultMap);
  }


  @Override
  public int doDownloadFile(View rootView, JsonObject downloadArgs) {
    if (hostTaskImpl == null) {
      hostTaskImpl = (HostTaskImpl) VesselServiceRegistry.getService(IHostTaskService.class);
    }
    return hostTaskImpl.doDownloadFile(rootView, downloadArgs);
  }

  @Override
  public long doUploadFile(View rootView, JsonObject args) {
    if (hostTaskImpl == null) {
      hostTaskImpl = (HostTaskImpl) VesselServiceRegistry.getService(IHostTaskService.class);
    }
    return hostTaskImpl.doUploadFile(rootView, args);
  }

  /**
   * executeNetwork and doRequest carry identical annotations and parameters, and this class calls
   * only doRequest and postMultiPart.
   */
  public interface ITTNetApi {
    @j(
        method = {"{CUSTOM}"}
    )
    b_2<TypedInput> executeNetwork(@p("CUSTOM") String method, @ag String url, @l List<b> headers, @com.bytedance.retrofit2.c.b g body);

    @j(
        method = {"{CUSTOM}"}
    )
    b_2<TypedInput> doRequest(@p("CUSTOM") String method, @ag String url, @l List<b> headers, @com.bytedance.retrofit2.c.b g body);

    @q
    @t
    b_2<TypedInput> postMultiPart(@ag String url, @aa Map<String, String> queryMap, @l List<b> headers, @w Map<String, g> parts);
  }
}
