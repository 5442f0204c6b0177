package com.bytedance.push.match;

/**
 * The interface fixes no matching rule; each implementation defines it.
 */
public interface StringMatcher {
    /**
     * 判定 input 是否与 config 匹配
     *
     * @param input  匹配输入字符串
     * @param config 匹配配置
     * @return boolean 是否匹配
     */
    boolean matches(String input, String config);
}
