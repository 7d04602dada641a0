/*
 * Runs one level as a scene whose update handler calls run each frame while running() holds. Each
 * frame adds distance and burns oil, fires a bullet every quarter second, spawns an enemy every
 * second, moves bullets up and enemies down, and resolves hits by box overlap. setActivity(false)
 * and pause() stop the loop until setActivity(true) or goonGame clear them. savaDate stores the
 * outcome once, guarded by game, and replay and nextPlay re-enter scene 10 with the same pTmp
 * array.
 */
package com.mivonor.pacific.scene;

import android.content.Context;
import android.os.Vibrator;

import com.mivonor.pacific.Constant;
import com.mivonor.pacific.MyGame;
import com.mivonor.pacific.data.Share;
import com.mivonor.pacific.scene.role.Role;
import com.mivonor.pacific.util.SceneCallBack;
import com.orangegame.engine.entity.scene.SingleScreenScene;
import com.orangegame.engine.entity.sprite.PackerSprite;

import java.util.ArrayList;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * One run of a level (pTmp[0], 1 to 7). The plane, dragged on the scene, fires upward by itself;
 * enemies come down in a fixed pattern. Distance grows and oil falls while the run goes on; the
 * level's distance wins it.
 */
public class GameScene {
	public static final int LAST_LEVEL = 7;
	/**
	 * At 50 per second, level 1's goal of 1000 is reached after 20 seconds in play.
	 */
	private static final float SPEED = 50; // 米每秒
	/**
	 * Oil falls by 10 per second in play, so 200 oil lasts 20 seconds; run clamps it at 0.
	 */
	private static final float BURN = 10; // 升每秒
	/**
	 * Blood taken from the plane by each enemy that reaches it.
	 */
	private static final float DAMAGE = 25;
	// 敌机出现的位置，按屏幕宽的比例轮流
	private static final float[] ENEMY_X = { 0.5f, 0.2f, 0.8f, 0.35f, 0.65f };
	// 每第五架敌机掉落的道具，轮流
	private static final int[] DROPS = { Share.ID_bomb, Share.ID_blood, Share.ID_life };

	private MyGame mContext;
	private SceneCallBack mSceneCallBack;
	/**
	 * Shared with the caller: nextPlay increments pTmp[0] in place and hands the same array on.
	 */
	private int[] pTmp;
	public SingleScreenScene childScene;
	public MyHUD mMyHUD;
	public boolean dead;
	/**
	 * Cleared by savaDate so results are stored once; while false the loop stops and onResume
	 * leaves the music off.
	 */
	public boolean game = true;
	private Role role;
	private ArrayList<PackerSprite> enemies = new ArrayList<PackerSprite>();
	private ArrayList<PackerSprite> bullets = new ArrayList<PackerSprite>();
	private Music music;
	/**
	 * fireTime and enemyTime gather seconds toward the next bullet and the next enemy and reset to
	 * 0 when one fires, dropping any overshoot.
	 */
	private float distance, oil, fireTime, enemyTime;
	/**
	 * spawned picks the next ENEMY_X slot; kills decides in destroy between gold and a prop.
	 */
	private int point, kills, spawned;
	/**
	 * activity and isPause both stop the loop; canUse gates dragging the plane, and Props reads it
	 * through isCanUse.
	 */
	private boolean activity = true, isPause, canUse;

	public GameScene(MyGame pContext, SceneCallBack pSceneCallBack, int[] pTmp) {
		mContext = pContext;
		mSceneCallBack = pSceneCallBack;
		this.pTmp = pTmp;
		// MyHUD reads the game scene from MyGame while it is built
		mContext.setmGame(this);
		// The run starts from the stored oil; savaDate writes back what is left.
		oil = Share.getOil(pContext);
		music = pContext.getmSoundLoader().gameMusicMap.get("game");
		childScene = new SingleScreenScene() {
			@Override
			public void onResume() {
				// Music resumes only while the run has not been ended by savaDate.
				if (game) {
					music.play();
				}
			}

			@Override
			public void onPause() {
				stopAllMusic();
			}
		};
		childScene.attachChild(new PackerSprite(0, 0, "gameBg"));
		role = new Role(0, 0, pContext);
		// The plane starts centred horizontally, 100 above Constant.CY * 2, which this class uses
		// as the bottom edge throughout.
		role.setCentrePosition(Constant.CX, Constant.CY * 2 - 100);
		childScene.attachChild(role);
		childScene.setOnSceneTouchListener(new Scene.IOnSceneTouchListener() {
			@Override
			public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
				// Drags move the plane only while the scene can be used, the loop runs and the
				// plane is in play; up events are skipped, so lifting a finger leaves it in place.
				// The event is consumed either way.
				if (canUse && running() && role.isInPlay() && !pSceneTouchEvent.isActionUp()) {
					role.setCentrePosition(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
				}
				return true;
			}
		});
		childScene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				run(pSecondsElapsed);
			}
		});
		// Built after the setmGame call above and set as the camera's HUD; it starts showing
		// distance 0 and the stored oil.
		mMyHUD = new MyHUD(pContext, pSceneCallBack, pTmp);
		mContext.mCamera.setHUD(mMyHUD);
		mMyHUD.updateDistance(0, (int) oil);
		// 试玩版只能玩第一关
		if (pTmp[0] > 1 && !Share.getIsActivity(pContext)) {
			// The loop stays stopped until setActivity(true) is called.
			setActivity(false);
			mMyHUD.displayActivity();
		}
	}

	private float goal() {
		// Level n needs 500 + 500n of distance: level 1 needs 1000, level 7 needs 4000.
		return 500 + 500 * pTmp[0];
	}

	/** Not held by a board, and not over. */
	private boolean running() {
		return !dead && game && activity && !isPause;
	}

	private void run(float pSecondsElapsed) {
		if (!running()) {
			return;
		}
		// A plane going home falls 400 per second and, once its top passes the bottom edge,
		// playOver(false) is called; nothing else updates meanwhile.
		if (role.isGoHome()) {
			role.setPosition(role.getX(), role.getY() + 400 * pSecondsElapsed);
			if (role.getY() > Constant.CY * 2) {
				mMyHUD.playOver(false);
			}
			return;
		}
		if (!role.isInPlay()) {
			return;
		}
		// Distance and oil change only while the plane is in play; the HUD shows both truncated to
		// whole numbers.
		distance += SPEED * pSecondsElapsed;
		oil = Math.max(0, oil - BURN * pSecondsElapsed);
		mMyHUD.updateDistance((int) distance, (int) oil);
		// The goal is checked before the oil, so a frame that both reaches the goal and empties
		// the tank still counts as reaching the goal.
		if (distance >= goal()) {
			mMyHUD.playOver(true);
			return;
		}
		if (oil <= 0) {
			// MyPay adds bought oil to the stored oil
			Share.setOil(mContext, 0);
			// Stopping the loop keeps this branch from running again every frame while the oil
			// board shows.
			setActivity(false);
			mMyHUD.displayOilBoard();
			return;
		}
		fireTime += pSecondsElapsed;
		if (fireTime >= 0.25f) {
			fireTime = 0;
			// Each bullet starts at the plane's top edge, centred on its width.
			PackerSprite bullet = new PackerSprite(0, role.getY(), "bullet");
			bullet.setCentrePositionX(role.getX() + role.getWidth() / 2);
			bullets.add(bullet);
			childScene.attachChild(bullet);
		}
		enemyTime += pSecondsElapsed;
		if (enemyTime >= 1) {
			enemyTime = 0;
			PackerSprite enemy = new PackerSprite(0, 0, "enemy");
			// Enemies cycle through the five ENEMY_X fractions of the screen width: with CX 240
			// the first spawns at x 240, the second at 96. Centring at minus half its height puts
			// each just above the top edge.
			enemy.setCentrePosition(ENEMY_X[spawned++ % ENEMY_X.length] * Constant.CX * 2, -enemy.getHeight() / 2);
			enemies.add(enemy);
			childScene.attachChild(enemy);
		}
		// Iterating over copies lets remove take sprites out of the live lists mid-loop. A bullet
		// moves up 600 per second and on its first overlap is removed and destroys that one enemy.
		for (PackerSprite bullet : new ArrayList<PackerSprite>(bullets)) {
			bullet.setPosition(bullet.getX(), bullet.getY() - 600 * pSecondsElapsed);
			for (PackerSprite enemy : new ArrayList<PackerSprite>(enemies)) {
				if (collides(bullet, enemy)) {
					remove(bullets, bullet);
					destroy(enemy);
					break;
				}
			}
			// Bullets leave once their bottom is above the screen top.
			if (bullet.getBottomY() < 0) {
				remove(bullets, bullet);
			}
		}
		for (PackerSprite enemy : new ArrayList<PackerSprite>(enemies)) {
			// Enemies fall 200 per second; one overlapping the plane is removed and counts as a
			// hit, one past the bottom edge just leaves.
			enemy.setPosition(enemy.getX(), enemy.getY() + 200 * pSecondsElapsed);
			if (collides(enemy, role)) {
				remove(enemies, enemy);
				hit();
			} else if (enemy.getY() > Constant.CY * 2) {
				remove(enemies, enemy);
			}
		}
	}

	private static boolean collides(Entity pA, Entity pB) {
		// Axis-aligned box overlap; since every comparison is strict, boxes that only touch edges
		// do not collide.
		return pA.getX() < pB.getX() + pB.getWidth() && pB.getX() < pA.getX() + pA.getWidth() && pA.getY() < pB.getBottomY()
				&& pB.getY() < pA.getBottomY();
	}

	private void remove(ArrayList<PackerSprite> pList, PackerSprite pSprite) {
		// List and scene are updated together so tracked sprites and drawn sprites stay in step.
		pList.remove(pSprite);
		childScene.detachChild(pSprite);
	}

	/** An enemy destroyed gives points, and gold or, every fifth, a prop. */
	private void destroy(PackerSprite pEnemy) {
		remove(enemies, pEnemy);
		// Each destroyed enemy gives 10 points, including those cleared by the bomb.
		point += 10;
		kills++;
		// Kills 1 to 4, 6 to 9 and so on give 10 gold and count in goNt; every fifth gives a prop
		// instead.
		if (kills % 5 != 0) {
			mMyHUD.refreshGold(10);
			mMyHUD.goNt++;
			return;
		}
		// Props rotate through DROPS: kill 5 gives DROPS[0], kill 10 DROPS[1], kill 15 DROPS[2],
		// kill 20 DROPS[0] again.
		int id = DROPS[(kills / 5 - 1) % DROPS.length];
		Share.setProps(mContext, id, Share.getProps(mContext, id) + 1);
		if (id == Share.ID_bomb) {
			mMyHUD.boNt++;
		} else if (id == Share.ID_blood) {
			mMyHUD.blNt++;
		} else {
			mMyHUD.liNt++;
		}
		mMyHUD.refresh();
	}

	/** An enemy reached the plane. At no blood a spare plane comes in, or the revive board shows. */
	private void hit() {
		role.hurt(DAMAGE);
		if (Share.getIsVibrate(mContext)) {
			((Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100);
		}
		// The plane carries on while blood stays above 0; at 0 or below a stored life is needed.
		if (role.getCurrentBlood() > 0) {
			return;
		}
		float lives = Share.getProps(mContext, Share.ID_life);
		if (lives > 0) {
			// One stored life is spent before the plane is called back and the HUD counts redrawn.
			Share.setProps(mContext, Share.ID_life, lives - 1);
			role.callRole();
			mMyHUD.refresh();
		} else {
			// With no lives left the plane is marked buyInGame and the revive board is shown.
			role.buyInGame = true;
			mMyHUD.displayRevive();
		}
	}

	/** The bomb: every enemy on the screen destroyed. */
	public void bomb() {
		// The copy lets destroy remove enemies while iterating; each counts as a kill, so a bomb
		// can also yield gold and props.
		for (PackerSprite enemy : new ArrayList<PackerSprite>(enemies)) {
			destroy(enemy);
		}
	}

	/** Only a run under no other board pauses. */
	public void pause() {
		// The plane must be in play, so a plane going home can't be paused, and a second call
		// while paused does nothing.
		if (running() && role.isInPlay()) {
			isPause = true;
			mMyHUD.touchButtonBoard();
		}
	}

	public void goonGame() {
		isPause = false;
	}

	public void setActivity(boolean pActivity) {
		activity = pActivity;
	}

	public void setCanUse(boolean pCanUse) {
		canUse = pCanUse;
	}

	public boolean isCanUse() {
		return canUse;
	}

	public void stopAllMusic() {
		music.pause();
	}

	/** Ends the run and stores it once: oil left, the distance record and, on a win, the next level. */
	public void savaDate() {
		// The game flag makes repeat calls return at once, so oil, record and level are written
		// only by the first.
		if (!game) {
			return;
		}
		game = false;
		// Oil and distance are stored truncated to whole numbers.
		Share.setOil(mContext, (int) oil);
		Share.saveRecord((int) distance);
		if (distance >= goal()) {
			// The saved level never passes LAST_LEVEL: winning level 7 keeps it at 7.
			Share.setCurrentLevel(mContext, Math.min(pTmp[0] + 1, LAST_LEVEL));
		}
	}

	public void replay() {
		// This scene is finished before scene 10 is entered again with the same level.
		childScene.finish();
		mSceneCallBack.Into(10, pTmp);
	}

	public void nextPlay() {
		childScene.finish();
		// The level is raised in the shared array itself, so the caller's array sees it too.
		pTmp[0]++;
		mSceneCallBack.Into(10, pTmp);
	}

	public MyHUD getMyHUD() {
		return mMyHUD;
	}

	public SingleScreenScene getChildScene() {
		return childScene;
	}

	public Role getRole() {
		return role;
	}

	public int getPoint() {
		return point;
	}

	public int getDistance() {
		return (int) distance;
	}

	public int getOil() {
		return (int) oil;
	}

	/**
	 * The next frame in play shows the new value on the HUD through updateDistance.
	 */
	public void setOil(int pOil) {
		oil = pOil;
	}
}
