/*
 * Contract that maps a launchFrom string to another string.
 */
package com.tt.xs.option.text;

public interface TextTranslator {
    String translate(String launchFrom);
}
