/*
 * Singleton over one private SharedPreferences file that stores the app's settings, counters,
 * timestamps and per-memo values. Typed getters read through getInt, getLong, getString and
 * getBoolean, each with a default for that setting. Setters write through saveInt, saveLong,
 * saveString, saveBoolean or removeKey, and each of these opens an editor and finishes it in
 * commitEditor. Memo settings get one key per memo by appending the memo id to a fixed prefix.
 * init must be called before any read or write, because preferences stays null until then.
 */
package app.promo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * 環境設定を管理するクラス
 */
@SuppressLint({"CommitPrefEdits", "NewApi"})
public class AppPreferences {
    // Created eagerly when the class loads. Every caller shares this one object and its
    // preferences field, so a single init call serves them all.
    private static AppPreferences instance = new AppPreferences();
    // Name of the backing file. If it changes, init opens a different file and every stored value
    // reads back as its default.
    private static String PREF_NAME = "PREF_ARTSPLANET";

    // Null until init runs, and every accessor uses it directly.
    private SharedPreferences preferences;

    ////
    //// Preferences key
    ////
    private final static String KEY_NOTIFICATION = "notification";
    private final static String KEY_VIBRATION = "pref_key_vibration";
    private final static String KEY_IS_FIRST_GAME_GACHA = "pref_is_first_game_gacha";
    private final static String KEY_GACHE_NOTIFICATION = "pref_key_gacha_notification";
    private final static String KEY_GAME_GACHE_STAR = "pref_game_gacha_star";
    private final static String KEY_INSTALL_REFERRER = "pref_install_referrer";
    private final static String KEY_IS_KISEKAE_BADGE = "pref_is_kisekae_badge";
    private final static String KEY_LAST_LAUNCH_TIME = "pref_last_launch_time";
    private final static String KEY_LAST_REWARD_VIDEO_TIME = "pref_last_reward_videwo_time";
    private final static String KEY_LAUNCH_NUM = "launch_num";
    private final static String KEY_MAIN_BACK = "pref_main_back";
    private final static String KEY_PIN_APP_WIDEGT_BADGE = "pref_pin_app_widget_badge";
    private final static String KEY_MAIN_MENU_BUTTON_BACK = "pref_main_menu_button_back";
    private final static String KEY_CONTINUOUSLY_LOSE = "pref_continuously_lose";
    // Keys ending in EACH are prefixes with the memo id appended, so memo 3's opacity is stored
    // under "pref_memo_opacity3".
    private final static String KEY_GAME_MEMO_ALARM_EACH = "pref_memo_alarm";
    private final static String KEY_GAME_MEMO_ALARM_SOUND_EACH = "pref_memo_alarm_sound";
    private final static String KEY_GAME_MEMO_CONTENTS_EACH = "pref_memo_conotents";
    private final static String KEY_GAME_MEMO_OPACITY_EACH = "pref_memo_opacity";
    private final static String KEY_GAME_MEMO_STICKY_EACH = "pref_memo_sticky";
    private final static String KEY_GAME_MEMO_TEXT_COLOR_INDEX_EACH = "pref_memo_text_color_index";
    private final static String KEY_GAME_MEMO_TEXT_SIZE_EACH = "pref_memo_text_size";
    private final static String KEY_GAME_MEMO_TIME_EACH = "pref_memo_alarm_time";
    private final static String KEY_IS_SHARED_APP = "pref_is_shareded_app";
    private final static String KEY_RECOVER_TIME_FOR_STAR = "pref_recover_time_for_star";
    private final static String KEY_SOUND_ENABLED = "pref_key_sound_enable";

    // Chooses the write mode in commitEditor; true selects apply.
    private static boolean useApply = true;

    protected AppPreferences() {
    }

    @SuppressLint({"NewApi", "CommitPrefEdits"})
    private void commitEditor(Editor editor) {
        // apply updates the in-memory values immediately and writes to disk in the background, so
        // a read right after a save already sees the new value. commit writes synchronously, and
        // its boolean result is ignored here.
        if (useApply) {
            editor.apply();
        } else {

            editor.commit();
        }
    }

    // Returns the shared instance, which still needs init before use.
    public static synchronized AppPreferences getInstance() {
        return instance;
    }

    /**
     * シェアし終わったアプリ
     *
     * @return
     */
    public boolean isSharedApp() {
        return getBoolean(KEY_IS_SHARED_APP, false);
    }

    /**
     * 壁紙や着せ替えを取得したバッジ
     *
     * @return
     */
    public boolean isKisekaeBadge() {
        return getBoolean(KEY_IS_KISEKAE_BADGE, false);
    }

    /**
     * アプリウィジェットのバッジ
     *
     * @return
     */
    public boolean isPinAppWidgetBadge() {
        // Defaults to true, so the widget badge shows until false is saved.
        return getBoolean(KEY_PIN_APP_WIDEGT_BADGE, true);
    }

    /**
     * 通知
     *
     * @return
     */
    public boolean isNotification() {
        return getBoolean(KEY_NOTIFICATION, false);
    }

    /**
     * バイブレーション
     *
     * @return
     */
    public boolean isVibration() {
        return getBoolean(KEY_VIBRATION, false);
    }

    /**
     * ガチャのお試し
     *
     * @return
     */
    public boolean isFirstGameGacha() {
        // Defaults to true, so a fresh install counts as the first gacha until
        // setFirstGameGacha(false) is stored.
        return getBoolean(KEY_IS_FIRST_GAME_GACHA, true);
    }

    /**
     * 通知
     *
     * @return
     */
    public boolean isGachaNotification() {
        return getBoolean(KEY_GACHE_NOTIFICATION, true);
    }

    /**
     * ガチャの星の数
     *
     * @return
     */
    public int getGameGachaStar() {
        // A fresh install starts at 4 stars.
        return getInt(KEY_GAME_GACHE_STAR, 4);
    }

    /**
     * インストールリファラー
     *
     * @return
     */
    public String getInstallReferrer() {
        // Returns "organic" until setInstallReferrer stores a value. AnalyticsTracker.init sends
        // this value as the install_referrer user property.
        return getString(KEY_INSTALL_REFERRER, "organic");
    }

    /**
     * 起動時刻
     *
     * @return
     */
    public long getLastLaunchTime() {
        // 0 means no time has been saved yet.
        return getLong(KEY_LAST_LAUNCH_TIME, 0);
    }

    /**
     * 動画報酬の起動時刻
     *
     * @return
     */
    public long getLastRewardVideoTime() {
        return getLong(KEY_LAST_REWARD_VIDEO_TIME, 0);
    }

    /**
     * 起動された回数
     *
     * @return
     */
    public int getLaunchNum() {
        return getInt(KEY_LAUNCH_NUM, 0);
    }

    /**
     * 壁紙
     *
     * @return
     */
    public int getMainBack() {
        return getInt(KEY_MAIN_BACK, 0);
    }

    /**
     * メインメニューの背景
     *
     * @return
     */
    public int getMainMenuButtonBack() {
        return getInt(KEY_MAIN_MENU_BUTTON_BACK, 0);
    }

    /**
     * 連続で負けた回数
     *
     * @return
     */
    public int getContinuouslyLose() {
        return getInt(KEY_CONTINUOUSLY_LOSE, 0);
    }

    public void setContinuouslyLose(int lose) {
        saveInt(KEY_CONTINUOUSLY_LOSE, lose);
    }

    /**
     * メモのアラートの有無で、何番目のメモなのかはポジションで取得
     *
     * @param id
     * @return
     */
    public boolean isMemoAlarm(int id) {
        // For memo id 2 this reads the key "pref_memo_alarm2". A memo with nothing saved reports
        // no alarm.
        return getBoolean(KEY_GAME_MEMO_ALARM_EACH + id, false);
    }

    /**
     * アラーム時のメモの音の有無
     *
     * @param id
     * @return
     */
    public boolean isMemoAlarmSound(int id) {
        // Sound defaults to on, so an alarm with no saved choice plays sound.
        return getBoolean(KEY_GAME_MEMO_ALARM_SOUND_EACH + id, true);
    }

    /**
     * ゲームの星の回復した日時
     *
     * @return
     */
    public long getRecoverTimeForStar() {
        return getLong(KEY_RECOVER_TIME_FOR_STAR, 0);
    }

    /**
     * 効果音の有無
     *
     * @return
     */
    public boolean isSoundEnabled() {
        return getBoolean(KEY_SOUND_ENABLED, true);
    }

    /**
     * メモの内容
     *
     * @param id
     * @return
     */
    public String getMemoContents(int id) {
        // A memo with no saved text reads as an empty string.
        return getString(KEY_GAME_MEMO_CONTENTS_EACH + id, "");
    }

    /**
     * メモの透明度
     *
     * @param id
     * @return デフォルトは100%
     */
    public int getMemoOpacity(int id) {
        // removeMemoOpacity brings a memo back to this default.
        return getInt(KEY_GAME_MEMO_OPACITY_EACH + id, 100);
    }

    /**
     * メモのステージの場所
     *
     * @param id
     * @return デフォルトは0
     */
    public int getMemoSticky(int id) {
        return getInt(KEY_GAME_MEMO_STICKY_EACH + id, 0);
    }

    /**
     * メモの文字色
     *
     * @param id
     * @return
     */
    public int getMemoTextColorIndex(int id) {
        return getInt(KEY_GAME_MEMO_TEXT_COLOR_INDEX_EACH + id, 0);
    }

    /**
     * メモの文字サイズ
     *
     * @param id
     * @return
     */
    public int getMemoTextSize(int id) {
        // The default size index is 1, unlike the colour index, which defaults to 0.
        return getInt(KEY_GAME_MEMO_TEXT_SIZE_EACH + id, 1);
    }

    /**
     * メモの時間
     *
     * @param id
     * @return
     */
    public long getMemoAlarmTime(int id) {
        return getLong(KEY_GAME_MEMO_TIME_EACH + id, 0);
    }

    // Must run once before any other method. MODE_PRIVATE keeps the file private to this app's
    // user ID, and calling init again just reopens the same file.
    public void init(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Intデータの取得
     *
     * @param key
     * @return
     */
    public int getInt(String key, int defaultInt) {
        // SharedPreferences throws ClassCastException if the key holds a value of another type, so
        // each key must be read with the type it was written with.
        return preferences.getInt(key, defaultInt);
    }

    /**
     * Longデータの取得
     *
     * @param key
     * @return
     */
    public long getLong(String key, long defaultLong) {
        return preferences.getLong(key, defaultLong);
    }

    /**
     * Stringデータの取得
     *
     * @param key
     * @param defaultString
     * @return
     */
    public String getString(String key, String defaultString) {
        // The default is returned only when the key is absent; a stored empty string comes back as
        // is.
        return preferences.getString(key, defaultString);
    }

    /**
     * Booleanデータの取得
     *
     * @param key
     * @param defaultBoolean
     * @return
     */
    public boolean getBoolean(String key, boolean defaultBoolean) {
        return preferences.getBoolean(key, defaultBoolean);
    }

    // After removal, every getter for that key returns its default again. Removing a key that is
    // not there has no effect.
    public void removeKey(String key) {
        Editor editor = preferences.edit();
        editor.remove(key);
        commitEditor(editor);
    }

    /**
     * メモのアラート
     *
     * @param id
     */
    public void removeMemoAlarm(int id) {
        // Clears only the alarm flag. The memo's time, sound, text and layout keys each need their
        // own remove call.
        removeKey(KEY_GAME_MEMO_ALARM_EACH + id);
    }

    /**
     * メモのアラートの音
     *
     * @param id
     */
    public void removeMemoAlarmSound(int id) {
        removeKey(KEY_GAME_MEMO_ALARM_SOUND_EACH + id);
    }

    /**
     * メモの文字
     *
     * @param id
     */
    public void removeMemoContents(int id) {
        removeKey(KEY_GAME_MEMO_CONTENTS_EACH + id);

    }

    /**
     * メモの透明度
     *
     * @param id
     */
    public void removeMemoOpacity(int id) {
        removeKey(KEY_GAME_MEMO_OPACITY_EACH + id);

    }

    /**
     * メモの貼り付け具合
     */
    public void removeMemoSticky(int id) {
        removeKey(KEY_GAME_MEMO_STICKY_EACH + id);

    }

    /**
     * 文字色
     *
     * @param id
     */

    public void removeMemoTextColorIndex(int id) {
        removeKey(KEY_GAME_MEMO_TEXT_COLOR_INDEX_EACH + id);

    }

    /**
     * メモの文字サイズ
     *
     * @param id
     */
    public void removeMemoTextSize(int id) {
        removeKey(KEY_GAME_MEMO_TEXT_SIZE_EACH + id);

    }

    /**
     * アラームの時間
     *
     * @param id
     */
    public void removeMemoAlarmTime(int id) {
        removeKey(KEY_GAME_MEMO_TIME_EACH + id);

    }

    // Each save opens and finishes its own editor, so several values saved in a row mean several
    // separate writes.
    public void saveInt(String key, int value) {
        Editor editor = preferences.edit();
        editor.putInt(key, value);
        commitEditor(editor);
    }

    public void saveLong(String key, long value) {
        Editor editor = preferences.edit();
        editor.putLong(key, value);
        commitEditor(editor);
    }

    public void saveString(String key, String value) {
        Editor editor = preferences.edit();
        // SharedPreferences treats putString with null as a removal, so saving null makes
        // getString return its default.
        editor.putString(key, value);
        commitEditor(editor);
    }

    public void saveBoolean(String key, boolean value) {
        Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        commitEditor(editor);
    }

    /**
     * シェアし終わったアプリ
     *
     * @param b
     */
    public void setSharedApp(boolean b) {
        saveBoolean(KEY_IS_SHARED_APP, b);
    }

    /**
     * 壁紙や着せ替えを取得したバッジ
     *
     * @param b
     */
    public void setKisekaeBadge(boolean b) {
        saveBoolean(KEY_IS_KISEKAE_BADGE, b);
    }

    /**
     * アプリウィジェットのバッジ
     *
     * @param b
     */
    public void setPinAppWidgetBadge(boolean b) {
        saveBoolean(KEY_PIN_APP_WIDEGT_BADGE, b);
    }

    /**
     * 通知
     *
     * @param b
     */
    public void setNotification(boolean b) {
        saveBoolean(KEY_NOTIFICATION, b);
    }

    /**
     * バイブレーション
     *
     * @param b
     */
    public void setVibration(boolean b) {
        saveBoolean(KEY_VIBRATION, b);
    }


    /**
     * ガチャのお試し
     *
     * @param b
     */
    public void setFirstGameGacha(boolean b) {
        saveBoolean(KEY_IS_FIRST_GAME_GACHA, b);
    }

    /**
     * 通知
     *
     * @param b
     */

    public void setGachaNotification(boolean b) {
       saveBoolean(KEY_GACHE_NOTIFICATION, b);
    }

    /**
     * ガチャの星の数
     *
     * @param num
     */

    public void setGameGachaStar(int num) {
        // Any int is stored as the star count; no range is checked.
        saveInt(KEY_GAME_GACHE_STAR, num);
    }

    /**
     * インストールリファラー
     *
     * @param s
     */
    public void setInstallReferrer(String s) {
        saveString(KEY_INSTALL_REFERRER, s);
    }

    /**
     * 起動時刻
     *
     * @param time
     */

    public void setLastLaunchTime(long time) {
        saveLong(KEY_LAST_LAUNCH_TIME, time);
    }

    /**
     * 動画報酬の起動時刻
     *
     * @param time
     */
    public void setLastRewardVideoTime(long time) {
        saveLong(KEY_LAST_REWARD_VIDEO_TIME, time);
    }

    /**
     * 起動の回数
     *
     * @param num
     */

    public void setLaunchNum(int num) {
        // The count is stored exactly as given, so callers must do the incrementing.
        saveInt(KEY_LAUNCH_NUM, num);
    }

    /**
     * 壁紙
     *
     * @param mainBack
     */
    public void setMainBack(int mainBack) {
        saveInt(KEY_MAIN_BACK, mainBack);
    }

    /**
     * メインメニューの背景
     *
     * @param back
     */
    public void setMainMenuButtonBack(int back) {
        saveInt(KEY_MAIN_MENU_BUTTON_BACK, back);
    }

    /**
     * メモのアラート
     *
     * @param id
     */

    public void setMemoAlarm(int id, boolean b) {
        saveBoolean(KEY_GAME_MEMO_ALARM_EACH + id, b);
    }

    /**
     * メモのアラート音
     *
     * @param id
     * @param b
     */
    public void setMemoAlarmSound(int id, boolean b) {
        saveBoolean(KEY_GAME_MEMO_ALARM_SOUND_EACH + id, b);
    }

    /**
     * メモの文字
     *
     * @param id
     * @param value
     */

    public void setMemoContents(int id, String value) {
        saveString(KEY_GAME_MEMO_CONTENTS_EACH + id, value);
    }

    /**
     * メモの透明度
     *
     * @param id
     * @param value
     */

    public void setMemoOpacity(int id, int value) {
        saveInt(KEY_GAME_MEMO_OPACITY_EACH + id, value);
    }

    /**
     * メモの位置
     *
     * @param id
     * @param value
     */
    public void setMemoSticky(int id, int value) {
        saveInt(KEY_GAME_MEMO_STICKY_EACH + id, value);
    }

    /**
     * メモの文字色
     *
     * @param id
     * @param value
     */

    public void setMemoTextColorIndex(int id, int value) {
        saveInt(KEY_GAME_MEMO_TEXT_COLOR_INDEX_EACH + id, value);
    }

    /**
     * メモの文字サイズ
     *
     * @param id
     * @param value
     */

    public void setMemoTextSize(int id, int value) {
        saveInt(KEY_GAME_MEMO_TEXT_SIZE_EACH + id, value);
    }

    /**
     * アラームの時間
     *
     * @param id
     * @param value
     */

    public void setMemoAlarmTime(int id, long value) {
        // Stored as a long so millisecond timestamps fit.
        saveLong(KEY_GAME_MEMO_TIME_EACH + id, value);
    }

    /**
     * ゲームの星を回復した時間
     *
     * @param timeInMillis
     */
    public void setRecoverTimeForStar(long timeInMillis) {
        saveLong(KEY_RECOVER_TIME_FOR_STAR, timeInMillis);
    }

    /**
     * 効果音の有無
     *
     * @param b
     */
    public void setSoundEnabled(boolean b) {
        saveBoolean(KEY_SOUND_ENABLED, b);
    }

}
