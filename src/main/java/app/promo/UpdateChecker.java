/*
 * Holds the shared parts of the other-app notice flow. checkForUpdate starts a new thread running
 * NoticeCheckTask, which uses this object's preferences, fetchUrl and parseIntOrDefault.
 * showUpdateDialog runs later through NoticeDialogTask. fetchUrl does a plain GET and returns the
 * trimmed body or null, and the dialog offers a store link to the promoted package.
 */
package app.promo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.artsplanet.android.poupellenewmemo.R;

/**
 * ユーザーへの他アプリの案内の告知を行う
 *
 */
public class UpdateChecker {
	/**
	 * NoticeCheckTask keeps its launch count, fetch time, cached notice and last notice id here.
	 */
	AppPreferences preferences = null;

	public UpdateChecker() {
		preferences = AppPreferences.getInstance();
	}

	/**
	 * Returns null on any failure to connect or read; otherwise returns the body trimmed, which
	 * removes the trailing newline readStream adds. It runs on the calling thread, and Android
	 * forbids network calls on the main thread.
	 */
	final String fetchUrl(String url) {
		HttpURLConnection con = null;
		URL u = null;
		InputStream in = null;
		try {

			u = new URL(url);
			con = (HttpURLConnection) u.openConnection();
			con.setRequestMethod("GET");
			con.setDoInput(true);
			con.setDoOutput(false);
			con.connect();

		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		try {
			in = con.getInputStream();
			return readStream(in).trim();
		} catch (IllegalStateException e) {
			return null;
		} catch (IOException e) {
			return null;
		} finally {
			con.disconnect();
		}
	}

	private static String readStream(InputStream in) throws IOException {
		// Decodes with the platform default charset, which is UTF-8 on Android.
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		StringBuilder sb = new StringBuilder();
		String line = null;
		while ((line = reader.readLine()) != null) {
			// Every line ends with "\n" whatever the server's line endings were; for example,
			// "a\r\nb" becomes "a\nb\n".
			sb.append(line + "\n");
		}
		reader.close();
		return sb.toString();
	}

	static int parseIntOrDefault(String intstr, int default_value) {
		int value;
		try {
			// Any exception, including from null or empty input, yields the default; "12" gives
			// 12, while "x" gives default_value.
			value = Integer.parseInt(intstr);
		} catch (Exception ex) {
			value = default_value;
		}
		return value;
	}

	final void showUpdateDialog(final Activity activity, String message,
			final String packageName) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				activity);

		alertDialogBuilder.setTitle(R.string.app_name);
		alertDialogBuilder.setIcon(R.drawable.ic_menu_upgrade);
		// Not cancelable, so the dialog closes only through Download or Cancel. Cancel has no
		// listener and only dismisses.
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.setMessage(message);

        String okStr = null;
        String cancelStr = null;
        if (AppUtils.isJapanese()) {
            okStr = "ダウンロード";
            cancelStr = "キャンセル";
        } else {
            okStr = "Download";
            cancelStr = "Cancel";
        }

		alertDialogBuilder.setPositiveButton(okStr,
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					try {
						String referrer = AppUtils.getReferrerTag(activity.getApplicationContext());

						// The referrer tag is prefixed with peron_; for example, package com.x
						// with tag abc opens details?id=com.x&referrer=peron_abc.
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + packageName
											+ "&referrer=peron_" + referrer));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						activity.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						// Google Playへの接続口がないぜい
					}
				}
			});
		alertDialogBuilder.setNegativeButton(cancelStr, null);
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * Publicメソッド これを直接呼び出す
	 *
	 * @param activity
	 */
	public void checkForUpdate(final Activity activity) {

		// Each call starts a new thread, repeated calls are not merged, and the thread keeps a
		// reference to the activity until it finishes.
		Thread th = new Thread(new NoticeCheckTask(this, activity));
		th.start();
	}

}
