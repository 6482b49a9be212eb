// Stand-in for AppLovin MAX SDK (not served here): AppLovinSdkConfiguration.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
    AppLovinSdkConfiguration() {
    }
}
