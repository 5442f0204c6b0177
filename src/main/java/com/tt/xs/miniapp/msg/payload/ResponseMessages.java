/*
 * Holds the payload types for a response. ResponseArgs carries a name, two int codes, text data
 * and named ByteBuffer items. ResponseResult carries the same kinds of data back, plus header,
 * detail and state strings.
 */
package com.tt.xs.miniapp.msg.payload;

import com.tt.xs.frontendapiinterface.ApiRequest;
import com.tt.xs.frontendapiinterface.ApiResultMarker;

import java.util.List;

public final class ResponseMessages {
    public static final class ResponseArgs implements ApiResultMarker {
        public List<BufferEntry> items;
        public String name;
        public String data;
        public String reason;
        public int errCode;
        /**
         * Kept separate from errCode, and both are ints set by the constructor.
         */
        public int code;

        /**
         * Argument order differs from field order, so callers must pass name, errCode, data,
         * items, code, then reason.
         */
        public ResponseArgs(String name, int errCode, String data, List<BufferEntry> items, int code, String reason) {
            this.name = name;
            this.errCode = errCode;
            this.data = data;
            this.items = items;
            this.code = code;
            this.reason = reason;
        }
    }

    public ResponseMessages() {
    }

    public static final class ResponseResult implements ApiRequest {
        public List<BufferEntry> items;
        public String detail;
        public String header;
        public String reason;
        public String data;
        public String state;
        /**
         * A String here, unlike the int code in ResponseArgs, while errCode stays an int.
         */
        public String code;
        public String errMsg;
        public int errCode;

        public ResponseResult() {
        }
    }
}
