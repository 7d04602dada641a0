package org.anddev.andengine.engine.camera.hud;

import org.anddev.andengine.entity.scene.Scene;

/**
 * Stand-in for AndEngine's HUD: a scene the camera keeps over whatever scene shows.
 */
public class HUD extends Scene {
}
