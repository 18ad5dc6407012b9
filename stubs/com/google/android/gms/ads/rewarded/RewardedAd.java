// Stand-in for the Google Mobile Ads SDK, which no registry here serves: no ad network is reached.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * Every load succeeds at once, unless a test has called failNextLoad; showing an ad hands the
 * listener its reward straight away.
 */
public class RewardedAd {
    private static boolean failNextLoad = false;

    private RewardedAd() {
    }

    /**
     * For tests: the next load reports a failure.
     */
    public static void failNextLoad() {
        failNextLoad = true;
    }

    /**
     * The real SDK loads over the network and calls back later, not inside this call.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback callback) {
        if (failNextLoad) {
            failNextLoad = false;
            callback.onAdFailedToLoad(new LoadAdError());
        } else {
            callback.onAdLoaded(new RewardedAd());
        }
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        listener.onUserEarnedReward(new RewardItem() {});
    }
}
