package com.tt.xs.frontendapiinterface;

import android.text.TextUtils;

/**
 * The texts of failed API calls ("fail …" extra info).
 */
public final class ApiErrorMessages {
    private ApiErrorMessages() {
    }

    private static String join(String... args) {
        StringBuilder text = new StringBuilder();
        for (String arg : args) {
            if (!TextUtils.isEmpty(arg)) {
                if (text.length() > 0) {
                    text.append(' ');
                }
                text.append(arg);
            }
        }
        return text.toString();
    }

    /** "fail api path" for a call on a path it may not use. */
    public static String buildFailMessage(String... args) {
        return "permission denied, " + join(args);
    }

    /** "no such file or directory api path". */
    public static String buildNoEntryMessage(String... args) {
        return "no such file or directory, " + join(args);
    }

    public static String buildJsonParseMessage(String input) {
        return "parse json fail: " + input;
    }

    public static String buildExceptionMessage(Throwable throwable) {
        return "exception: " + getErrorMessage(throwable);
    }

    public static String buildParamInvalidMsg(String param) {
        return "invalid param: " + param;
    }

    public static String permissionDenied(String operation, String path) {
        return "permission denied, " + operation + " \"" + path + "\"";
    }

    public static String noSuchFile(String path) {
        return "no such file or directory \"" + path + "\"";
    }

    /** The no-entry text with the api's name first, or the permission text. */
    public static String buildPathFailMsg(boolean noEntry, String apiName, String path) {
        return noEntry ? buildNoEntryMessage(apiName, path) : buildFailMessage(apiName, path);
    }

    public static String buildFileFailMsg(String apiName, String path) {
        return buildFailMessage(apiName, path);
    }

    public static String getErrorMessage(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        String message = throwable.getMessage();
        return TextUtils.isEmpty(message) ? throwable.getClass().getSimpleName() : message;
    }
}
