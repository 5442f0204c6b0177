package com.tt.xs.miniapp.msg;

/**
 * Parameters games pass: null, and the texts "null" and "undefined", mean none.
 */
public final class ApiParamUtil {
    private ApiParamUtil() {
    }

    public static boolean isNullParam(String param) {
        return param == null || "null".equals(param) || "undefined".equals(param);
    }
}
