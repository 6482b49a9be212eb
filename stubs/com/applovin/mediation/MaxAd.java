// Stand-in for AppLovin MAX SDK (not served here): MaxAd.
package com.applovin.mediation;

public interface MaxAd {
    String getAdUnitId();
}
