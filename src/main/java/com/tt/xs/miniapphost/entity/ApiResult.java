package com.tt.xs.miniapphost.entity;

/**
 * The failure text an API call builds up while it runs.
 */
public final class ApiResult {
    private final StringBuilder message = new StringBuilder();

    public ApiResult append(Object part) {
        message.append(part);
        return this;
    }

    @Override
    public String toString() {
        return message.toString();
    }
}
