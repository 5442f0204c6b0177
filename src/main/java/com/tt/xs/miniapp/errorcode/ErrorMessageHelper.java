/*
 * Turns error code strings into readable descriptions and collects codes reported during a run.
 * The static initializer fills a lookup table from six ErrorCode enum groups; getErrorMessage
 * reads it with a fallback text, addErrorCode appends to a shared static list, and getError joins
 * the collected codes and their messages into one string.
 */
package com.tt.xs.miniapp.errorcode;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

public final class ErrorMessageHelper {

    private static HashMap<String, String> errorDescriptions;
    public static ArrayList<String> errorCodes;


    static {
        // Groups are loaded in this order, so if two groups share a code string, HashMap.put keeps
        // the later group's description.
        errorDescriptions = new HashMap<>();
        ErrorCode.META[] metaValues = ErrorCode.META.values();
        for (ErrorCode.META metaValue : metaValues) {
            errorDescriptions.put(metaValue.getCode(), metaValue.getDesc());
        }
        ErrorCode.DOWNLOAD[] download = ErrorCode.DOWNLOAD.values();
        for (ErrorCode.DOWNLOAD downloadCode : download) {
            errorDescriptions.put(downloadCode.getCode(), downloadCode.getDesc());
        }
        ErrorCode.JSCORE[] jscore = ErrorCode.JSCORE.values();
        for (ErrorCode.JSCORE jsCode : jscore) {
            errorDescriptions.put(jsCode.getCode(), jsCode.getDesc());
        }
        ErrorCode.MAIN[] main = ErrorCode.MAIN.values();
        for (ErrorCode.MAIN mainCode : main) {
            errorDescriptions.put(mainCode.getCode(), mainCode.getDesc());
        }
        ErrorCode.NETWORK[] network = ErrorCode.NETWORK.values();
        for (ErrorCode.NETWORK networkCode : network) {
            errorDescriptions.put(networkCode.getCode(), networkCode.getDesc());
        }
        ErrorCode.WEBVIEW[] webview = ErrorCode.WEBVIEW.values();
        for (ErrorCode.WEBVIEW webviewCode : webview) {
            errorDescriptions.put(webviewCode.getCode(), webviewCode.getDesc());
        }
        errorCodes = new ArrayList<>();
    }

    public static String getErrorMessage(String code) {
        // Built first so that an empty code and an unknown code or empty description both return
        // it; a null code yields text ending in "null".
        String errorText = "未知错误: " + code;
        if(TextUtils.isEmpty(code)) {
            return errorText;
        }
        String desc = errorDescriptions.get(code);
        if(TextUtils.isEmpty(desc)) {
            return errorText;
        }
        return desc;
    }


    public static void addErrorCode(String errorCode) {
        // Duplicates and null are kept, and nothing here ever clears the list.
        errorCodes.add(errorCode);
    }

    public static String getError() {
        // Null, not an empty string, when no code was recorded.
        if(errorCodes.isEmpty()) {
            return null;
        }
        String errCode = "errCode=";
        String errMsg = " errMsg=";
        for(String code : errorCodes) {
            // Empty codes are skipped; for codes X and Y the result is "errCode=X Y  errMsg="
            // followed by each message and a space.
            if(!TextUtils.isEmpty(code)) {
                errCode += code + " ";
                errMsg += getErrorMessage(code) + " ";
            }
        }
        return errCode + errMsg;
    }
}
