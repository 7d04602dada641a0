/*
 * Drives whole runs through Start's helpers: each test launches MyGame, taps sprites found by
 * texture name, runs the main looper for whole seconds, then checks the screen shown, the HUD
 * counters and what Share stores. The cases are a won level, the last level, the pause board,
 * running out of oil, losing all blood with and without a spare life, and the blood and bomb
 * props. Start.start leaves SMSPurchase unpaid, so purchases fail and are checked by their toasts,
 * except after setPaying(true).
 */
package com.mivonor.pacific;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Context;
import android.os.Vibrator;

import com.mivonor.pacific.data.Share;
import com.mivonor.pacific.scene.GameScene;
import com.mivonor.pacific.scene.MyHUD;
import com.orangegame.engine.entity.sprite.PackerSprite;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import mm.sms.purchasesdk.SMSPurchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/**
	 * From the menu through start and newGame, then one second so the load screen can hand over to
	 * GameScene; the assert stops the test there if it did not.
	 */
	private static MyGame newGame(MyGame pGame) {
		Start.tapOn(pGame, "start");
		Start.tapOn(pGame, "newGame");
		Start.idle(1);
		assertEquals("GameScene", Start.sceneName(pGame));
		return pGame;
	}

	@Test
	public void aWonLevelRevealsItsResultThenNextAsksForTheFullGame() {
		MyGame game = newGame(Start.start());
		MyHUD hud = game.getGameScene().getMyHUD();
		// as if a bomb, two blood and three planes had dropped
		hud.boNt = 1;
		hud.blNt = 2;
		hud.liNt = 3;
		// Frames in tenths of a second, up to 25 seconds, stopping as soon as the win board shows,
		// so the next assert sees it while all ten numbers still read zero.
		for (int i = 0; i < 250 && Start.find(game, "gameWin") == null; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
		assertEquals(Arrays.asList(0, 0, 0, 0, 0, 0, 0, 0, 0, 0), MenuTest.numbers(Start.find(game, "overBg")));
		Start.idle(1);
		// One second in, the board shows no next button yet.
		assertNull(Start.find(game, "next"));
		Start.idle(3);
		// With the counters set above, bomb, blood and planes give 50 + 40 + 90 = 180; for example
		// goNt 5 and a point of 300 give 50 + 180 + 300 = 530.
		int total = hud.goNt * 10 + hud.boNt * 50 + hud.blNt * 20 + hud.liNt * 30 + game.getGameScene().getPoint();
		assertTrue(hud.goNt > 0);
		// Each counter shows as its count and then its value, the total comes ninth and a zero
		// comes last.
		assertEquals(Arrays.asList(hud.goNt, hud.goNt * 10, hud.boNt, hud.boNt * 50, hud.blNt, hud.blNt * 20, hud.liNt, hud.liNt * 30, total, 0),
				MenuTest.numbers(Start.find(game, "overBg")));
		// The win stores the total as points and goNt times ten as gold, saves level 2 and puts
		// 1000 in distance slot 5.
		assertEquals(total, Share.getPoint(game));
		assertEquals(hud.goNt * 10, Share.getGold(game));
		assertEquals(2, Share.getCurrentLevel(game));
		assertEquals(1000, (int) Share.getDistance(game).get(5));
		// the shop and back restore the board, storing nothing twice
		Start.tapOn(game, "shop");
		assertEquals("ShopScene", Start.sceneName(game));
		Start.tapOn(game, "back");
		assertNotNull(Start.find(game, "gameWin"));
		Start.idle(4);
		// 1000 still appears once: coming back from the shop did not store the run again.
		assertEquals(Arrays.asList(0, 0, 0, 0, 1000), Share.getDistance(game).subList(1, 6));
		// no pause under the board
		Start.tapOn(game, "pause");
		assertFalse(game.getmSoundLoader().getGameSoundMap().get("pause").isPlayed());

		// Level 2 opens under the isActivity board; the unpaid confirm fails and the run does not
		// move.
		Start.tapOn(game, "next");
		Start.idle(1);
		GameScene level2 = game.getGameScene();
		assertNotNull(Start.find(game, "isActivity"));
		Start.tapOn(game, "comfirm");
		assertEquals("购买完成版游戏失败", ShadowToast.getTextOfLatestToast());
		Start.idle(1);
		assertEquals(0, level2.getDistance());
		// the board stays; no pause board goes over it
		new Instrumentation().callActivityOnPause(game);
		assertNull(Start.find(game, "toContinue"));
		// Back, then the dialog's positive button, reaches the menu with the saved distances as
		// before.
		Start.tapOn(game, "back");
		Start.idle(1);
		Start.press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("MenuScene", Start.sceneName(game));
		assertEquals(Arrays.asList(0, 0, 0, 0, 1000), Share.getDistance(game).subList(1, 6));
	}

	@Test
	public void theLastLevelWonHasNoNext() {
		// The last level is saved and 1000 oil is set; the paid confirm below lets the run play on
		// to its win.
		MyGame game = Start.start();
		Share.setOil(game, 1000);
		Share.setCurrentLevel(game, GameScene.LAST_LEVEL);
		Start.tapOn(game, "start");
		Start.tapOn(game, "goon");
		Start.idle(1);
		SMSPurchase.setPaying(true);
		Start.tapOn(game, "comfirm");
		for (int i = 0; i < 1000 && Start.find(game, "gameWin") == null; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
		Start.idle(4);
		assertNull(Start.find(game, "next"));
		// a tap where next sits on the other levels, beside shop
		PackerSprite shop = Start.find(game, "shop");
		float[] at = shop.convertLocalToSceneCoordinates(shop.getWidth() / 2, shop.getHeight() / 2);
		// Nothing answers there: a second later the win board still shows.
		Start.tap(game, at[0] + 256, at[1]);
		Start.idle(1);
		assertNotNull(Start.find(game, "gameWin"));
	}

	@Test
	public void thePauseBoardHoldsTheRunAndLeadsToSettingsShopAndMenu() {
		MyGame game = newGame(Start.start());
		GameScene scene = game.getGameScene();
		// Pausing and resuming the activity puts up toContinue, and the run's distance stays the
		// same while it shows.
		new Instrumentation().callActivityOnPause(game);
		new Instrumentation().callActivityOnResume(game);
		assertNotNull(Start.find(game, "toContinue"));
		int distance = scene.getDistance();
		Start.idle(1);
		assertEquals(distance, scene.getDistance());
		// Settings and shop each come back to GameScene with the board still up.
		for (String screen : new String[] { "set", "shop" }) {
			Start.tapOn(game, screen);
			assertFalse(Start.sceneName(game).equals("GameScene"));
			Start.tapOn(game, "back");
			assertEquals("GameScene", Start.sceneName(game));
			assertNotNull(Start.find(game, "toContinue"));
		}
		Start.tapOn(game, "toContinue");
		Start.idle(1);
		assertTrue(scene.getDistance() > distance);
		Start.tapOn(game, "pause");
		assertTrue(game.getmSoundLoader().getGameSoundMap().get("pause").isPlayed());
		// Menu and the positive button end the run: GameScene is dropped, and its distance goes to
		// slot 5 and its oil to Share.
		Start.tapOn(game, "menu");
		Start.idle(1);
		Start.press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("MenuScene", Start.sceneName(game));
		assertNull(game.getGameScene());
		assertEquals(scene.getDistance(), (int) Share.getDistance(game).get(5));
		assertEquals(scene.getOil(), Share.getOil(game));
	}

	@Test
	public void outOfOilTheRunHoldsAndBackFliesHomeLost() {
		MyGame game = Start.start();
		// With 20 oil, two seconds into a new game the oil board shows and the scene's oil reads
		// 0.
		Share.setOil(game, 20);
		newGame(game);
		Start.idle(2);
		GameScene scene = game.getGameScene();
		assertNotNull(Start.find(game, "oilBoard"));
		assertEquals(0, scene.getOil());
		int distance = scene.getDistance();
		Start.tapOn(game, "oilPlaytwo");
		assertEquals("购买购买2000L汽油失败", ShadowToast.getTextOfLatestToast());
		Start.idle(1);
		assertEquals(distance, scene.getDistance());
		// Closing the oil board brings the lost result, with oil 0 and the saved level reset to 0.
		Start.tapOn(game, "oilBack");
		assertNull(Start.find(game, "oilBoard"));
		Start.idle(2);
		assertNotNull(Start.find(game, "gameOver"));
		assertEquals(0, Share.getOil(game));
		assertEquals(0, Share.getCurrentLevel(game));
		// the run stored with the result is not stored again on the way to the menu
		Start.idle(4);
		Start.tapOn(game, "menu");
		Start.idle(1);
		Start.press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(Arrays.asList(0, 0, 0, 0, distance), Share.getDistance(game).subList(1, 6));
	}

	/** Between the enemy columns at 160 and 280 the plane is hit and its shots miss. */
	private static GameScene flyIntoEnemies(MyGame pGame) {
		newGame(pGame);
		Start.tap(pGame, 220, 700);
		Start.idle(12);
		return pGame.getGameScene();
	}

	@Test
	public void atNoBloodWithNoPlaneLeftTheReviveBoardShows() {
		MyGame game = Start.start();
		GameScene scene = flyIntoEnemies(game);
		// Without a life prop the revive board shows, buyInGame is set and the device vibrates for
		// 100 ms.
		assertNotNull(Start.find(game, "isRevive"));
		assertTrue(scene.getRole().buyInGame);
		assertEquals(100, shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		int distance = scene.getDistance();
		Start.tapOn(game, "comfirm");
		assertEquals("购买1条生命失败", ShadowToast.getTextOfLatestToast());
		Start.idle(1);
		assertEquals(distance, scene.getDistance());
		Start.tapOn(game, "back");
		assertNull(Start.find(game, "isRevive"));
		assertNotNull(Start.find(game, "gameOver"));
	}

	@Test
	public void atNoBloodASparePlaneComesIn() {
		MyGame game = Start.start();
		// One life prop is spent instead of the revive board, and the plane comes back at full
		// blood.
		Share.setProps(game, Share.ID_life, 1);
		GameScene scene = flyIntoEnemies(game);
		assertNull(Start.find(game, "isRevive"));
		assertEquals(0, Share.getProps(game, Share.ID_life), 0);
		assertEquals(scene.getRole().getOriginalBlood(), scene.getRole().getCurrentBlood(), 0);
		assertTrue(scene.getRole().isInPlay());
	}

	@Test
	public void bloodRestoresBombClearsAndNoneLeftAsksToBuy() {
		MyGame game = Start.start();
		Share.setProps(game, Share.ID_blood, 1);
		Share.setProps(game, Share.ID_bomb, 1);
		newGame(game);
		Start.tap(game, 220, 700);
		Start.idle(5);
		GameScene scene = game.getGameScene();
		assertTrue(scene.getRole().getCurrentBlood() < scene.getRole().getOriginalBlood());
		// Blood fills back to the original and uses its prop; bomb removes every visible enemy and
		// adds points.
		Start.tapOn(game, "blood");
		assertEquals(scene.getRole().getOriginalBlood(), scene.getRole().getCurrentBlood(), 0);
		assertEquals(0, Share.getProps(game, Share.ID_blood), 0);
		assertNotNull(Start.find(game, "enemy"));
		int point = scene.getPoint();
		Start.tapOn(game, "bomb");
		assertNull(Start.find(game, "enemy"));
		assertTrue(scene.getPoint() > point);
		assertEquals(0, Share.getProps(game, Share.ID_bomb), 0);
		// With no bomb left, the tap tries to buy three and, unpaid, fails.
		Start.tapOn(game, "bomb");
		assertEquals("购买3枚炸弹失败", ShadowToast.getTextOfLatestToast());
	}
}
