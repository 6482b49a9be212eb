// Stand-in for AppLovin MAX SDK (not served here): MaxInterstitialAd load and show.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd {
    private final String adUnitId;
    private final MaxAd ad;
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.ad = () -> MaxInterstitialAd.this.adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    /** Posts onAdLoaded for a non-empty ad unit id (isReady() then true), onAdLoadFailed otherwise. */
    public void loadAd() {
        // Unlike the AppLovin SDK, this stub fetches nothing: any non-empty ad unit id loads on
        // the next looper turn.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                if (listener != null) {
                    listener.onAdLoadFailed(adUnitId, new MaxError() {
                        @Override
                        public int getCode() {
                            return -1;
                        }

                        @Override
                        public String getMessage() {
                            return "Invalid ad unit id";
                        }
                    });
                }
            } else {
                ready = true;
                if (listener != null) {
                    listener.onAdLoaded(ad);
                }
            }
        });
    }

    /** Posts onAdDisplayed, then onAdHidden; isReady() is false from here on. */
    public void showAd(String placement) {
        // Unlike the AppLovin SDK, this stub shows no ad screen, and onAdHidden follows without
        // any user closing it.
        ready = false;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (listener != null) {
                listener.onAdDisplayed(ad);
            }
        });
        handler.post(() -> {
            if (listener != null) {
                listener.onAdHidden(ad);
            }
        });
    }
}
