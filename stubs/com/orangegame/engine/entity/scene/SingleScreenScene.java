package com.orangegame.engine.entity.scene;

/**
 * Stand-in for OrangeGame's single-screen scene: a scene the size of the camera.
 */
public class SingleScreenScene extends OrangeGameScene {
}
