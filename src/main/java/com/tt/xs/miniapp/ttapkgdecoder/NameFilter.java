/*
 * Implemented by ImageFilter, ZipFilter and MultipleFilter, each returning true for names that
 * match.
 */
package com.tt.xs.miniapp.ttapkgdecoder;

/**
 * 判断是否收下该文件
 */
public interface NameFilter {
    boolean filter(String name);
}
