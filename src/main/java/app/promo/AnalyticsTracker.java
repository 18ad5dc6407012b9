/*
 * Singleton that sends view, click and background events to Firebase Analytics, each with one
 * string parameter under the caller's key. init must run before any log or setUserProperty call,
 * because the Firebase instance is null until then. init reads the stored install referrer, so
 * AppPreferences must already be initialised.
 */
package app.promo;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * 統計クラス
 *
 */
public class AnalyticsTracker {
    private static AnalyticsTracker instance = new AnalyticsTracker();

    private FirebaseAnalytics firebaseAnalytics;

    protected AnalyticsTracker() {
    }

    public static synchronized AnalyticsTracker getInstance() {
        return instance;
    }

    private void logEvent(String eventName, Bundle params) {
        firebaseAnalytics.logEvent(eventName, params);
    }

    public void init(Context context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        AppPreferences pref = AppPreferences.getInstance();
        String referrer = pref.getInstallReferrer();
        setUserProperty("install_referrer", referrer);
    }

    public void logBackground(String key, String value) {
        Bundle params = new Bundle();
        params.putString(key, value);
        logEvent("background", params);
    }

    /**
     * For example, logClick("menu", "open") logs the event "click" with the single parameter menu
     * = "open".
     */
    public void logClick(String key, String value) {
        Bundle params = new Bundle();
        params.putString(key, value);
        logEvent("click", params);
    }

    public void logView(String key, String value) {
        Bundle params = new Bundle();
        params.putString(key, value);
        logEvent("view", params);
    }

    public void setUserProperty(String key, String value) {
        firebaseAnalytics.setUserProperty(key, value);
    }
}
