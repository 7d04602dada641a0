package com.umeng.update;

/**
 * Stand-in for Umeng's update listener: 0 a newer version, 1 none, 3 no description to read.
 */
public interface UmengUpdateListener {
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
