/*
 * Stateless static helpers for the promotion code: an installed-package test through the
 * PackageManager, a Japanese-locale test, and a short tag cut from the app's own package name.
 */
package app.promo;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Locale;

/**
 * アプリ共通の処理
 */
public class AppUtils {
    /**
     * True when the PackageManager knows the package.
     */
    public static boolean isPackageInstalled(Activity activity, String packageName) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * True when the default locale's language is Japanese.
     */
    public static boolean isJapanese() {
        return Locale.JAPANESE.getLanguage().equals(Locale.getDefault().getLanguage());
    }

    /**
     * The last segment of the running package name; for example "a.b.memo" gives "memo".
     */
    public static String getReferrerTag(Context context) {
        String packageName = context.getPackageName();
        // A name with no dot gives lastIndexOf -1, so the substring starts at 0 and the whole name
        // comes back.
        return packageName.substring(packageName.lastIndexOf(".") + 1);
    }
}
