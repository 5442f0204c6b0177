/*
 * Holds the payload types for reading a file. FileReadParams names the path and the encoding to
 * read with. FileResult returns an error message, text data, or a list of key/byte entries.
 */
package com.tt.xs.miniapp.msg.payload;

import com.tt.xs.frontendapiinterface.ApiRequest;
import com.tt.xs.frontendapiinterface.ApiResultMarker;

import java.util.List;

public final class FileMessages {
    public static final class FileReadParams implements ApiResultMarker {
        public String encoding;
        public String filePath;

        /**
         * Arguments arrive path first, then encoding, while the fields are declared in the
         * opposite order.
         */
        public FileReadParams(String filePath, String encoding) {
            this.filePath = filePath;
            this.encoding = encoding;
        }
    }

    public FileMessages() {
    }

    public static final class FileResult implements ApiRequest {
        public String errMsg;
        public String data;
        public List<FileEntry> entries;

        /**
         * Leaves all three fields null for callers that set them one by one.
         */
        public FileResult() {
        }

        public FileResult(String errMsg, String data, List<FileEntry> entries) {
            this.errMsg = errMsg;
            this.data = data;
            this.entries = entries;
        }

        /**
         * Also used by DownloadMessages.DownloadResult for its entries.
         */
        public static final class FileEntry {
            public String key;
            public byte[] value;

            public FileEntry(String key, byte[] value) {
                this.key = key;
                this.value = value;
            }
        }
    }
}
