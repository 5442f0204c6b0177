/*
 * Bridges a Flutter method channel to an RPC client. onMethodCall dispatches by method name:
 * startWithConfig initializes the static RpcClient from a configuration map, and executeMethod
 * splits an operation string into an HTTP method and path, builds RequestParams, joins an optional
 * host and sends the request through GeneralService. Each reply shown goes out through
 * result.success as a map holding a "result" map, and failures are carried inside it as a status
 * code plus an error map rather than through result.error. Requests read static RpcClient state
 * (config, settings) that init sets up.
 */
package com.bytedance.flutter.rpc;

import android.app.Application;
import android.content.Context;

import com.bytedance.rpc.RpcException;
import com.bytedance.rpc.callback.Callback2;
import com.bytedance.rpc.RequestConfig;
import com.bytedance.rpc.ClientConfig;
import com.bytedance.rpc.RequestParams;
import com.bytedance.rpc.internal.CommonUtils;
import com.bytedance.rpc.RpcClient;
import com.bytedance.rpc.serialize.SerializeType;
import com.bytedance.rpc.service.GeneralService;
import com.google.gson.Gson;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.HashMap;
import java.util.Map;

public class BDFLTRpcPlugin implements MethodChannel.MethodCallHandler {
  /**
   * Dart code must open a MethodChannel with this exact name to reach this handler.
   */
  private static final String CHANNEL = "plugins.flutter.io/bdt.rpc";

  private static final String BD_URL_HOST_ARG_KEY = "url_host";
  private static final String BD_RPC_METHOD_STRUCT_ARG_KEY = "method_struct";
  private static final String BD_RPC_CONFIGURATION_ARG_KEY = "configuration_struct";
  private static final String BD_NEED_COMMON_PARAMS_ARG_KEY = "need_common_params";
  private static final String BD_OPERATION_TYPE_ARG_KEY = "operation_type";
  private static final String BD_SERIALIZER_TYPE_ARG_KEY = "req_serializer_type";
  private static final String BD_URL_ARG_KEY = "url";
  private static final String BD_BASE_URL_ARG_KEY = "base_url";
  private static final String BD_BASE_REQUEST_GZIP = "request_gzip";
  private static final String BD_HEADER_FIELDS_ARG_KEY = "header_fields";
  private static final String BD_REQUEST_DATA_ARG_KEY = "request_data";
  private static final String BD_METHOD_CALL_CODE_KEY = "status_code";
  private static final String BD_RETURN_TYPE_ARG_KEY = "return_type";
  private static final String BD_CITY_NAME_ARG_KEY = "city_name";
  private static final String BD_APP_ID_ARG_KEY = "app_id";

  private static final String BD_ERROR_ARG_KEY = "error";
  private static final String BD_ERROR_CODE_ARG_KEY = "code";
  private static final String BD_ERROR_MESSAGE_ARG_KEY = "message";

  private static final String BD_METHOD_CALL_RESULT_KEY = "result";
  private static final String BD_RAW_DATA_ARG_KEY = "raw_data";
  private static final String BD_HTTP_METHOD_ARG_KEY = "http_method";
  private static final String BD_METHOD_CALL_RESULT_SUCCESS_KEY = "success";

  /**
   * Used only to turn non-GET map request data into JSON bytes for the body.
   */
  private static final Gson mJson = new Gson();

  /** Plugin registration. */
  public static void registerWith(PluginRegistry.Registrar registrar) {
    final MethodChannel channel = new MethodChannel(registrar.messenger(), CHANNEL);
    channel.setMethodCallHandler(new BDFLTRpcPlugin(registrar.context()));
  }

  private BDFLTRpcPlugin(Context context) {
    // RpcClient.init receives this later; the cast assumes the application context is an
    // Application.
    mApplication = (Application) context.getApplicationContext();
  }

  Application mApplication;

  @Override
  public void onMethodCall(MethodCall call, MethodChannel.Result result) {
    switch (call.method) {
      // These two cases reply with a bare 0, not the buildResult map, and do not call the private
      // stubs below.
      case "getDiskCacheSize":
        result.success(0);
        break;
      case "clearCache":
        result.success(0);
        break;
      case "setCityName":
        String cityName = call.argument(BD_CITY_NAME_ARG_KEY);
        result.success(buildResult(setCityName(cityName)));
        break;
      case "startWithConfig":
        Map<String, Object> configuration = call.argument(BD_RPC_CONFIGURATION_ARG_KEY);
        result.success(buildResult(startWithConfig(configuration)));
        break;
      case "executeMethod":
        Map<String, Object> methodStruct = call.argument(BD_RPC_METHOD_STRUCT_ARG_KEY);
        Object requestData = call.argument(BD_REQUEST_DATA_ARG_KEY);
        // A reply is sent later from the RPC callback once a request is dispatched; parse errors
        // are replied to inline.
        executeMethodSync(methodStruct, requestData, result);
        break;
      default:
        result.notImplemented();
        break;
    }
  }

  /**
   * Produces {"result": {"status_code": code}}, the same outer shape as buildRpcMethodReturn, so
   * Dart can read both replies the same way.
   */
  private Object buildResult(int statusCode) {
    Map<String, Object> rstMap = new HashMap<>(4);
    rstMap.put(BD_METHOD_CALL_CODE_KEY, statusCode);

    Map<String, Object> resultMap = new HashMap<>(4);
    resultMap.put(BD_METHOD_CALL_RESULT_KEY, rstMap);
    return resultMap;
  }

  /**
   * The argument is ignored and success (0) is always reported.
   */
  private int setCityName(String cityName) {
    return 0;
  }

  private void clearCache() {}

  private void getDiskCacheSize() {}

  /**
   * Returns 0 if a config already exists (a second call does not reconfigure) or after init, and
   * -1 only when nothing is initialized and the map is null.
   */
  private int startWithConfig(Map<String, Object> configuration) {
    // Already initialized
    ClientConfig config = RpcClient.config;
    if (config != null) {
      return 0;
    }

    if (configuration != null) {
      String baseUrl = (String) configuration.get(BD_BASE_URL_ARG_KEY);
      Object gzipObj = configuration.get(BD_BASE_REQUEST_GZIP);
      // Gzip defaults on unless the value is a real Boolean; a "request_gzip" given as the string
      // "false" still leaves gzip true.
      boolean gzip = true;
      if (gzipObj instanceof Boolean) {
        gzip = (boolean) gzipObj;
      }
      RpcClient.init(
          mApplication,
          RpcClient.newConfigBuilder().setBaseUrl(baseUrl).setRequestGzip(gzip).build());
      return 0;
    }

    return -1;
  }

  private void executeMethodSync(
      Map<String, Object> methodStruct, Object requestData, MethodChannel.Result result) {
    try {
      // operation type has the form "<prefix><HTTP method> <path>"
      String operationType = (String) methodStruct.get(BD_OPERATION_TYPE_ARG_KEY);
      // Exactly one space must separate the parts: "#GET /feed" gives httpMethod "GET" (first
      // character dropped) and url "/feed", while a path containing spaces or a doubled space
      // gives a length other than 2 and an invalidOperationType reply.
      String[] split = operationType.split(" ");
      if (split.length == 2) {
        String httpMethod = split[0].substring(1);
        String url = split[1];
        // These unboxing casts throw if the keys are missing or of another type; the outer catch
        // turns that into an error reply.
        int reqSerialType = (int) methodStruct.get(BD_SERIALIZER_TYPE_ARG_KEY);
        boolean enableCommonParams = (boolean) methodStruct.get(BD_NEED_COMMON_PARAMS_ARG_KEY);
        Map<String, String> headerFields =
            (Map<String, String>) methodStruct.get(BD_HEADER_FIELDS_ARG_KEY);

        RequestParams requestParams = new RequestParams().setHeaders(headerFields);
        // byte[] data is sent as the body unchanged; for a GET map each value becomes a query
        // param via toString, and a null value throws; other maps become a JSON body whatever the
        // serializer type, which only picks the content type. Data that is neither, such as null,
        // adds no body.
        if (requestData instanceof byte[]) {
          setDataToBuilder((byte[]) requestData, reqSerialType, requestParams);
        } else if (requestData instanceof Map) {
          if ("GET".equals(httpMethod)) {
            Map<Object, Object> requestMap = (Map<Object, Object>) requestData;
            for (Map.Entry<?, ?> e : requestMap.entrySet()) {
              requestParams.addQueryParam((String) e.getKey(), e.getValue().toString());
            }
          } else {
            byte[] body = mJson.toJson(requestData).getBytes("UTF-8");
            setDataToBuilder(body, reqSerialType, requestParams);
          }
        }

        RequestConfig internalRequest = RpcClient.settings.getRequestConfig();
        internalRequest.setNeedCommonParams(enableCommonParams);
        // An Accept value from the caller's header_fields wins; otherwise it is derived from the
        // serializer type, so serializer 3 yields the PB content type.
        if (headerFields != null && headerFields.get("Accept") != null) {
          String accept = headerFields.get("Accept");
          internalRequest.addHeader("Accept", accept);
        } else {
          String accept = parseContentType(reqSerialType);
          internalRequest.addHeader("Accept", accept);
        }

        String urlHost = (String) methodStruct.get(BD_URL_HOST_ARG_KEY);
        // Joins without doubling or dropping a slash: "h/" + "/p" and "h" + "p" both give "h/p". A
        // null or empty host leaves the url as parsed.
        if (urlHost != null && urlHost.length() != 0) {
          if (urlHost.endsWith("/") && url.startsWith("/")) {
            url = urlHost + url.substring(1);
          } else if (!urlHost.endsWith("/") && !url.startsWith("/")) {
            url = urlHost + "/" + url;
          } else {
            url = urlHost + url;
          }
        }

        executeRpcMethodReal(httpMethod, url, requestParams, result);
      } else {
        result.success(
            buildRpcMethodReturn(
                null,
                null,
                null,
                RpcException.fromNew(
                        RpcErrorCode.invalidOperationType.ordinal(), "invalid operation type!")
                    .build()));
      }
    } catch (Exception e) {
      e.printStackTrace();
      // Any exception still completes the Dart call, with a success reply whose code comes from
      // RpcException.from(e).
      result.success(buildRpcMethodReturn(null, null, null, RpcException.from(e).build()));
    }
  }

  private void setDataToBuilder(byte[] body, int reqSerialType, RequestParams requestParams)
      throws Exception {
    // Compression is chosen by the client-wide options: when on, the body is gzipped and
    // Content-Encoding is set. The content type is the same in both branches.
    RpcClient.ensureInit();
    if (RpcClient.config.getOptions().isGzipEnabled()) {
      requestParams.addHeader("Content-Encoding", "gzip");

      byte[] gzipBody = CommonUtils.gzip(body);
      String gzipContentType = parseContentType(reqSerialType);
      requestParams.setBody(gzipBody, gzipContentType);
    } else {
      String contentType = parseContentType(reqSerialType);
      requestParams.setBody(body, contentType);
    }
  }

  /**
   * 1 maps to JSON, 2 to FORM, 3 to PB and 4 to THRIFT; any other value, including 0 or a negative
   * one, falls back to JSON.
   */
  private String parseContentType(int reqSerialType) {
    if (reqSerialType == 1) {
      return SerializeType.JSON.getContentType();
    } else if (reqSerialType == 2) {
      return SerializeType.FORM.getContentType();
    } else if (reqSerialType == 3) {
      return SerializeType.PB.getContentType();
    } else if (reqSerialType == 4) {
      return SerializeType.THRIFT.getContentType();
    } else {
      return SerializeType.JSON.getContentType();
    }
  }

  private void executeRpcMethodReal(
      final String method,
      final String path,
      RequestParams params,
      final MethodChannel.Result result) {
    Callback2<byte[]> callback =
        new Callback2<byte[]>() {
          @Override
          public void onSuccess(byte[] rawData) {
            // Building the reply can throw; the catch converts that into an error reply, so the
            // call still gets an answer.
            try {
              result.success(buildRpcMethodReturn(rawData, method, path, null));
            } catch (Exception e) {
              e.printStackTrace();
              result.success(
                  buildRpcMethodReturn(null, method, path, RpcException.from(e).build()));
            }
          }

          @Override
          public void onFailure(RpcException e) {
            result.success(buildRpcMethodReturn(null, method, path, e));
          }
        };

    // Only GET, POST and FORM are sent; any other method, such as "PUT", fails through the same
    // callback, so the caller gets an invalidOperationType reply with the method and path echoed.
    switch (method) {
      case "GET":
        GeneralService.get(path, params, callback);
        break;
      case "POST":
        GeneralService.post(path, params, callback);
        break;
      case "FORM":
        GeneralService.form(path, params, callback);
        break;
      default:
        callback.onFailure(
            RpcException.fromNew(
                    RpcErrorCode.invalidOperationType.ordinal(), "invalid operation type!")
                .build());
        break;
    }
  }

  private Map<String, ?> buildRpcMethodReturn(
      byte[] rawData, String method, String path, RpcException e) {
    // status_code starts at 0 and is replaced by the exception's code on failure, when raw_data is
    // null.
    Map<String, Object> rstMap = new HashMap<>(16);
    rstMap.put(BD_METHOD_CALL_CODE_KEY, 0);
    rstMap.put(BD_RAW_DATA_ARG_KEY, rawData);
    rstMap.put(BD_HTTP_METHOD_ARG_KEY, method);
    rstMap.put(BD_URL_ARG_KEY, path);
    if (e != null) {
      rstMap.put(BD_METHOD_CALL_CODE_KEY, e.getCode());
      rstMap.put(BD_ERROR_ARG_KEY, buildRpcMethodError(e));
    }
    Map<String, Object> resultMap = new HashMap<>(4);
    resultMap.put(BD_METHOD_CALL_RESULT_KEY, rstMap);
    return resultMap;
  }

  private Map<String, ?> buildRpcMethodError(RpcException e) {
    Map<String, Object> errMap = new HashMap<>(4);
    // The error map's code is always serverBusy's ordinal (2) whatever the exception; the
    // exception's own code is in status_code.
    errMap.put(BD_ERROR_CODE_ARG_KEY, RpcErrorCode.serverBusy.ordinal());
    e.getLastCause();
    errMap.put(BD_ERROR_MESSAGE_ARG_KEY, e.getMessage());
    return errMap;
  }

  /**
   * Ordinals are the numbers sent to Dart (serverBusy 2, invalidOperationType 3), so reordering or
   * inserting constants changes the codes callers see.
   */
  enum RpcErrorCode {
    unknown,
    unInit,
    serverBusy,
    invalidOperationType,
    dynamicPathWithErrorParam,
    invalidJsonData,
    invalidPbData,
    deserializerFailed,
    cannotDeserialize,
    cannotFindReturnType,
  }
}
