package com.umeng.update;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Umeng's update response: the newest version as the update description gives it.
 */
public class UpdateResponse {
	public final int versionCode;
	public final String version;
	public final String updateLog;
	public final String path;
	public final long size;

	public UpdateResponse(JSONObject pJson) throws JSONException {
		versionCode = pJson.getInt("versionCode");
		version = pJson.getString("version");
		updateLog = pJson.optString("updateLog");
		path = pJson.getString("path");
		size = pJson.optLong("size");
	}
}
