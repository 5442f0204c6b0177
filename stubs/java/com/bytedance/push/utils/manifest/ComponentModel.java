/* Stand-in for the push SDK: a component (service or receiver) a vendor channel needs in the manifest. */
package com.bytedance.push.utils.manifest;

import java.util.ArrayList;
import java.util.List;

public final class ComponentModel {
    public final String name;
    public final String packageName;
    public final String permission;
    public final List<IntentFilterModel> intentFilters;

    private ComponentModel(Builder builder) {
        name = builder.name;
        packageName = builder.packageName;
        permission = builder.permission;
        intentFilters = builder.intentFilters;
    }

    public static Builder create(String name) {
        return new Builder(name);
    }

    public static final class Builder {
        final String name;
        String packageName;
        String permission;
        final List<IntentFilterModel> intentFilters = new ArrayList<>();

        Builder(String name) {
            this.name = name;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setPermission(String permission) {
            this.permission = permission;
            return this;
        }

        public Builder addIntentFilter(IntentFilterModel filter) {
            intentFilters.add(filter);
            return this;
        }

        public ComponentModel build() {
            return new ComponentModel(this);
        }
    }
}
