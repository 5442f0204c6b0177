package com.tt.xs.miniapphost.process.data;

/**
 * One cross-process call: its type names the handler, the data goes with it.
 */
public final class CrossProcessCallEntity {
    private final String type;
    private final CrossProcessDataEntity data;

    public CrossProcessCallEntity(String type, CrossProcessDataEntity data) {
        this.type = type;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public CrossProcessDataEntity getData() {
        return data;
    }
}
