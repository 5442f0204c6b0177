package com.bytedance.crash.config;

import org.json.JSONArray;

import java.util.regex.Pattern;

/** Rules of the crash settings: a rule is a list of patterns, matched against the reader's subject. */
final class ConfigHelper {
    private ConfigHelper() {
    }

    /** Whether a pattern of the rule (a JSON array in the settings) is found in the subject (the reader's "" value). */
    static boolean matches(String rule, ConfigReader reader) {
        Object patterns = reader.readValue(rule);
        Object subject = reader.readOverride("");
        if (!(patterns instanceof JSONArray) || subject == null) {
            return false;
        }
        JSONArray list = (JSONArray) patterns;
        for (int i = 0; i < list.length(); i++) {
            String pattern = list.optString(i, null);
            if (pattern != null && Pattern.compile(pattern).matcher(subject.toString()).find()) {
                return true;
            }
        }
        return false;
    }
}
