package com.bytedance.sdk.bridge;

/**
 * One parameter of a bridge method: the call's callback (type 1), or a value read from the call's
 * params by name (type 0), with its Java type, default and whether the call must give it.
 */
public final class MethodParamInfo {
    public static final int TYPE_VALUE = 0;
    public static final int TYPE_CALLBACK = 1;

    private final int paramType;
    private final Class<?> paramClass;
    private final String paramName;
    private final Object defaultValue;
    private final boolean required;

    public MethodParamInfo(int paramType) {
        this(paramType, null, null, null, false);
    }

    public MethodParamInfo(int paramType, Class<?> paramClass, String paramName, Object defaultValue, boolean required) {
        this.paramType = paramType;
        this.paramClass = paramClass;
        this.paramName = paramName;
        this.defaultValue = defaultValue;
        this.required = required;
    }

    public int getParamType() {
        return paramType;
    }

    public Class<?> getParamClass() {
        return paramClass;
    }

    public String getParamName() {
        return paramName;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }

    public boolean isRequired() {
        return required;
    }
}
