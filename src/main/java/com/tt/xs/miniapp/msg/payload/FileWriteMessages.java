/*
 * Holds the payload types for a file write. FileWriteParams carries the target path, the encoding
 * and the content, either as a string or as a ByteBuffer, and FileWriteResult reports only an
 * error message.
 */
package com.tt.xs.miniapp.msg.payload;

import com.tt.xs.frontendapiinterface.ApiRequest;
import com.tt.xs.frontendapiinterface.ApiResultMarker;

import java.nio.ByteBuffer;

public final class FileWriteMessages {

    public static final class FileWriteResult implements ApiRequest {
        public String errMsg;

        public FileWriteResult() {
        }
    }

    public static final class FileWriteParams implements ApiResultMarker {
        public String filePath;
        public String encoding;
        public String data;
        /**
         * Binary alternative to data. The constructor stores the given buffer as is, so its
         * position and limit are whatever the caller left.
         */
        public ByteBuffer byteBuffer;

        public FileWriteParams(String filePath, String encoding, String data, ByteBuffer byteBuffer) {
            this.filePath = filePath;
            this.encoding = encoding;
            this.data = data;
            this.byteBuffer = byteBuffer;
        }
    }

}
