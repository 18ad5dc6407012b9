/*
 * Tests AppPreferences against the raw SharedPreferences file it writes. Values are set on one
 * instance and read from a fresh one over the same file, so they must come from storage, not
 * memory. The tests cover app-wide settings, their defaults when unsaved, and per-memo entries
 * keyed by memo number.
 */
package app.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private AppPreferences open() {
        // A new instance rather than getInstance, so nothing the singleton holds can answer.
        AppPreferences preferences = new AppPreferences();
        preferences.init(context);
        return preferences;
    }

    private SharedPreferences file() {
        // Opened directly so tests can check the exact key names and write values past the class.
        return context.getSharedPreferences("PREF_ARTSPLANET", Context.MODE_PRIVATE);
    }

    @Test
    public void appSettingsPersistAcrossInstancesUnderTheirStoredKeys() {
        AppPreferences preferences = open();
        preferences.setVibration(true);
        preferences.setGameGachaStar(2);
        preferences.setLastLaunchTime(1234L);
        // Written raw, so the read below proves getInstallReferrer uses this key.
        file().edit().putString("pref_install_referrer", "mail").commit();

        AppPreferences reopened = open();
        assertTrue(reopened.isVibration());
        assertEquals(2, reopened.getGameGachaStar());
        assertEquals(1234L, reopened.getLastLaunchTime());
        assertEquals("mail", reopened.getInstallReferrer());
        // Checks the raw key as well as the getter, so a renamed key would fail.
        assertEquals(2, file().getInt("pref_game_gacha_star", 0));
    }

    @Test
    public void unsavedAppSettingsReadTheirDefaults() {
        // Nothing has been saved in this test, so every getter falls back to its own default.
        AppPreferences preferences = open();
        assertTrue(preferences.isPinAppWidgetBadge());
        assertTrue(preferences.isFirstGameGacha());
        assertTrue(preferences.isGachaNotification());
        assertTrue(preferences.isSoundEnabled());
        assertFalse(preferences.isKisekaeBadge());
        assertFalse(preferences.isNotification());
        assertEquals(4, preferences.getGameGachaStar());
        assertEquals("organic", preferences.getInstallReferrer());
        assertEquals(0, preferences.getLaunchNum());
    }

    @Test
    public void eachMemoHasItsOwnEntriesAndRemoveBringsTheDefaultBack() {
        AppPreferences preferences = open();
        preferences.setMemoAlarm(3, true);
        preferences.setMemoAlarmSound(3, false);
        preferences.setMemoContents(3, "milk");
        preferences.setMemoOpacity(3, 40);
        preferences.setMemoSticky(3, 2);
        preferences.setMemoTextColorIndex(3, 5);
        preferences.setMemoTextSize(3, 3);
        preferences.setMemoAlarmTime(3, 99L);

        AppPreferences reopened = open();
        assertTrue(reopened.isMemoAlarm(3));
        assertFalse(reopened.isMemoAlarmSound(3));
        assertEquals("milk", reopened.getMemoContents(3));
        assertEquals(40, reopened.getMemoOpacity(3));
        assertEquals(2, reopened.getMemoSticky(3));
        assertEquals(5, reopened.getMemoTextColorIndex(3));
        assertEquals(3, reopened.getMemoTextSize(3));
        assertEquals(99L, reopened.getMemoAlarmTime(3));
        // Per-memo keys end with the memo number, so memo 3's opacity is stored as
        // pref_memo_opacity3.
        assertEquals(40, file().getInt("pref_memo_opacity3", 0));
        // Memo 4 was never written and reads the opacity default, 100, so entries do not leak
        // between numbers.
        assertEquals(100, reopened.getMemoOpacity(4));

        // Each remove deletes the key, so the getters below return their defaults: alarm off,
        // alarm sound on, empty contents, opacity 100, text size 1, the rest 0.
        reopened.removeMemoAlarm(3);
        reopened.removeMemoAlarmSound(3);
        reopened.removeMemoContents(3);
        reopened.removeMemoOpacity(3);
        reopened.removeMemoSticky(3);
        reopened.removeMemoTextColorIndex(3);
        reopened.removeMemoTextSize(3);
        reopened.removeMemoAlarmTime(3);
        assertFalse(reopened.isMemoAlarm(3));
        assertTrue(reopened.isMemoAlarmSound(3));
        assertEquals("", reopened.getMemoContents(3));
        assertEquals(100, reopened.getMemoOpacity(3));
        assertEquals(0, reopened.getMemoSticky(3));
        assertEquals(0, reopened.getMemoTextColorIndex(3));
        assertEquals(1, reopened.getMemoTextSize(3));
        assertEquals(0L, reopened.getMemoAlarmTime(3));
    }
}
