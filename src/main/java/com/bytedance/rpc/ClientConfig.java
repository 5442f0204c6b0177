/*
 * Holds the RPC client's settings, fixed once built: the builder collects them, build copies them
 * into final fields, and RpcClient.execute reads the base URL and the timeouts on each call.
 */
package com.bytedance.rpc;

/**
 * The RPC client's configuration: the base URL of services that have none of their own, gzip of
 * request bodies, and the transport's timeouts in milliseconds.
 */
public final class ClientConfig {
    private final String baseUrl;
    private final Options options;
    private final long connectTimeout;
    private final long readTimeout;
    private final long writeTimeout;

    private ClientConfig(Builder builder) {
        this.baseUrl = builder.baseUrl;
        // The gzip flag is wrapped in its own Options object, made once per config.
        this.options = new Options(builder.gzip);
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.writeTimeout = builder.writeTimeout;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public Options getOptions() {
        return options;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    public long getWriteTimeout() {
        return writeTimeout;
    }

    public static final class Options {
        private final boolean gzip;

        Options(boolean gzip) {
            this.gzip = gzip;
        }

        public boolean isGzipEnabled() {
            return gzip;
        }
    }

    public static final class Builder {
        String baseUrl;
        boolean gzip;
        /**
         * Each timeout starts at 15 000 ms, that is 15 seconds. The builder has no setter for
         * them, so only code in this package can change them, by assigning the fields directly.
         */
        long connectTimeout = 15_000;
        long readTimeout = 15_000;
        long writeTimeout = 15_000;

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setRequestGzip(boolean gzip) {
            this.gzip = gzip;
            return this;
        }

        /**
         * The builder's values are read once here, so changing the builder afterwards leaves the
         * built config as it was.
         */
        public ClientConfig build() {
            return new ClientConfig(this);
        }
    }
}
