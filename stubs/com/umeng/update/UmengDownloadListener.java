package com.umeng.update;

/**
 * Stand-in for Umeng's download listener. OnDownloadEnd's status is 1 when the package is saved
 * at downloadPath, 0 when the download failed.
 */
public interface UmengDownloadListener {
	public void OnDownloadStart();

	public void OnDownloadUpdate(int progress);

	public void OnDownloadEnd(int status, String downloadPath);
}
