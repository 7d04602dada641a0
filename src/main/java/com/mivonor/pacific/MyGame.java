/*
 * Runs the game as a portrait AndEngine activity with an 800×800 desired camera and an engine
 * capped at 55 frames per second, and also acts as the scene switcher that the scenes call back
 * into. onCreate keeps a static instance, sets up payment, analytics and an update check. The
 * engine then loads the two texture atlases, and onLoadComplete derives the screen center and
 * scale into Constant before starting InitScene, which moves on to the menu. Into builds a fresh
 * scene object for each request and shows it. Pause, resume and destroy stop and start the engine,
 * report to analytics and, on destroy, kill the process.
 */
package com.mivonor.pacific;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.mivonor.pacific.pay.MyPay;
import com.mivonor.pacific.scene.GameScene;
import com.mivonor.pacific.scene.HelpScene;
import com.mivonor.pacific.scene.InitScene;
import com.mivonor.pacific.scene.LoadScene;
import com.mivonor.pacific.scene.MenuScene;
import com.mivonor.pacific.scene.PlayScene;
import com.mivonor.pacific.scene.SettingScene;
import com.mivonor.pacific.scene.ShopScene;
import com.mivonor.pacific.scene.StartScene;
import com.mivonor.pacific.sound.SoundLoader;
import com.mivonor.pacific.util.SceneCallBack;
import com.orangegame.engine.activity.SingleScreenActivity;
import com.orangegame.engine.entity.scene.OrangeGameScene;
import com.orangegame.engine.resources.texture.TextureResources;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.LimitedFPSEngine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;

public class MyGame extends SingleScreenActivity implements SceneCallBack{
	public static boolean isTest = true;
	private SoundLoader mSoundLoader=new SoundLoader();
	private static MyGame mMyGame;
	public Camera mCamera;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//获取分辨率
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
	
		// Set before anything else runs, so getInstance and the dialog and toast code that use
		// mMyGame see this activity; before onCreate, getInstance returns null.
		mMyGame = this;
		MyPay.getInstance().init(this);
		myLoads();
		System.out.println("heigth : " + dm.heightPixels);
		System.out.println("width : " + dm.widthPixels);
	}
	
	public void onLoadComplete() {
		mCamera = getCamera();
		// 得到游戏的绘制在y轴方向上的中心位置
		Constant.CY = getCamera().getHeight() / 2.0f;
		Constant.CX = getCamera().getWidth() / 2.0f;

		float rx = (Constant.CX * 2.0f) / 480.0f;// 和宽480的屏幕比
		// Worked example: a camera 800 wide gives CX 400 and rx 800/480 ≈ 1.667, so RX becomes
		// 1.667. A camera 480 wide or narrower leaves RX as it was, while RX2 always takes rx,
		// even below 1.
		if (rx > 1) {
			// 设置全局水平缩放比例
			Constant.RX = rx;
		}
		Constant.RX2 = rx;

		Log.d("tag2", "CY:"+Constant.CY+" CX:"+Constant.CX);
		InitScene init=new InitScene(MyGame.this,this);
		// The init scene is shown first, and gotoMenu is only called after it is on screen.
		startScene(init.getChildrenScene());
		init.gotoMenu();
	}

	@Override
	protected float getDesiredHeight() {
		return 800;
	}

	@Override
	protected float getDesiredWidth() {
		return 800;
	}

	@Override
	protected int getRatioMode() {
		return 2;
	}

	@Override
	protected EngineOptions.ScreenOrientation getScreenOrientation() {
		return EngineOptions.ScreenOrientation.PORTRAIT;
	}

	@Override
	protected void onInit() {
	}

	@Override
	public void onLoadResources() {
		TextureResources.loadTexturesFromAssets(this, getTextureManager(), "gfx/init.xml"); 
		TextureResources.loadTexturesFromAssets(this, getTextureManager(), "gfx/scene.xml"); 
	}
	
	//--------------------------------音效----------------------------------
	public SoundLoader getmSoundLoader() {
		return mSoundLoader;
	}
	
	@Override
	public Engine onLoadEngine() {
		//限定游戏的帧频
		return new LimitedFPSEngine(onCreateEngineOptions(), 55);
	}
	
	public GameScene mGameScene;
	
	public void setmGame(GameScene mGame) {
		this.mGameScene = mGame;
	}
	
	private Handler tost=new Handler();
	
	/**
	 * Posts to a Handler created while the activity was built, so the toast appears on that thread
	 * whichever thread calls this. Each call shows the toast again.
	 */
	public Handler getToast(){
		tost.post(new Runnable() {  
			@Override  
			public void run() {
				Toast.makeText(mMyGame, "每天登陆奖励500L燃油，恭喜您获得500L燃油", Toast.LENGTH_LONG).show();  
			}  
		}); 
		return tost;
	}

	@Override
	public void Back(int pSceneNum) {
	}
	protected void onPause() {
		super.onPause();
		myPause();
		// The game scene is paused only when it exists and its HUD has been built; otherwise only
		// the engine stops.
		if(mGameScene!=null&&mGameScene.getMyHUD()!=null){
			mGameScene.pause();
		}
	};

	protected void onDestroy() {
		super.onDestroy();
		myDestroy();
	};

	@Override
	public void onBackPressed() {
		exitBy2Click();
	}

	private void exitBy2Click() {
		// A single tap on back already opens this dialog. Confirming finishes the activity and
		// ends the VM, and cancelling just closes the dialog.
		new AlertDialog.Builder(mMyGame) // 弹出提示用户是否退出的对话框
				.setTitle("提示").setMessage("是否退出游戏")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mMyGame.finish();
						System.exit(0);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
	}

	public GameScene getGameScene() {
		return mGameScene;
	}
	public ShopScene getShopScene() {
		return mShopScene;
	}
	protected void onResume() {
		super.onResume();
		myResume();
		enableMultiTouch();

	};

	private void myLoads() {
		MobclickAgent.onError(this);
		MobclickAgent.updateOnlineConfig(this);
		UmengUpdateAgent.update(this);
		//检查版本更新
		UpdateManager updateManager = new UpdateManager(this);
		updateManager.checkUpdate(false, true);
	};

	private void myResume() {
		getEngine().start();
		MobclickAgent.onResume(this);
	};

	private void myPause() {
		getEngine().stop();
		MobclickAgent.onPause(this);
	};

	private void myDestroy() {
		MobclickAgent.onKillProcess(this);
		android.os.Process.killProcess(android.os.Process.myPid());
	};

	@Override
	public void Into(int pNextSceneNum, int[] pTmp) {
		// Touch stays off while the next scene is built and shown, and other code can read it
		// through isTouchable.
		isTouchable=false;
		switch (pNextSceneNum) {
		case 0: // menu
			Log.d("tag", "mMenuScene:"+mMenuScene);
			// Each visit makes a new MenuScene, so earlier state such as its music handle is
			// replaced rather than reused.
			mMenuScene = new MenuScene(this,this);
			changeScene(mMenuScene.childScene);
			break;
		case 6: // shop
			if (mMenuScene != null) {
				mMenuScene.stopMusic();
			}
			Log.d("tag", "mShopScene:"+mShopScene);
			mShopScene = new ShopScene(this,this);
			mShopScene.loadScene();
			changeScene(mShopScene.childScene);
			mShopScene.freshProp();
			break;
		case 1: // game
			if (mMenuScene != null) {
				mMenuScene.stopMusic();
			}
			// The game scene is not created here: setmGame must have stored it first, or this
			// throws a NullPointerException.
			changeScene(mGameScene.childScene);
			break;
		case 3: // setting
			mSettingScene = new SettingScene(this,this);
			mSettingScene.loadScene();
			changeScene(mSettingScene.childScene);
			break;
		case 4: // help
			mHelpScene = new HelpScene(this, this);
			mHelpScene.loadScene();
			changeScene(mHelpScene.childScene);
			break;
		case 10: // load
			if (mMenuScene != null) {
				mMenuScene.stopMusic();
			}
			// pTmp goes both to the constructor and to setParameters after loading.
			mLoadScene=new LoadScene(this,this,pTmp);
			mLoadScene.loadScene();
			mLoadScene.setParameters(pTmp);
			startScene(mLoadScene.childScene);
			break;
		case 13: // start
			mStartScene = new StartScene(this, this);
			mStartScene.loadScene();
			changeScene(mStartScene.childScene);
			break;
		case 14: // play
			mPlayScene = new PlayScene(this,this);
			mPlayScene.loadScene();
			changeScene(mPlayScene.childScene);
			break;
		// Unknown scene numbers leave the current scene in place, and touch is turned back on.
		default:
			break;
		}
		isTouchable=true;
	}

	private void changeScene(OrangeGameScene pScene) {
		startScene(pScene);
	}

	public boolean isTouchable() {
		return isTouchable;
	}

	public MenuScene mMenuScene;
	private ShopScene mShopScene;
	private SettingScene mSettingScene;
	private PlayScene mPlayScene;
	private StartScene mStartScene;
	private HelpScene mHelpScene;
	public LoadScene mLoadScene;
	private boolean isTouchable;
	
public static MyGame getInstance(){
	return mMyGame;
}

}
