/*
 * Launches MyGame through Start.start and checks that it lands on the menu with the menu music
 * playing, and that the over music and the pause and mainMenuBack sounds are in the SoundLoader
 * maps.
 */
package com.mivonor.pacific;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startReachesTheMenuWithTheSoundsLoaded() {
		MyGame game = Start.start();
		assertEquals("MenuScene", Start.sceneName(game));
		assertTrue(game.getmSoundLoader().gameMusicMap.get("menu").isPlaying());
		assertNotNull(game.getmSoundLoader().gameMusicMap.get("over"));
		assertNotNull(game.getmSoundLoader().getGameSoundMap().get("pause"));
		assertNotNull(game.getmSoundLoader().getGameSoundMap().get("mainMenuBack"));
	}
}
