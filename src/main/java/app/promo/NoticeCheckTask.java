/*
 * Background job that decides whether to promote another app. After the first three runs it gets a
 * notice text, from the network at most once per 24 hours and otherwise from a copy cached in
 * AppPreferences, and parses it. If the notice is new and its app is not installed, it posts a
 * NoticeDialogTask to show the dialog.
 */
package app.promo;

import android.app.Activity;
import android.text.TextUtils;

/**
 * Runs off the UI thread. message and packageName are filled in here and read later by NoticeDialogTask.
 */
class NoticeCheckTask implements Runnable {
    // 外部クラスへの参照
    final UpdateChecker owner;
    final Activity activity;
    String message = "";
    String packageName = "";

    NoticeCheckTask(UpdateChecker owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;

    }

    // 通知を行うかどうかを調べる
    private boolean parseNotice(String raw_notice, Activity activity) {
        // Null here comes from a failed fetch or an empty cache.
        if (raw_notice == null) return false;

        String[] fields = TextUtils.split(raw_notice, "###");
        // The text must split on "###" into exactly six fields. Field 0 is a numeric id, field 1 a
        // package name, and fields 4 and 5 the Japanese and other-language messages; fields 2 and
        // 3 are not read.
        if (fields == null || fields.length != 6) return false;

        // A non-numeric id becomes -1, which can never exceed the stored id, since that starts at
        // 0.
        int id = UpdateChecker.parseIntOrDefault(fields[0], -1);
        int pref_id = owner.preferences.getInt("pref_peroned_id", 0);

        // A notice is shown only if its id is newer than the last one stored. The id is saved even
        // when the app is already installed, so each id is handled at most once.
        if (id > pref_id) {
            // IDを更新
            owner.preferences.saveInt("pref_peroned_id", id);

            if (!AppUtils.isPackageInstalled(activity, fields[1])) {
                message = AppUtils.isJapanese() ? fields[4] : fields[5];
                packageName = fields[1];
                return true;
            }
        }

        return false;
    }

    @Override
    public void run() {
        final int launchLimit = 3;
        boolean notice = false;

        // 起動回数のチェック
        int launchCount = owner.preferences.getInt("pref_peron_launch_count", 0);

        // The first three runs only count: stored counts 0, 1 and 2 become 1, 2 and 3. From the
        // fourth run on, the count stays at 3 and the notice path runs every time.
        if (launchCount < launchLimit) {
            launchCount++;

            owner.preferences.saveInt("pref_peron_launch_count", launchCount);
        } else {
            // 取得タイミングの制御
            // 前回取得時からの間隔が24時間を超えたら新規取得、さもなければキャッシュから
            long time = owner.preferences.getLong("pref_peron_get_time", 0);
            long nowTime = System.currentTimeMillis();

            long backWaitMillSec = 24 * 60 * 60 * 1000;
            // 24 * 60 * 60 * 1000 = 86,400,000 ms. Using abs means a clock set back by more than a
            // day also triggers a new fetch.
            long diffTime = Math.abs(time - nowTime);
            String contents;
            if (diffTime > backWaitMillSec) {
                // The fetch time is saved before fetching, so a failed request still waits a full
                // day before retrying.
                owner.preferences.saveLong("pref_peron_get_time", nowTime);

                String referrerTag = AppUtils.getReferrerTag(activity);
                // The system property app.promo.notice.url can point the check at another host.
                String url = System.getProperty("app.promo.notice.url",
                        "https://notice-host.example/lite/notification_ad/") + referrerTag + ".txt";
                contents = owner.fetchUrl(url);

                // A failed fetch returns null, and saving null removes the cached notice.
                owner.preferences.saveString("pref_peron", contents);
            } else {
                // キャッシュから
                contents = owner.preferences.getString("pref_peron", "");
            }

            notice = parseNotice(contents, activity);
        }

        if (notice) {
            // message and packageName are set by parseNotice before this post, so the dialog task
            // reads finished values.
            UiThreadHandler.post(new NoticeDialogTask(this));
        }
    }
}
