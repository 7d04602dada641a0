package com.orangegame.engine.entity.scene.tool;

/**
 * Stand-in for OrangeGame's scene bundle: what a scene is started with; these scenes take nothing.
 */
public class SceneBundle {
}
