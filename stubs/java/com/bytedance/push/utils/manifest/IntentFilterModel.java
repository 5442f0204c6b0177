/* Stand-in for the push SDK: an intent filter a vendor component must declare (actions, categories, data MIME type). */
package com.bytedance.push.utils.manifest;

import java.util.Collections;
import java.util.List;

public final class IntentFilterModel {
    public final List<String> actions;
    public final List<String> categories;
    public final String mimeType;

    public IntentFilterModel(List<String> actions, List<String> categories) {
        this(actions, categories, null);
    }

    public IntentFilterModel(List<String> actions, List<String> categories, String mimeType) {
        this.actions = actions == null ? Collections.<String>emptyList() : actions;
        this.categories = categories == null ? Collections.<String>emptyList() : categories;
        this.mimeType = mimeType;
    }
}
