/*
 * Checks the menu screens by launching MyGame, tapping sprites by texture and reading what Share
 * stores and what numbers show: the daily oil, settings, the gold shop, the start screen and the
 * records. The static numbers helper flattens the visible NumberSprites under an entity in child
 * order, and GameTest and PayTest use it to read boards.
 */
package com.mivonor.pacific;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mivonor.pacific.component.NumberSprite;
import com.mivonor.pacific.data.Share;

import java.util.ArrayList;
import java.util.Arrays;

import org.anddev.andengine.entity.Entity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	@Test
	public void theDailyOilComesOnceADay() {
		// The first start grants 500 oil with a toast; a second start grants nothing and shows no
		// toast.
		MyGame game = Start.start();
		assertEquals(500, Share.getOil(game));
		assertEquals("每天登陆奖励500L燃油，恭喜您获得500L燃油", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		game = Start.start();
		assertEquals(500, Share.getOil(game));
		assertNull(ShadowToast.getLatestToast());
		// Lowering Share's data value by one lets the next start grant another 500.
		Share.setData(game, Share.getData(game) - 1);
		game = Start.start();
		assertEquals(1000, Share.getOil(game));
	}

	@Test
	public void settingsSwitchAndPersistThenBackGoesToTheMenu() {
		MyGame game = Start.start();
		Start.tapOn(game, "set");
		assertEquals("SettingScene", Start.sceneName(game));
		// Sound and vibrate are both turned off; the menu music stops and the on sprite is hidden,
		// and it stays off back on the menu.
		Start.tapOn(game, "sound");
		Start.tapOn(game, "vibrate");
		assertFalse(Share.getIsSound(game));
		assertFalse(Share.getIsVibrate(game));
		assertFalse(game.getmSoundLoader().gameMusicMap.get("menu").isPlaying());
		assertNull(Start.find(game, "on"));
		Start.tapOn(game, "back");
		assertEquals("MenuScene", Start.sceneName(game));
		// sound off: the menu music stays off
		assertFalse(game.getmSoundLoader().gameMusicMap.get("menu").isPlaying());
		// A second tap on sound turns it back on.
		Start.tapOn(game, "set");
		Start.tapOn(game, "sound");
		assertTrue(Share.getIsSound(game));
		assertNotNull(Start.find(game, "on"));
	}

	@Test
	public void theShopSellsForGoldAndRefusesWithoutEnough() {
		MyGame game = Start.start();
		// With 400 gold the shop shows 400 and three zero counts; buy costs 300 and adds one blood
		// prop.
		Share.setGold(game, 400);
		Start.tapOn(game, "shop");
		assertEquals(Arrays.asList(400, 0, 0, 0), numbers(game.getEngine().getScene()));
		Start.tapOn(game, "buy");
		assertEquals(100, Share.getGold(game));
		assertEquals(1, Share.getProps(game, Share.ID_blood), 0);
		assertEquals(Arrays.asList(100, 1, 0, 0), numbers(game.getEngine().getScene()));
		// A second buy needs 300 against 100, so it is refused and gold stays the same.
		Start.tapOn(game, "buy");
		assertEquals("金币不足，需要300金币", ShadowToast.getTextOfLatestToast());
		assertEquals(100, Share.getGold(game));
		// Gold opens PlayScene, and back returns to the shop.
		Start.tapOn(game, "gold");
		assertEquals("PlayScene", Start.sceneName(game));
		Start.tapOn(game, "back");
		assertEquals("ShopScene", Start.sceneName(game));
	}

	@Test
	public void theStartScreenLoadsANewGameOrTheSavedLevel() {
		MyGame game = Start.start();
		// New game passes through LoadScene and leaves the saved level at 0, with no full-game
		// board.
		Start.tapOn(game, "start");
		Start.tapOn(game, "newGame");
		assertEquals("LoadScene", Start.sceneName(game));
		Start.idle(1);
		assertEquals("GameScene", Start.sceneName(game));
		assertEquals(0, Share.getCurrentLevel(game));
		assertNull(Start.find(game, "isActivity"));

		// nothing saved yet: level 1, which ends at 1000 m, not 500
		game = Start.start();
		Start.tapOn(game, "start");
		Start.tapOn(game, "goon");
		Start.idle(12);
		assertTrue(game.getGameScene().getDistance() > 500);

		Share.setCurrentLevel(game, 2);
		game = Start.start();
		Start.tapOn(game, "start");
		Start.tapOn(game, "goon");
		Start.idle(1);
		// level 2 asks for the full game
		assertNotNull(Start.find(game, "isActivity"));
	}

	@Test
	public void recordsShowTheSavedDistancesBestFirst() {
		MyGame game = Start.start();
		Share.setDistance(game, new ArrayList<Integer>(Arrays.asList(0, 10, 20, 30, 40, 50)));
		Start.tapOn(game, "record");
		assertEquals("RecordScene", Start.sceneName(game));
		assertEquals(Arrays.asList(50, 40, 30, 20, 10), numbers(game.getEngine().getScene()));
		Start.tapOn(game, "back");
		assertEquals("MenuScene", Start.sceneName(game));
	}

	/** The visible numbers under an entity, in order. */
	static ArrayList<Integer> numbers(Entity pEntity) {
		// Depth first in child order: a visible NumberSprite adds its value and is not searched
		// further, any other visible child is searched, and an invisible child hides its whole
		// subtree.
		ArrayList<Integer> numbers = new ArrayList<Integer>();
		for (Entity child : pEntity.getChildren()) {
			if (child instanceof NumberSprite && child.isVisible()) {
				numbers.add(((NumberSprite) child).getValue());
			} else if (child.isVisible()) {
				numbers.addAll(numbers(child));
			}
		}
		return numbers;
	}
}
