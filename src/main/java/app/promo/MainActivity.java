/*
 * Launcher activity whose onCreate starts the promotion parts in a fixed order each time it is
 * created.
 */
package app.promo;

import android.app.Activity;
import android.os.Bundle;

import org.artsplanet.android.poupellenewmemo.R;

/**
 * The launcher: sets each promotion class going once a launch.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Goes first because the later steps keep their launch and review counts in this store.
        AppPreferences.getInstance().init(this);
        // Analytics reads the install referrer from the settings store.
        AnalyticsTracker.getInstance().init(this);
        new MainBannerAd(this).loadAd();
        new UpdateChecker().checkForUpdate(this);
        ReviewPrompt.maybeShowReview(this);
    }
}
