/*
 * Turns each outcome of the base controller's invoke into an ApiCallResult tagged with apiName, so
 * subclasses only parse input and validate. Success carries the trimmed mExtraInfo plus the
 * resultData that validate filled; failure carries only the trimmed mExtraInfo; an exception
 * becomes a failure whose message depends on the exception type.
 */
package com.tt.xs.miniapp.msg.file;

import com.tt.xs.frontendapiinterface.ApiCallResult;
import com.tt.xs.frontendapiinterface.ApiErrorMessages;

import org.json.JSONException;

/**
 * 返回ApiCallResult的 {@link AbsFileController}.<br/>
 * 统一了Success/Failure/Exception的构造逻辑，无需每个子类单独实现
 */
public abstract class AbsApiFileController extends AbsFileController {
    public AbsApiFileController(String apiName) {
        super(apiName);
    }

    @Override
    protected Object onSuccess() {
        return buildSuccessResult();
    }

    @Override
    protected Object onFailure() {
        return buildFailResult();
    }

    @Override
    protected Object onException(Throwable t) {
        return buildExceptionResult(t);
    }

    protected ApiCallResult buildSuccessResult(){
        return ApiCallResult.Builder.createOk(apiName).extraInfo(trim(mExtraInfo)).responseMap(resultData).build();
    }

    protected ApiCallResult buildFailResult(){
        return ApiCallResult.Builder.createFail(apiName).extraInfo(trim(mExtraInfo)).build();
    }

    protected ApiCallResult buildExceptionResult(Throwable t){
        ApiCallResult.Builder builder = ApiCallResult.Builder.createFail(apiName);

        // A JSONException arises while parsing, so the message is built from the raw input cast to
        // String, the input type the controllers here parse.
        if (t instanceof JSONException){
            builder.extraInfo(ApiErrorMessages.buildJsonParseMessage((String) input));
        } else {
            builder.extraInfo(ApiErrorMessages.buildExceptionMessage(t));
        }

        return builder.build();
    }
}
