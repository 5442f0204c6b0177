/*
 * Error codes grouped by stage as nested enums, each constant holding a four-digit code string and
 * an English description. The first digit names the stage: 1 meta, 2 download, 3 JS core, 4 main
 * flow, 5 network, 6 web view. Every enum repeats the same code and desc fields with their
 * getters.
 */
package com.tt.xs.miniapp.errorcode;

/**
 * The runtime's error codes by stage: meta request, package download, JS core, main flow,
 * network and web view. Each has a code ("1001") and a description.
 */
public final class ErrorCode {
    /**
     * The class only holds the nested enums; the private constructor keeps it from being
     * instantiated.
     */
    private ErrorCode() {
    }

    /**
     * Failures of the meta request, from an empty answer through bad fields to the app not being
     * allowed here, numbered 1001 to 1011.
     */
    public enum META {
        NULL("1001", "meta is empty"),
        CODE_ERROR("1002", "meta answered an error code"),
        INVALID_APP_ID("1003", "meta has no valid app id"),
        INVALID_VERSION("1004", "meta has no valid version"),
        JSON_ERROR("1005", "meta is no valid JSON"),
        UNKNOWN("1006", "meta failed for an unknown reason"),
        OFFLINE("1007", "the app is offline"),
        PERMISSION_DENY("1008", "the app may not be opened here"),
        HOST_MISMATCH("1009", "the app belongs to another host"),
        EXPIRED("1010", "the meta has expired"),
        INVALID_JS_SDK("1011", "the app needs a newer JS SDK");

        /**
         * The code string, e.g. "1005" for JSON_ERROR; getCode returns it and getDesc returns the
         * text.
         */
        private final String code;
        private final String desc;

        META(String code, String desc) {
            this.code = code;
            this.desc = desc;
        }

        public String getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }
    }

    /**
     * Package stage: the download failing gives 2001, and the install failing gives 2002.
     */
    public enum DOWNLOAD {
        FAIL("2001", "package download failed"),
        INSTALL_FAIL("2002", "package install failed");

        private final String code;
        private final String desc;

        DOWNLOAD(String code, String desc) {
            this.code = code;
            this.desc = desc;
        }

        public String getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }
    }

    /**
     * Failures while running the game's JS: 3001 when game.js fails to run.
     */
    public enum JSCORE {
        TMG_GAME_JS_EXECUTE_ERROR("3001", "game.js failed to run");

        private final String code;
        private final String desc;

        JSCORE(String code, String desc) {
            this.code = code;
            this.desc = desc;
        }

        public String getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }
    }

    /**
     * Main flow: 4001 when the game is destroyed before it loads.
     */
    public enum MAIN {
        GAME_IS_DESTROYED("4001", "the game was destroyed before it loaded");

        private final String code;
        private final String desc;

        MAIN(String code, String desc) {
            this.code = code;
            this.desc = desc;
        }

        public String getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }
    }

    /**
     * Network outcomes. Unlike the other stages, this one has a success code, 5000.
     * ErrorCodeUtil.resolveErrorCode chooses among these codes.
     */
    public enum NETWORK {
        SUCCESS("5000", "success"),
        NO_NETWORK("5001", "no network"),
        TIMEOUT("5002", "the request timed out"),
        SERVER_ERROR("5003", "the server answered an error"),
        UNKNOWN("5004", "the request failed");

        private final String code;
        private final String desc;

        NETWORK(String code, String desc) {
            this.code = code;
            this.desc = desc;
        }

        public String getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }
    }

    /**
     * Web view stage: 6001 when a load fails.
     */
    public enum WEBVIEW {
        LOAD_FAIL("6001", "the web view failed to load");

        private final String code;
        private final String desc;

        WEBVIEW(String code, String desc) {
            this.code = code;
            this.desc = desc;
        }

        public String getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }
    }
}
