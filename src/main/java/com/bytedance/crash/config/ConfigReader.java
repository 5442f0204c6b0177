/*
 * Chains config readers: each forwards readValue and readOverride to its parent, and the default
 * root answers readValue from ConfigStore's config JSON, creating the store on first use.
 */
package com.bytedance.crash.config;

import com.bytedance.crash.Npth;
import com.bytedance.crash.store.ConfigStore;

public class ConfigReader {
    private ConfigReader parentReader;

    /**
     * While this instance is built the static field is still null, so its own parent is null and
     * readOverride ends here with null.
     */
    private static final ConfigReader defaultReader = new ConfigReader() {
        ConfigStore configStore;
        @Override
        public Object readValue(String key) {
            if (configStore == null) {
                configStore = ConfigStore.getInstance(Npth.sApplicationContext);
            }
            return configStore.getConfig().opt(key);
        }
    };

    ConfigReader() {
        this(defaultReader);
    }

    ConfigReader(ConfigReader readerConcrete) {
        parentReader = readerConcrete;
    }

    public Object readValue(String key) {
        return parentReader != null ? parentReader.readValue(key) : null;
    }

    public Object readOverride(String key) {
        return parentReader != null ? parentReader.readOverride(key) : null;
    }
}
