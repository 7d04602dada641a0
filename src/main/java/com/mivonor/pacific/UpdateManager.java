/*
 * Drives in-app update checks through the Umeng update agent, with one ProgressDialog for
 * feedback. The constructor switches off the agent's own popup, allows any network and registers
 * the three listeners, so it must run before checkUpdate. Every listener callback posts its dialog
 * work through mHandler to the thread that built the manager. When checkUpdate is called with
 * pIsForce, turning down the update dialog finishes the activity.
 */
package com.mivonor.pacific;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.util.Log;

import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class UpdateManager{
	private Activity mActivity;
	private ProgressDialog mProgressDialog;
	private Handler mHandler;
	private boolean mIsForce;
	public UpdateManager(Activity pActivity){
		mIsForce = false;
		mHandler = new Handler();
		mActivity = pActivity;
		mProgressDialog = new ProgressDialog(mActivity);
		// Users cannot cancel this dialog until the installer takes over.
		mProgressDialog.setCancelable(false);
		mProgressDialog.setMessage("正在检查更新...");
		// With auto popup off, the update dialog appears only when mUpdateListener gets status 0.
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.setUpdateListener(mUpdateListener);
		UmengUpdateAgent.setDialogListener(mUmengDialogButtonListener);
		UmengUpdateAgent.setDownloadListener(mUmengDownloadListener);
	}
	
	/**
	 * pIsWait shows the progress dialog at once. A result with status 0–3 later dismisses it.
	 */
	public void checkUpdate(boolean pIsWait, boolean pIsForce){
		mIsForce = pIsForce;
		if(pIsWait){
			showProgressDialog("正在检查更新...");
		}
		UmengUpdateAgent.forceUpdate(mActivity);
		Log.d("tag","正在检查更新:");
	}
	
	private UmengUpdateListener mUpdateListener = new UmengUpdateListener() {
		public void onUpdateReturned(final int updateStatus, final UpdateResponse updateInfo) {
			// The result may arrive off the UI thread, so handling is posted to mHandler.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					Log.d("检测更新结果", "updateStatus:" + updateStatus);
					switch (updateStatus) {
					// Only status 0 shows the update dialog. Statuses 0–3 dismiss the progress
					// dialog, and other values do nothing.
					case 0:
						dismissProgressDialog();
						UmengUpdateAgent.showUpdateDialog(mActivity, updateInfo);
						break;
					case 1:
						dismissProgressDialog();
						break;
					case 2:
						dismissProgressDialog();
						break;
					case 3:
						dismissProgressDialog();
						break;
					}
				}
			});
		}
	};
	
	private UmengDialogButtonListener mUmengDialogButtonListener = new UmengDialogButtonListener() {
		@Override
		public void onClick(int status) {
			// in forced mode, declining the update closes the app
			switch(status){
			case 6:
				if(mIsForce){
					mActivity.finish();
				}
				break;
			case 7:
				if(mIsForce){
					mActivity.finish();
				}
				break;
			}
		}
	};
	
    private UmengDownloadListener mUmengDownloadListener = new UmengDownloadListener() {
    	@Override
    	public void OnDownloadUpdate(int progress) {
    		// Each progress callback reposts the same dialog with a new percentage, for example
    		// "…45%".
    		showProgressDialog("正在下载更新文件" + progress + "%");
    	}

    	@Override
    	public void OnDownloadStart() {
    		showProgressDialog("开始下载更新文件...");
    	}

    	@Override
    	public void OnDownloadEnd(int status, String downloadPath) {
    		// 1 is a finished download; the installer then takes over, and back from a dropped
    		// install closes the dialog
    		if (status != 1) {
    			dismissProgressDialog();
    			return;
    		}
    		// Made cancelable only on this path, so back can close the installing message.
    		mProgressDialog.setCancelable(true);
    		showProgressDialog("正在安装新版本...");
    	}
    };
    
    /**
     * All show and dismiss calls go through mHandler in posting order, so a dismiss queued after a
     * show takes effect last.
     */
    private void showProgressDialog(final String pMessage){
    	mHandler.post(new Runnable() {
			@Override
			public void run() {
				mProgressDialog.setMessage(pMessage);
				mProgressDialog.show();
			}
		});
    }
    
    private void dismissProgressDialog(){
    	mHandler.post(new Runnable() {
			@Override
			public void run() {
				mProgressDialog.dismiss();
			}
		});
    }
}
