package org.anddev.andengine.audio.music;

/**
 * Stand-in for AndEngine's music: it keeps whether it plays and makes no sound.
 */
public class Music {
	private boolean mPlaying;

	public void play() {
		mPlaying = true;
	}

	public void pause() {
		mPlaying = false;
	}

	public boolean isPlaying() {
		return mPlaying;
	}
}
