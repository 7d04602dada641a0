package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * Working replacement for Umeng's update agent, whose server can't be had. The system property
 * pacific.update holds the URL (http on this machine, or file:) of a JSON update description:
 * {"versionCode":2, "version":"1.1", "updateLog":"...", "path":"URL of the package", "size":bytes}.
 * A check reads it off the main thread and compares its versionCode with the app's.
 */
public class UmengUpdateAgent {
	public static final String SETTING = "pacific.update";

	private static final Handler sHandler = new Handler(Looper.getMainLooper());
	private static boolean sAutoPopup = true;
	private static UmengUpdateListener sUpdateListener;
	private static UmengDialogButtonListener sDialogListener;
	private static UmengDownloadListener sDownloadListener;
	private static AlertDialog sDialog;
	private static boolean sChecking;

	public static void setUpdateAutoPopup(boolean pAutoPopup) {
		sAutoPopup = pAutoPopup;
	}

	/** Any network will do here. */
	public static void setUpdateOnlyWifi(boolean pOnlyWifi) {
	}

	public static void setUpdateListener(UmengUpdateListener pListener) {
		sUpdateListener = pListener;
	}

	public static void setDialogListener(UmengDialogButtonListener pListener) {
		sDialogListener = pListener;
	}

	public static void setDownloadListener(UmengDownloadListener pListener) {
		sDownloadListener = pListener;
	}

	/**
	 * Umeng's update() skips a version the user chose to ignore and can be held to Wi-Fi; here it
	 * runs the same check as forceUpdate, and the ignore button is only reported to the dialog
	 * listener, not remembered.
	 */
	public static void update(Context pContext) {
		forceUpdate(pContext);
	}

	/** A check asked for while one is reading answers with that one. */
	public static void forceUpdate(final Context pContext) {
		if (sChecking) {
			return;
		}
		sChecking = true;
		new Thread() {
			@Override
			public void run() {
				UpdateResponse response = null;
				int status = 3;
				try {
					String url = System.getProperty(SETTING);
					if (url != null) {
						response = new UpdateResponse(new JSONObject(read(new URL(url).openStream())));
						int current = pContext.getPackageManager().getPackageInfo(pContext.getPackageName(), 0).versionCode;
						status = response.versionCode > current ? 0 : 1;
					}
				} catch (Exception e) {
					Log.w("UmengUpdateAgent", "cannot read the update description", e);
				}
				sChecking = false;
				final int updateStatus = status;
				final UpdateResponse updateInfo = status == 0 ? response : null;
				sHandler.post(new Runnable() {
					@Override
					public void run() {
						if (sUpdateListener != null) {
							sUpdateListener.onUpdateReturned(updateStatus, updateInfo);
						}
						if (updateStatus == 0 && sAutoPopup) {
							showUpdateDialog(pContext, updateInfo);
						}
					}
				});
			}
		}.start();
	}

	/** Shows nothing while an update dialog already shows. */
	public static void showUpdateDialog(final Context pContext, final UpdateResponse pResponse) {
		if (sDialog != null && sDialog.isShowing()) {
			return;
		}
		sDialog = new AlertDialog.Builder(pContext).setTitle("发现新版本 " + pResponse.version).setMessage(pResponse.updateLog)
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						report(5);
						download(pContext, pResponse);
					}
				}).setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						report(6);
					}
				}).setNeutralButton("忽略该版", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						report(7);
					}
				}).show();
	}

	private static void report(int pStatus) {
		if (sDialogListener != null) {
			sDialogListener.onClick(pStatus);
		}
	}

	private static String read(InputStream pIn) throws Exception {
		Scanner scanner = new Scanner(pIn, "UTF-8").useDelimiter("\\A");
		String text = scanner.hasNext() ? scanner.next() : "";
		scanner.close();
		return text;
	}

	/** Saves the package into the app's files, then opens it for install. */
	private static void download(final Context pContext, final UpdateResponse pResponse) {
		// Umeng downloads through its own service with a notification; this plain thread shows
		// none.
		new Thread() {
			@Override
			public void run() {
				final File file = new File(pContext.getFilesDir(), "update.apk");
				if (sDownloadListener != null) {
					sDownloadListener.OnDownloadStart();
				}
				try {
					URLConnection connection = new URL(pResponse.path).openConnection();
					long size = pResponse.size > 0 ? pResponse.size : connection.getContentLength();
					InputStream in = connection.getInputStream();
					FileOutputStream out = new FileOutputStream(file);
					byte[] buffer = new byte[8192];
					long done = 0;
					int percent = -1;
					for (int n; (n = in.read(buffer)) > 0;) {
						out.write(buffer, 0, n);
						done += n;
						if (size > 0 && done * 100 / size != percent && sDownloadListener != null) {
							percent = (int) (done * 100 / size);
							sDownloadListener.OnDownloadUpdate(percent);
						}
					}
					in.close();
					out.close();
				} catch (Exception e) {
					Log.w("UmengUpdateAgent", "download failed", e);
					if (sDownloadListener != null) {
						sDownloadListener.OnDownloadEnd(0, null);
					}
					return;
				}
				if (sDownloadListener != null) {
					sDownloadListener.OnDownloadEnd(1, file.getPath());
				}
				sHandler.post(new Runnable() {
					@Override
					public void run() {
						pContext.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file),
								"application/vnd.android.package-archive").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
					}
				});
			}
		}.start();
	}
}
