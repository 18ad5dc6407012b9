/*
 * Singleton holding at most one loaded AdMob rewarded ad. Both load methods request an ad for
 * their own unit id and report through RewardedAdCallback; the ad is stored on success and cleared
 * on failure. showRewardedAd plays whatever ad is stored. The in-progress flag is only set,
 * cleared and read by callers through markInProgress, clearInProgress and isInProgress.
 */
package app.promo;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class RewardedAdManager {
    private static RewardedAdManager instance = new RewardedAdManager();
    /**
     * Both load methods share this field, so whichever load finishes last decides which ad is
     * shown.
     */
    private RewardedAd rewardedAd;
    private boolean adInProgress = false;

    protected RewardedAdManager() {
    }

    public static synchronized RewardedAdManager getInstance() {
        return instance;
    }

    private void loadAd(Context context, String unitId, RewardedAdCallback callback) {
        // 報酬動画を読み込む
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(context, unitId,
                adRequest,
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        // Stored before the callback runs, so the caller can show the ad from
                        // inside onAdLoaded.
                        rewardedAd = ad;
                        callback.onAdLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Cleared on failure, so a failed reload also discards any ad loaded
                        // earlier.
                        rewardedAd = null;
                        callback.onRewardedAdFailed();
                    }
                });
    }

    public void clearInProgress() {
        adInProgress = false;
    }

    public boolean isInProgress() {
        return adInProgress;
    }

    public void loadRewardedAd(Context context, RewardedAdCallback callback) {
        loadAd(context, "YOUR_REWARDED_AD_UNIT_ID", callback);
    }

    public void loadSecondRewardedAd(Context context, RewardedAdCallback callback) {
        loadAd(context, "YOUR_SECOND_REWARDED_AD_UNIT_ID", callback);
    }

    public void markInProgress() {
        adInProgress = true;
    }

    public void showRewardedAd(Activity activity, OnUserEarnedRewardListener callback) {
        // With no loaded ad, this does nothing, the listener is never called, and the caller gets
        // no failure signal.
        if(rewardedAd != null) {
            rewardedAd.show(activity, callback);
        }
    }

    /**
     * Called from the load callback: onAdLoaded after the ad is stored, onRewardedAdFailed after
     * it is cleared.
     */
    public interface RewardedAdCallback {
        void onAdLoaded();
        void onRewardedAdFailed();
    }
}
