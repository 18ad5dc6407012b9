/*
 * Runs a three-dialog review request from a counter stored under pref_key_new_review_count.
 * maybeShowReview counts calls up to 10, then shows the first dialog. Yes leads to a second dialog
 * that can open the store page; no leads to a third that can open a feedback page. Closing the
 * first or second dialog resets the counter to 0 so the prompt returns later. Every button in the
 * second and third dialogs sets the counter to -1, which stops all further prompts.
 */
package app.promo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import org.artsplanet.android.poupellenewmemo.R;

/**
 * レビューを依頼させるクラス
 */
public class ReviewPrompt {
    /**
     * Package-private wrapper around readVersionName, which returns an empty string when the
     * package lookup fails.
     */
    static String getVersionName(Context context) {
        return readVersionName(context);
    }

    private static int getNewReviewCount() {
        // The default of 5 means a fresh install counts five calls (5 to 10), and the sixth call
        // shows the first dialog.
        return AppPreferences.getInstance().getInt("pref_key_new_review_count", 5);
    }

    private static String readVersionName(Context context) {
        String versionName = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    private static void setNewReviewCount(int count) {
        AppPreferences.getInstance().saveInt("pref_key_new_review_count", count);
    }

    @SuppressLint("InflateParams")
    private static void showFirstReviewDialog(final Activity activity) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View dialogView = layoutInflater.inflate(R.layout.dialog_review_first, null);

        final CustomDialog dialog = new CustomDialog(activity);
        dialog.setContent(dialogView);
        // Not cancelable, so back presses and outside touches do nothing; the user must press one
        // of the three buttons, and each one decides what happens to the counter.
        dialog.setCancelable(false);
        // キャンセルのボタン
        dialogView.findViewById(R.id.ButtonClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                // Resetting to 0 rather than -1 brings the prompt back after ten more counted
                // calls.
                setNewReviewCount(0);
            }
        });

        // はい
        dialogView.findViewById(R.id.ButtonYes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Yes leaves the counter at 10; the outcome is decided in the second dialog.
                dialog.cancel();

                showSecondReviewDialog(activity);
            }
        });

        // いいえ
        dialogView.findViewById(R.id.ButtonNo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();

                showThirdReviewDialog(activity);
            }
        });

        dialog.show();
    }

    /**
     * Counter values: -1 disables the prompt, 10 shows it, and any other value is incremented and
     * saved. At 10 the counter is not incremented, so every call shows the first dialog again
     * until a button moves it.
     */
    public static void maybeShowReview(Activity activity) {
        int newReviewCount = getNewReviewCount();
        if (newReviewCount == -1) {
            return;
        }

        if (newReviewCount == 10) {
            showFirstReviewDialog(activity);
        } else {
            newReviewCount++;
            setNewReviewCount(newReviewCount);
        }
    }

    @SuppressLint("InflateParams")
    private static void showSecondReviewDialog(final Activity activity) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View dialogView = layoutInflater.inflate(R.layout.dialog_review_second, null);

        final CustomDialog dialog = new CustomDialog(activity);
        dialog.setContent(dialogView);
        dialog.setCancelable(false);
        // キャンセルのボタン
        dialogView.findViewById(R.id.ButtonClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();

                setNewReviewCount(0);
            }
        });

        // はい
        dialogView.findViewById(R.id.ButtonYes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                // Set to -1 before launching the store, so the prompt stays disabled even if no
                // app can open the link.
                setNewReviewCount(-1);

                try {
                    String pkgName = activity.getPackageName();
                    // The market: URI opens the store page for this package, and
                    // FLAG_ACTIVITY_NEW_TASK starts it in its own task. If no app handles it, the
                    // exception is swallowed and nothing is shown.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkgName));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // Google Play接続出来なぜい
                }
            }
        });

        // いいえ
        dialogView.findViewById(R.id.ButtonNo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                setNewReviewCount(-1);
            }
        });

        dialog.show();
    }

    @SuppressLint("InflateParams")
    private static void showThirdReviewDialog(final Activity activity) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View dialogView = layoutInflater.inflate(R.layout.dialog_review_third, null);

        final CustomDialog dialog = new CustomDialog(activity);
        dialog.setContent(dialogView);
        dialog.setCancelable(false);
        // キャンセルのボタン
        dialogView.findViewById(R.id.ButtonClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                // In the third dialog, every button disables the prompt for good.
                setNewReviewCount(-1);
            }
        });

        // はい
        dialogView.findViewById(R.id.ButtonYes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                setNewReviewCount(-1);

                // The language parameter is "ja" on a Japanese locale and "en" for every other
                // locale.
                String lang = "en";
                if (AppUtils.isJapanese()) {
                    lang = "ja";
                }

                String pkgName = activity.getPackageName();
                String ver = getVersionName(activity.getApplicationContext());
                // The feedback page receives language, package and version as query parameters,
                // for example l=en&pkg=<package>&v=<version name>.
                String url = "https://feedback-host.example/m/feedback.php?l=" + lang + "&pkg=" + pkgName + "&v=" + ver;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));

                try {
                    // If no browser is available, only a stack trace is logged; the counter is
                    // already -1.
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        // いいえ
        dialogView.findViewById(R.id.ButtonNo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                setNewReviewCount(-1);
            }
        });

        dialog.show();
    }
}
