package com.mivonor.pacific;

/**
 * Values MyGame sets once the camera is known, and where the settings and shop screens go back to.
 */
public class Constant {
	// 摄像机的中心
	public static float CX, CY;
	// 和宽480的屏幕比：RX 不小于 1，RX2 是原值
	public static float RX = 1, RX2 = 1;
	/** 1 when the settings or shop screen was opened from a game, 0 otherwise. */
	public static int LAST_SCENE;
}
