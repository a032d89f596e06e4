// Stand-in for Firebase Remote Config (not the real SDK): FirebaseRemoteConfigValue.
package com.google.firebase.remoteconfig;

/** One config value and where it came from. */
public interface FirebaseRemoteConfigValue {

    /** FirebaseRemoteConfig.VALUE_SOURCE_STATIC, VALUE_SOURCE_DEFAULT or VALUE_SOURCE_REMOTE. */
    int getSource();

    String asString();
}
