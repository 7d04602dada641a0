package org.anddev.andengine.audio.sound;

/**
 * Stand-in for AndEngine's sound: it keeps whether it has played and makes no sound.
 */
public class Sound {
	private boolean mPlayed;

	public void play() {
		mPlayed = true;
	}

	public boolean isPlayed() {
		return mPlayed;
	}
}
