package com.bytedance.rpc;

import com.bytedance.rpc.serialize.DataPart;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Parameters a caller hands to an RPC method: query params, headers and body parts. A part with a
 * name makes the body multipart; a part without one is the whole body.
 */
public class RequestParams {
    final Map<String, String> queryParams = new LinkedHashMap<>();
    final Map<String, String> headers = new LinkedHashMap<>();
    final List<DataPart> data = new ArrayList<>();

    public RequestParams setHeaders(Map<String, String> headers) {
        if (headers != null) {
            this.headers.putAll(headers);
        }
        return this;
    }

    public RequestParams addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public RequestParams addQueryParam(String name, String value) {
        queryParams.put(name, value);
        return this;
    }

    /** The whole body. */
    public RequestParams setBody(byte[] body, String contentType) {
        data.clear();
        data.add(new DataPart(null, contentType, body, null));
        return this;
    }

    /** A body part; with a null name, the whole body. */
    public RequestParams a(byte[] body, String contentType, String name) {
        return a(body, contentType, name, null);
    }

    /** A body part sent as a file. */
    public RequestParams a(byte[] body, String contentType, String name, String fileName) {
        data.add(new DataPart(name, contentType, body, fileName));
        return this;
    }

    /** A builder that starts with these params. */
    public RequestParamsBuilder newBuilder() {
        RequestParamsBuilder builder = new RequestParamsBuilder();
        builder.merge(this);
        return builder;
    }

    /**
     * The params as the transport sends them. The param map holds the call's named values: those
     * the path names are taken into it, the others go out as query params, or as form fields in
     * a form request.
     */
    public static final class RequestParamsBuilder {
        private final Map<String, String> paramMap = new LinkedHashMap<>();
        private final Map<String, String> queryParams = new LinkedHashMap<>();
        private final Map<String, String> headers = new LinkedHashMap<>();
        private final Map<String, File> files = new LinkedHashMap<>();
        private final List<DataPart> data = new ArrayList<>();
        private boolean form;

        public RequestParamsBuilder merge(RequestParams params) {
            queryParams.putAll(params.queryParams);
            headers.putAll(params.headers);
            data.addAll(params.data);
            return this;
        }

        public RequestParamsBuilder putParam(String name, String value) {
            paramMap.put(name, value);
            return this;
        }

        public RequestParamsBuilder addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public RequestParamsBuilder addData(DataPart part) {
            data.add(part);
            return this;
        }

        public RequestParamsBuilder setForm(boolean form) {
            this.form = form;
            return this;
        }

        public Map<String, String> getParamMap() {
            return paramMap;
        }

        public Map<String, String> getQueryParams() {
            Map<String, String> query = new LinkedHashMap<>(queryParams);
            if (!form) {
                query.putAll(paramMap);
            }
            return query;
        }

        public Map<String, String> getFields() {
            return form ? paramMap : new LinkedHashMap<String, String>();
        }

        public Map<String, String> getHeaders() {
            return headers;
        }

        public Map<String, File> getFiles() {
            return files;
        }

        public List<DataPart> getData() {
            return data;
        }

        public boolean isForm() {
            return form;
        }

        public boolean isMultipart() {
            if (!files.isEmpty()) {
                return true;
            }
            for (DataPart part : data) {
                if (part.getName() != null) {
                    return true;
                }
            }
            return false;
        }
    }
}
