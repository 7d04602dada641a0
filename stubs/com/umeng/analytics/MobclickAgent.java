/*
 * Each call only writes a debug log line with the name of the context's class.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng's analytics agent: it sends nothing and logs each call.
 */
public class MobclickAgent {
	private static void log(String pCall, Context pContext) {
		Log.d("MobclickAgent", pCall + " " + pContext.getClass().getSimpleName());
	}

	public static void onError(Context pContext) {
		log("onError", pContext);
	}

	public static void updateOnlineConfig(Context pContext) {
		log("updateOnlineConfig", pContext);
	}

	public static void onResume(Context pContext) {
		log("onResume", pContext);
	}

	public static void onPause(Context pContext) {
		log("onPause", pContext);
	}

	public static void onKillProcess(Context pContext) {
		log("onKillProcess", pContext);
	}
}
