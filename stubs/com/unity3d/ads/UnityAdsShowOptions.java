// Stand-in for Unity Ads SDK (not served here): UnityAdsShowOptions.
package com.unity3d.ads;

public class UnityAdsShowOptions {
    public UnityAdsShowOptions() {
    }
}
