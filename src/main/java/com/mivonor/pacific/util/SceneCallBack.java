package com.mivonor.pacific.util;

/**
 * Switches screens by number (see MyGame.Into).
 */
public interface SceneCallBack {
	public void Into(int pNextSceneNum, int[] pTmp);

	public void Back(int pSceneNum);
}
