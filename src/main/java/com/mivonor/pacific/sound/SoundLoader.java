package com.mivonor.pacific.sound;

import com.mivonor.pacific.MyGame;
import com.mivonor.pacific.data.Share;

import java.util.HashMap;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.sound.Sound;

/**
 * The game's sounds and music by name, loaded once at start. Each plays only while sound is on in
 * the settings.
 */
public class SoundLoader {
	private HashMap<String, Sound> gameSoundMap = new HashMap<String, Sound>();
	public HashMap<String, Music> gameMusicMap = new HashMap<String, Music>();

	public void loadSound() {
		for (String name : new String[] { "pause", "mainMenuBack" }) {
			gameSoundMap.put(name, new Sound() {
				@Override
				public void play() {
					if (Share.getIsSound(MyGame.getInstance())) {
						super.play();
					}
				}
			});
		}
		for (String name : new String[] { "menu", "game", "over" }) {
			gameMusicMap.put(name, new Music() {
				@Override
				public void play() {
					if (Share.getIsSound(MyGame.getInstance())) {
						super.play();
					}
				}
			});
		}
	}

	public HashMap<String, Sound> getGameSoundMap() {
		return gameSoundMap;
	}
}
