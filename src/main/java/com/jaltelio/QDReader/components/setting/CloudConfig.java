/*
 * Singleton mapping names to ExternalAppConfig records: the first lookup of a name creates one
 * with an empty AppId, and later lookups return that same mutable object, so AppId assignments
 * persist for later callers.
 */
package com.jaltelio.QDReader.components.setting;

import java.util.HashMap;
import java.util.Map;

public class CloudConfig {
    private static final CloudConfig sInstance = new CloudConfig();
    private final Map<String, ExternalAppConfig> mExternalAppConfigs = new HashMap<>();

    public static CloudConfig getInstance() {
        return sInstance;
    }

    public ExternalAppConfig getExternalAppConfig(String name) {
        return mExternalAppConfigs.computeIfAbsent(name, key -> new ExternalAppConfig());
    }

    public static class ExternalAppConfig {
        public String AppId = "";
    }
}
