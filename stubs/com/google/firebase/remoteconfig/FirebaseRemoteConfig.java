// Stand-in for Firebase Remote Config (not the real SDK): FirebaseRemoteConfig, serving no remote values.
package com.google.firebase.remoteconfig;

/**
 * Remote config. The stand-in has no server and no defaults: every key reads as a static value
 * (VALUE_SOURCE_STATIC) that is empty, 0 or false, so callers fall back to their local config.
 */
public final class FirebaseRemoteConfig {

    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_DEFAULT = 1;
    public static final int VALUE_SOURCE_REMOTE = 2;

    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();

    private static final FirebaseRemoteConfigValue STATIC_VALUE = new FirebaseRemoteConfigValue() {
        @Override
        public int getSource() {
            return VALUE_SOURCE_STATIC;
        }

        @Override
        public String asString() {
            return "";
        }
    };

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    public FirebaseRemoteConfigValue getValue(String key) {
        return STATIC_VALUE;
    }

    public String getString(String key) {
        return "";
    }

    public long getLong(String key) {
        return 0L;
    }

    public boolean getBoolean(String key) {
        return false;
    }
}
