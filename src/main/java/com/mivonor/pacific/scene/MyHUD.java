/*
 * Builds and drives the in-game heads-up display that sits over the game scene. It has a top bar
 * with health, gold, prop counts, distance and oil, two side buttons for the blood and bomb props,
 * and five overlay boards: pause, result, activation, revive and out-of-oil. The constructor
 * builds each group once, with the overlays hidden, and the display and hide methods then switch
 * visibility, update skipping and touch registration together, usually removing the pause button
 * while a board is up and putting it back on close. Most touch handlers return false while isQuit
 * is set, which mYreset(false) does when the HUD is hidden. The field current remembers whether
 * the pause board (1) or the result board (2) was open, so mYreset(true) can bring it back.
 */
package com.mivonor.pacific.scene;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.opengl.GLES11;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.mivonor.pacific.Constant;
import com.mivonor.pacific.MyGame;
import com.mivonor.pacific.component.MyButton;
import com.mivonor.pacific.component.NumberSprite;
import com.mivonor.pacific.component.NumberSprite2;
import com.mivonor.pacific.data.Share;
import com.mivonor.pacific.pay.MyPay;
import com.mivonor.pacific.scene.props.Props;
import com.mivonor.pacific.util.SceneCallBack;
import com.orangegame.engine.entity.sprite.PackerSprite;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.input.touch.TouchEvent;

public class MyHUD extends HUD {

	private MyGame mContext;
	private SceneCallBack mSceneCallBack;
	/**
	 * Shared level state array: pTmp[0] is compared with GameScene.LAST_LEVEL, backHome sets
	 * pTmp[1] to 1, and every mSceneCallBack.Into call passes it on as is.
	 */
	private int[] pTmp;
	private MyButton next;
	private Rectangle hpCovery;
	/**
	 * Full width of the hp sprite at build time; updateHp scales it by the role's blood ratio.
	 */
	private float hpWidth;
	private PackerSprite hp;
	private PackerSprite oilBoard;
	private PackerSprite buyBack;
	private NumberSprite2 distanceNum;
	private NumberSprite2 oilNum;
	private PackerSprite pause;
	/**
	 * Shared by the pause and both oil purchase handlers: cleared on a press and set on release,
	 * so move events that arrive after a release are declined.
	 */
	private boolean pauseMove;
	private Rectangle buttonBoard;
	private PackerSprite activityBoard;
	/**
	 * Outcome of the last playOver, kept so mYreset(true) can reopen the result board the same way
	 * and displayPoint can decide about the next button and saving gold.
	 */
	private boolean isWin;
	private MyButton toContiue;
	private MyButton set;
	private MyButton shop;
	private MyButton menu;
	private PackerSprite gameOver;
	private PackerSprite gameWin;
	private NumberSprite2 goldN;
	private NumberSprite2 bloodN;
	private NumberSprite2 bombN;
	private NumberSprite2 lifeN;
	private NumberSprite2 totalN;
	private NumberSprite2 goldP;
	private NumberSprite2 bloodP;
	private NumberSprite2 bombP;
	private NumberSprite2 lifeP;
	private NumberSprite2 historyN;
	private PackerSprite overBoard;
	/**
	 * Per-run counts shown on the result board; displayPoint weights them 10, 50, 20 and 30
	 * points, and replay sets them to zero.
	 */
	public int goNt;
	public int boNt;
	public int blNt;
	public int liNt;
	private MyButton shopO;
	private MyButton menuO;
	private MyButton replayO;
	private PackerSprite buySix;
	private PackerSprite buyTwo;
	private NumberSprite bloodNum;
	private NumberSprite bombNum;
	private NumberSprite planeNum;
	private NumberSprite helperNum;
	private Props blood;
	private Props bomb;
	private Props plane;
	private Props helper;
	private PackerSprite bloodBg;
	private PackerSprite bombBg;
	private PackerSprite reviveBoard;
	private MyButton aAffirm;
	private MyButton aBack;
	private NumberSprite goldText;
	/**
	 * Set while the HUD is hidden by mYreset(false); handlers that check it ignore touches.
	 */
	public boolean isQuit;
	/**
	 * Seconds built up toward the next 0.5 s count-up step of the result board.
	 */
	private float displayTimes;
	/**
	 * Board to restore when the HUD is shown again: 1 for pause, 2 for result, any other value for
	 * none. touchButtonBoard sets 1, playOver sets 2 and the next button sets 0.
	 */
	private int current;
	/**
	 * Turns the result count-up on in playOver and off in unTouchOverBoard or after its last step.
	 */
	private boolean update;
	private GameScene mGameScene;
	private MyButton rAffirm;
	private MyButton rBack;
	private Music overMusic;
	private int num;

	/**
	 * Gold shown in the top bar. refreshGold(int) changes only this copy, and it is written back
	 * to Share only when a won result reaches its last count-up step.
	 */
	int gold = 0;

	public MyHUD(MyGame context, SceneCallBack sceneCallBack, int[] pTmp) {
		this.mContext = context;
		this.mSceneCallBack = sceneCallBack;
		this.pTmp = pTmp;
		mGameScene = mContext.getGameScene();
		// Order matters: initForever creates pause, bloodBg and bombBg, which the later display
		// and hide methods use, and each group is attached after the previous ones, so later
		// boards draw above earlier ones.
		initForever();
		initPause();
		initOver();
		initActionBoard();
		initOilBoard();
	}

	// 急油界面

	private void initOilBoard() {
		// Out-of-oil board with a back button and two purchase buttons, hidden and not updated
		// until displayOilBoard.
		oilBoard = new PackerSprite(0, 0, "oilBoard");
		oilBoard.setCentrePosition(Constant.CX, Constant.CY);
		buyBack = new PackerSprite((250 + 51), 2, "oilBack") {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Back acts only once oil has run out: it resumes the scene, closes this board,
				// shows a toast and calls the role's comeToLele. With oil left, the touch is
				// consumed and nothing happens.
				if (mGameScene.getOil() <= 0) {
					mContext.getGameScene().setActivity(true);
					mContext.getGameScene().goonGame();
					unDisplayOilBoard();
					Toast.makeText(mContext, "没油了回家吧~~(>_<)~~ ", Toast.LENGTH_SHORT)
							.show();
					mGameScene.getRole().comeToLele();
				}
				return true;
			}
		};
		buyTwo = new PackerSprite(28, 50, "oilPlaytwo") {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (isQuit) {
					return false;
				}
				if (pSceneTouchEvent.isActionDown()) {
					// The purchase starts on the press itself, so each down event makes one
					// buyGold call.
					MyPay.getInstance().buyGold(MyPay.Pay_oilTwo);
					pauseMove = false;
					MyGame.getInstance().getmSoundLoader().getGameSoundMap().get("mainMenuBack").play();
				}
				// After a release, later move events are declined so this sprite no longer claims
				// them.
				if (pSceneTouchEvent.isActionMove()) {
					if (pauseMove == true) {
						return false;
					}
				}
				if (pSceneTouchEvent.isActionUp()) {
					pauseMove = true;
				}
				return true;
			}
		};
		buySix = new PackerSprite(28, 118, "oilPlaysix") {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (isQuit) {
					return false;
				}
				if (pSceneTouchEvent.isActionDown()) {
					// Same press handling as buyTwo, with the other oil package id.
					MyPay.getInstance().buyGold(MyPay.Pay_oilSix);
					pauseMove = false;
					MyGame.getInstance().getmSoundLoader().getGameSoundMap().get("mainMenuBack").play();
				}
				if (pSceneTouchEvent.isActionMove()) {
					if (pauseMove == true) {
						return false;
					}
				}
				if (pSceneTouchEvent.isActionUp()) {
					pauseMove = true;
				}
				return true;
			}
		};
		oilBoard.attachChild(buyBack);
		oilBoard.attachChild(buyTwo);
		oilBoard.attachChild(buySix);
		attachChild(oilBoard);

		// Until displayOilBoard runs, its buttons are not registered, so they take no touches.
		oilBoard.setVisible(false);
		oilBoard.setIgnoreUpdate(true);
	}

	public void displayOilBoard() {
		// Hides the side prop buttons and removes pause while the purchase choice is open; the
		// blood and bomb touch areas themselves stay registered.
		bombBg.setVisible(false);
		bloodBg.setVisible(false);
		oilBoard.setVisible(true);
		oilBoard.setIgnoreUpdate(false);
		registerTouchArea(buyBack);
		registerTouchArea(buyTwo);
		registerTouchArea(buySix);
		unregisterTouchArea(pause);
	}

	public void unDisplayOilBoard() {
		bombBg.setVisible(true);
		bloodBg.setVisible(true);
		oilBoard.setVisible(false);
		oilBoard.setIgnoreUpdate(true);
		unregisterTouchArea(buyBack);
		unregisterTouchArea(buyTwo);
		unregisterTouchArea(buySix);
		// Unregistering before registering keeps pause from appearing twice in the touch list when
		// it was still registered.
		unregisterTouchArea(pause);
		registerTouchArea(pause);
	}

	private void initForever() {//这里是头顶的工具栏 金币 飞机 等
		// hp sits inside hpBg, and hpCovery is a dark rectangle on top of hp that updateHp widens
		// from the right as blood drops.
		PackerSprite hpBg = new PackerSprite(12, 0, "hpBg");
		hp = new PackerSprite(7, 30, "hp");
		hpBg.attachChild(hp);
		hpWidth = hp.getWidth();
		// goldText starts just past the bar's width, so its place follows the hp sprite's size.
		goldText = new NumberSprite(hpWidth + 16, 1, "numberY", 0, 0.7f, true);
		hpCovery = new Rectangle(0, 0, 0, hp.getHeight());
		hpCovery.setColor(0.3f, 0.3f, 0.2f);
		hp.attachChild(hpCovery);

		pause = new PackerSprite(421, 17, "pause") {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (isQuit) {
					return false;
				}
				// Pausing fires on the press through the scene's pause method; move and release
				// handling matches the oil purchase buttons through the shared pauseMove flag.
				if (pSceneTouchEvent.isActionDown()) {
					mContext.getGameScene().pause();
					pauseMove = false;
					MyGame.getInstance().getmSoundLoader().getGameSoundMap().get("pause").play();
				}
				if (pSceneTouchEvent.isActionMove()) {
					if (pauseMove == true) {
						return false;
					}
				}
				if (pSceneTouchEvent.isActionUp()) {
					pauseMove = true;
				}
				return true;
			}
		};
		plane = new Props(228, 13, "plane", Share.ID_life, mContext);
		// Counts start from the quantity each Props object holds and are reloaded later by
		// refresh.
		planeNum = new NumberSprite(289, 26, "numberG", (int) plane.quantity,
				0.7f, false);
		PackerSprite nx1 = new PackerSprite(275, 32, "numberx");
		helper = new Props(325, 13, "helper", Share.ID_helper, mContext);
		helperNum = new NumberSprite(383, 26, "numberG",
				(int) helper.quantity, 0.7f, false);
		PackerSprite nx2 = new PackerSprite(370, 32, "numberx");
		PackerSprite oilColumn = new PackerSprite(0, 60, "oilColumn");
		oilColumn.setBlendFunction(GLES11.GL_SRC_ALPHA, GLES11.GL_ONE_MINUS_SRC_ALPHA);
		PackerSprite distance = new PackerSprite(12, 5, "distance");
		distanceNum = new NumberSprite2(115, 5, "numberY", 0, 0.7f, false);
		PackerSprite oil = new PackerSprite(267, 5, "surplusOil");
		PackerSprite oilbox = new PackerSprite(-1, -1, "surplusBox");
		// oilbox is an invisible box, 160 wide, attached to the oil label and handed to oilNum
		// through setSuo.
		oilbox.setAlpha(0);
		oilbox.setWidth(160);
		oil.attachChild(oilbox);
		oilNum = new NumberSprite2(370, 5, "numberY", 0, 0.7f, false);
		oilNum.setSuo(oilbox);
		oilColumn.attachChild(distance);
		oilColumn.attachChild(oil);
		distanceNum.setUnitPosition(true);
		distanceNum.attachToEntity(oilColumn);
		distanceNum.setUnit(new PackerSprite(0, 0, "distanceUnit"));
		oilNum.setUnitPosition(true);
		oilNum.attachToEntity(oilColumn);
		oilNum.setUnit(new PackerSprite(0, 0, "oilUnit"));

		// Transparent 480 by 56 container. Top-bar children are laid out in its unscaled
		// coordinates, then the whole bar is scaled by Constant.RX2 and centred at CX and at half
		// its unscaled height.
		Rectangle topBoard = new Rectangle(0, 0, 480, 56);
		topBoard.setBlendFunction(GLES11.GL_SRC_ALPHA, GLES11.GL_ONE_MINUS_SRC_ALPHA);
		topBoard.setAlpha(0);
		
		goldText.attachToEntity(topBoard);
		// Gold starts from the stored value.
		gold = Share.getGold(mContext);
		goldText.update(gold);
		goldText.setUnit(new PackerSprite(0, 0, "enemy10003"));

		topBoard.attachChild(hpBg);
		topBoard.attachChild(plane);
		topBoard.attachChild(nx1);
		topBoard.attachChild(helper);
		topBoard.attachChild(nx2);
		helperNum.attachToEntity(topBoard);
		planeNum.attachToEntity(topBoard);
		topBoard.attachChild(pause);
		topBoard.attachChild(oilColumn);
		topBoard.setScale(Constant.RX2);
		topBoard.setCentrePosition(Constant.CX, topBoard.getHeight() / 2);

		//这个是游戏中的 “血” 和 “导弹”
		blood = new Props(0, 0, "blood", Share.ID_blood, mContext);
		bloodNum = new NumberSprite(19, 49, "numberG", (int) blood.quantity,
				0.7f, false);
		PackerSprite nx3 = new PackerSprite(6, 50, "numberx");
		// bombBg sits 105 units above bloodBg (offsets 380 and 275 from twice CY), and both are
		// sized 60 by 73.
		bloodBg = new PackerSprite(0, Constant.CY * 2 - 275, "backBg");
		bloodBg.setSize(60, 73);
		bloodBg.attachChild(blood);
		bloodBg.attachChild(nx3);
		bloodNum.attachToEntity(bloodBg);
		bomb = new Props(0, 0, "bomb", Share.ID_bomb, mContext);
		bombNum = new NumberSprite(19, 49, "numberG", (int) bomb.quantity,
				0.7f, false);
		PackerSprite nx4 = new PackerSprite(6, 50, "numberx");
		bombBg = new PackerSprite(0, Constant.CY * 2 - 380, "backBg");
		bombBg.setSize(60, 73);
		bombBg.attachChild(bomb);
		bombBg.attachChild(nx4);
		bombNum.attachToEntity(bombBg);

		attachChild(topBoard);
		attachChild(bloodBg);
		attachChild(bombBg);
		// 游戏中的道具
		registerTouchArea(blood);
		registerTouchArea(bomb);
		registerTouchArea(pause);
		
	}

	private void initPause() {

		// Transparent column for the four pause buttons, spaced gapy (87) apart, with tops at 0,
		// 87, 174 and 261.
		buttonBoard = new Rectangle(0, 0, 201, 310);
		buttonBoard.setCentrePosition(Constant.CX, Constant.CY);
		buttonBoard.setBlendFunction(GLES11.GL_SRC_ALPHA, GLES11.GL_ONE_MINUS_SRC_ALPHA);
		buttonBoard.setAlpha(0);
		float gapy = 87;
		toContiue = new MyButton(0, 0, "toContinue", mContext, 199, 51, this) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// The base handler runs first; the inherited onClick flag is then tested and
				// cleared, so each action runs once per flag.
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
				if (isQuit) {
					return false;
				}
				if (onClick) {
					onClick = false;
					mContext.getGameScene().goonGame();
					unTouchButtonBoard();
				}
				return true;
			}

		};
		set = new MyButton(0, gapy, "set", mContext, 199, 51, this) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
				if (isQuit) {
					return false;
				}
				if (onClick) {
					onClick = false;
					// Enters scene 3, records 1 in Constant.LAST_SCENE and hides the HUD. Hiding
					// closes every board but leaves current at 1, so the pause board returns when
					// the HUD is shown again.
					mSceneCallBack.Into(3, pTmp);
					Constant.LAST_SCENE = 1;
					mContext.getGameScene().getMyHUD().mYreset(false);
				}
				return true;
			}

		};
		shop = new MyButton(0, gapy * 2, "shop", mContext, 199, 51, this) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
				if (isQuit) {
					return false;
				}
				if (onClick) {
					onClick = false;
					// Same as set, but enters scene 6.
					mSceneCallBack.Into(6, pTmp);
					Constant.LAST_SCENE = 1;
					mContext.getGameScene().getMyHUD().mYreset(false);
				}
				return true;
			}

		};
		menu = new MyButton(0, gapy * 3, "menu", mContext, 199, 51, this) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
				if (isQuit) {
					return false;
				}
				if (onClick) {
					onClick = false;
					backHome();
				}
				return true;
			}

		};
		buttonBoard.attachChild(toContiue);
		buttonBoard.attachChild(set);
		buttonBoard.attachChild(shop);
		buttonBoard.attachChild(menu);
		attachChild(buttonBoard);
		
		buttonBoard.setVisible(false);
		buttonBoard.setIgnoreUpdate(true);// 暂停
		// Starts closed, which also re-enables scene input through setCanUse(true).
		unTouchButtonBoard();
	}

	protected void replay() {
		// Zeroes the per-run counters before the scene restarts, so the next result board counts
		// from nothing.
		goNt = 0;
		boNt = 0;
		blNt = 0;
		liNt = 0;
		mContext.getGameScene().replay();
	}

	protected void nextPlay() {
		mContext.getGameScene().nextPlay();
	}

	// 继续游戏激活界面
	private void initActionBoard() {
		// Activation board: aAffirm starts MyPay.buyMap and aBack asks to return home.
		activityBoard = new PackerSprite(0, 0, "board");
		PackerSprite isActivity = new PackerSprite(0, 0, "isActivity");
		activityBoard.attachChild(isActivity);
		isActivity.setCentrePosition(activityBoard.getWidth() / 2,
				activityBoard.getHeight() / 2 - 30);
		activityBoard.setCentrePosition(Constant.CX, Constant.CY);
		aAffirm = new MyButton(30, 140, "buttonBg2", "buttonHit2", "comfirm",
				mContext, 111, 45, this) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
				if (isQuit) {
					return false;
				}
				if (onClick) {
					onClick = false;
					 MyPay.getInstance().buyMap();
				}
				return true;
			}
		};
		// Buttons sit 55 units below the bottom of the message image.
		aAffirm.setBottomPositionY(isActivity.getBottomY() + 55);
		aBack = new MyButton(252, 140, "buttonBg2", "buttonHit2", "back",
				mContext, 111, 45, this) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
				if (isQuit) {
					return false;
				}
				if (onClick) {
					onClick = false;
					backHome();
				}
				return true;
			}
		};
		aBack.setBottomPosition(activityBoard.getWidth() - 30,
				isActivity.getBottomY() + 55);

		activityBoard.attachChild(aAffirm);
		activityBoard.attachChild(aBack);
		// 道具复活
		reviveBoard = new PackerSprite(0, 0, "board");
		PackerSprite isRevive = new PackerSprite(0, 0, "isRevive");
		reviveBoard.attachChild(isRevive);
		isRevive.setCentrePosition(activityBoard.getWidth() / 2,
				activityBoard.getHeight() / 2);
		reviveBoard.setCentrePosition(Constant.CX, Constant.CY);
		rAffirm = new MyButton(36, 140, "buttonBg2", "buttonHit2", "comfirm",
				mContext, 111, 45, this) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
				if (isQuit) {
					return false;
				}
				if (onClick) {
					onClick = false;
                    Log.d("TAG", "草");
					MyPay.getInstance().buyProps(13, 3);
				}
				return true;
			}
		};
		rAffirm.setBottomPositionY(isRevive.getBottomY() + 45);
		rBack = new MyButton(278, 140, "buttonBg2", "buttonHit2", "back",
				mContext, 111, 45, this) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
				if (isQuit) {
					return false;
				}
				if (onClick) {
					onClick = false;
					unDisplayRevive();
					playOver(false);
				}
				return true;
			}
		};
		rBack.setBottomPosition(activityBoard.getWidth() - 36,
				isRevive.getBottomY() + 45);
		reviveBoard.attachChild(rAffirm);
		reviveBoard.attachChild(rBack);
		this.attachChild(reviveBoard);
		this.attachChild(activityBoard);
		// Neither board takes touches until displayActivity or displayRevive registers its
		// buttons.
		reviveBoard.setVisible(false);
		activityBoard.setVisible(false);
	}

	// 是否激活界面
	public void displayActivity() {
		// Same pattern as displayOilBoard: side props hidden, pause removed and the two board
		// buttons registered.
		this.bombBg.setVisible(false);
		this.bloodBg.setVisible(false);
		activityBoard.setVisible(true);
		unregisterTouchArea(pause);
		registerTouchArea(aAffirm);
		registerTouchArea(aBack);
	}

	public void unDisplayActivity() {
		this.bombBg.setVisible(true);
		this.bloodBg.setVisible(true);
		activityBoard.setVisible(false);
		// Pause is unregistered first for the same reason as in unDisplayOilBoard.
		unregisterTouchArea(pause);
		registerTouchArea(pause);
		unregisterTouchArea(aAffirm);
		unregisterTouchArea(aBack);
	}

	// 是否道具复活界面
	public void displayRevive() {
		this.bombBg.setVisible(false);
		this.bloodBg.setVisible(false);
		reviveBoard.setVisible(true);
		unregisterTouchArea(pause);
		registerTouchArea(rAffirm);
		registerTouchArea(rBack);
	}

	public void unDisplayRevive() {
		this.bombBg.setVisible(true);
		this.bloodBg.setVisible(true);
		unregisterTouchArea(pause);
		registerTouchArea(pause);
		reviveBoard.setVisible(false);
		unregisterTouchArea(rAffirm);
		unregisterTouchArea(rBack);
	}

	/**
	 * Closes the pause board and re-enables scene input. mYreset, playOver and the next button
	 * call it even when the board is already closed.
	 */
	public void unTouchButtonBoard() {
		buttonBoard.setVisible(false);
		buttonBoard.setIgnoreUpdate(true);// 不暂停
		unregisterTouchArea(toContiue);
		unregisterTouchArea(set);
		unregisterTouchArea(shop);
		unregisterTouchArea(menu);
		MyGame.getInstance().getGameScene().setCanUse(true);
	}

	public void touchButtonBoard() {
		// Scene input is disabled before the board appears, and current = 1 lets mYreset(true)
		// reopen it after a trip to another scene.
		MyGame.getInstance().getGameScene().setCanUse(false);
		current = 1;
		buttonBoard.setVisible(true);
		buttonBoard.setIgnoreUpdate(false);
		registerTouchArea(toContiue);
		registerTouchArea(set);
		registerTouchArea(shop);
		registerTouchArea(menu);
	}

	private void initOver() {
		// The over music is looked up once here; playOver plays it and unTouchOverBoard pauses it.
		overMusic = mContext.getmSoundLoader().gameMusicMap.get("over");
		// overBoard's own update tick drives displayPoint. It skips updates while ignored, so the
		// count-up advances only while playOver has the result board open.
		overBoard = new PackerSprite(0, 0, "overBg") {
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				super.onManagedUpdate(pSecondsElapsed);
				displayPoint(pSecondsElapsed);
			}
		};
		overBoard.setCentrePosition(Constant.CX, Constant.CY - 30);
		gameOver = new PackerSprite(100, 16, "gameOver");
		gameWin = new PackerSprite(100, 16, "gameWin");
		// The left column shows counts and the right column the points each count earns; totalN
		// and historyN show this run's total and the stored best.
		goldN = new NumberSprite2(164, 103, "numberY", 0, 1, false);
		goldN.setVisible(true);
		goldN.attachToEntity(overBoard);
		goldP = new NumberSprite2(281, 103, "numberY", 0, 1, false);
		goldP.attachToEntity(overBoard);
		bombN = new NumberSprite2(164, 185, "numberY", 0, 1, false);
		bombN.attachToEntity(overBoard);
		bombP = new NumberSprite2(281, 185, "numberY", 0, 1, false);
		bombP.attachToEntity(overBoard);
		bloodN = new NumberSprite2(164, 268, "numberY", 0, 1, false);
		bloodN.attachToEntity(overBoard);
		bloodP = new NumberSprite2(281, 268, "numberY", 0, 1, false);
		bloodP.attachToEntity(overBoard);
		lifeN = new NumberSprite2(164, 350, "numberY", 0, 1, false);
		lifeN.attachToEntity(overBoard);
		lifeP = new NumberSprite2(281, 350, "numberY", 0, 1, false);
		lifeP.attachToEntity(overBoard);
		totalN = new NumberSprite2(207, 417, "numberY", 0, 1, false);
		totalN.attachToEntity(overBoard);
		historyN = new NumberSprite2(207, 460, "numberY", 0, 1, false);
		historyN.attachToEntity(overBoard);
		next = new MyButton(259, 529, "buttonBg2", "buttonHit2", "next",
				mContext, 141, 45, this) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
				if (isQuit) {
					return false;
				}
				if (onClick) {
					onClick = false;
					// Closes both boards, starts the next level and hides the HUD. Setting current
					// to 0 stops a later mYreset(true) from reopening the result board.
					unTouchButtonBoard();
					unTouchOverBoard();
					nextPlay();
					mContext.getGameScene().getMyHUD().mYreset(false);
					current = 0;
					mContext.getGameScene().game = false;
				}
				return true;
			}

		};
		shopO = new MyButton(3, 529, "buttonBg2", "buttonHit2", "shop",
				mContext, 141, 45, this) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
				if (isQuit) {
					return false;
				}
				if (onClick) {
					onClick = false;
					mSceneCallBack.Into(6, pTmp);
					Constant.LAST_SCENE = 1;
					mContext.getGameScene().getMyHUD().mYreset(false);
					unTouchOverBoard();
				}
				return true;
			}

		};

		// menuO reuses the pause board's menu image below the other result buttons and asks before
		// going home.
		menuO = new MyButton(100, 589, "menu", mContext, 199, 51, this) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
				if (isQuit) {
					return false;
				}
				if (onClick) {
					onClick = false;
					backHome();
				}
				return true;
			}
		};
		overBoard.attachChild(gameOver);
		overBoard.attachChild(gameWin);
		overBoard.attachChild(shopO);
		overBoard.attachChild(next);
		overBoard.attachChild(menuO);
		
		attachChild(overBoard);
		
		overBoard.setVisible(false);
		overBoard.setIgnoreUpdate(true);
		
		// The three result buttons stay hidden and unregistered until displayPoint reaches step 6.
		shopO.setVisible(false);
		next.setVisible(false);
		menuO.setVisible(false);
	}

	protected void unTouchOverBoard() {
		// Closes the result board, stops the count-up by clearing update, pauses the over music
		// and brings back the side props.
		unregisterTouchArea(shopO);
		unregisterTouchArea(next);
		unregisterTouchArea(menuO);
		shopO.setVisible(false);
		next.setVisible(false);
		menuO.setVisible(false);
		overBoard.setVisible(false);
		overBoard.setIgnoreUpdate(true);// 游戏中时暂停
		// mYreset closes every board, open or not: pause stays registered once
		unregisterTouchArea(pause);
		registerTouchArea(pause);
		overMusic.pause();
		this.bombBg.setVisible(true);
		this.bloodBg.setVisible(true);
		update = false;
	}

	public void playOver(boolean isWin) {

		// unTouchButtonBoard re-enables scene input, so setCanUse(false) must come after it to
		// keep the scene locked while results show.
		unTouchButtonBoard();
		update = true;
		this.bombBg.setVisible(false);
		this.bloodBg.setVisible(false);
		MyGame.getInstance().getGameScene().setCanUse(false);
		// current = 2 lets mYreset(true) call playOver again with the kept isWin, which repeats
		// the save, the music stop and the over music.
		current = 2;
		this.isWin = isWin;
		if (isWin) {
			gameOver.setVisible(false);
			gameWin.setVisible(true);
		} else {
			gameOver.setVisible(true);
			gameWin.setVisible(false);
		}
		overBoard.setVisible(true);
		// With update now true, letting overBoard update starts the displayPoint count-up.
		overBoard.setIgnoreUpdate(false);// 让计时继续
		unregisterTouchArea(pause);
		mContext.getGameScene().stopAllMusic();
		mContext.getGameScene().savaDate();
		overMusic.play();
	}

	/**
	 * Advances one step each time more than 0.5 s has built up, so the six steps take a little
	 * over 3 s. Example with goNt 3, boNt 1, blNt 0 and liNt 2: the rows show 3/30, 1/50, 0/0 and
	 * 2/60, then a total of 140 plus the scene's point.
	 */
	private void displayPoint(float pSecondsElapsed) {
		if (update) {
			displayTimes += pSecondsElapsed;
			if (displayTimes > 0.5) {
				num++;
				displayTimes = 0;
				if (num == 1) {
					goldN.update(goNt);
					goldP.update(goNt * 10);
				} else if (num == 2) {
					bombN.update(boNt);
					bombP.update(boNt * 50);
				} else if (num == 3) {
					bloodN.update(blNt);
					bloodP.update(blNt * 20);
				} else if (num == 4) {
					lifeN.update(liNt);
					lifeP.update(liNt * 30);
				} else if (num == 5) {
					int totalPoint = goNt * 10 + boNt * 50 + blNt * 20
							+ liNt * 30 + mContext.getGameScene().getPoint();
					totalN.update(totalPoint);
					// The stored best is read before the comparison, so historyN shows the earlier
					// best even when this run beats it. Only a strictly higher total is written.
					float point = Share.getPoint(mContext);
					historyN.update(point);
					if (totalPoint > point) {
						Share.setPoint(mContext, totalPoint);
					}
				} else if (num == 6) {
					// On a win, next becomes active unless pTmp[0] is the last level, and the
					// in-memory gold is saved. On a loss, next is dimmed to 0.6 alpha and cannot
					// be touched.
					if (isWin) {
						next.setAlpha(1);
						if (pTmp[0] != GameScene.LAST_LEVEL) {
							registerTouchArea(next);
						}
						Share.setGold(mContext, gold);
					} else {
						next.setAlpha(0.6f);
						unregisterTouchArea(next);
					}
					registerTouchArea(shopO);
					registerTouchArea(menuO);
					
					shopO.setVisible(true);
					menuO.setVisible(true);
					
					// On the last level, next is neither shown nor registered.
					if (pTmp[0] != GameScene.LAST_LEVEL) {
						next.setVisible(true);
					}
					// After a full run, num returns to 0 and the count-up stops, so the next
					// playOver starts again from step 1.
					num = 0;
					update = false;
				}
			}
		}
	}

	public void updateHp() {
		if (mContext.getGameScene() != null) {
			float current = mContext.getGameScene().getRole()
					.getCurrentBlood();
			float original = mContext.getGameScene().getRole()
					.getOriginalBlood();
			// Example: with hpWidth 100 and blood at 40 of 100, xPosition is 40, so the cover
			// starts at 40 and is 60 wide, hiding the lost part on the right. A negative ratio
			// instead puts a full-width cover at 0.
			float xPosition = hpWidth * current / original;
			hpCovery.setWidth(hp.getWidth() - xPosition);
			if (xPosition >= 0) {
				hpCovery.setPosition(xPosition, getY());
			} else {
				hpCovery.setPosition(0, getY());
				hpCovery.setWidth(hpWidth);
			}

		}
	}

	/**
	 * Reloads all four prop counts from Share by the ids the Props sprites are built with.
	 */
	public void refresh() {
		planeNum.update(Share.getProps(mContext, Share.ID_life));
		helperNum.update(Share.getProps(mContext, Share.ID_helper));
		bombNum.update(Share.getProps(mContext, Share.ID_bomb));
		bloodNum.update(Share.getProps(mContext, Share.ID_blood));
	}
	
	public void refreshGold()
	{
		// Reloads from Share, replacing any unsaved change made by refreshGold(int).
		gold = Share.getGold(mContext);
		goldText.update(gold);
	}
	public void refreshGold(int num)
	{
		// Adds a delta to the shown gold only: from 100, refreshGold(25) shows 125, and that value
		// is stored only when a won result saves it.
		gold += num;
		goldText.update(gold);
	}

	public void doUpdate() {
		// Only redraws the health bar.
		updateHp();
	}

	public void updateDistance(int distance, int oil) {
		distanceNum.update(distance);
		oilNum.update(oil);
	}

	/*
	 * 这个方法是更新 油量的 在里面设置了他的 颜色
	 */
	public void updateOil(String texture, int oil) {
		// The flag passed to chang is true for oil of 3 or less: oil 3 passes true and oil 4
		// passes false.
		if (oil > 3) {
			oilNum.chang(texture, oil, false);
		} else {
			oilNum.chang(texture, oil, true);
		}
	}

	public void setPtmp(int[] ptmp) {
		// Handlers read pTmp when touched, so they use the array set here.
		pTmp = ptmp;
	}

	public void mYreset(boolean pVisible) {
		// Showing clears isQuit and reopens the board recorded in current. Hiding, or showing with
		// no board recorded, runs all four close methods and leaves current as it was, so a later
		// show can restore the board.
		setVisible(pVisible);
		if (pVisible) {
			isQuit = false;
		} else {
			isQuit = true;
		}
		if (current == 1 && pVisible) {
			touchButtonBoard();
		} else if (current == 2 && pVisible) {
			playOver(isWin);
		} else {
			unTouchButtonBoard();
			unTouchOverBoard();
			unDisplayRevive();
			unDisplayActivity();
		}
	}

	public void backHome() {
		// The dialog is posted through a Handler bound to the calling thread's Looper.
		Handler handler = new Handler();
		handler.post(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(MyGame.getInstance())
						.setTitle("提示")
						.setMessage("是否返回主菜单")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// On confirm: mark pTmp[1], save, hide the HUD, flag the
										// scene dead and not running, finish its child scene, call
										// setmGame(null), then enter scene 0 and record 0 in
										// LAST_SCENE.
										pTmp[1] = 1;
										if (mContext.getGameScene() != null) {
											mContext.getGameScene().savaDate();
											mContext.getGameScene().getMyHUD().mYreset(false);
											mContext.getGameScene().dead = true;
											mContext.getGameScene().game = false;
											mContext.getGameScene().getChildScene().finish();
											mContext.setmGame(null);
											mSceneCallBack.Into(0, pTmp);
											Constant.LAST_SCENE = 0;
										}
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {

									// Cancel does nothing beyond the dialog closing.
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).show();
			}
		});
	}
}
