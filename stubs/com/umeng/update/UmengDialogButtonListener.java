package com.umeng.update;

/**
 * Stand-in for Umeng's update dialog listener: 5 update now, 6 not now, 7 ignore.
 */
public interface UmengDialogButtonListener {
	public void onClick(int status);
}
