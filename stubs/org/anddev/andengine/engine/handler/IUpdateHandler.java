package org.anddev.andengine.engine.handler;

/**
 * Stand-in for AndEngine's update handler: called once a frame with the seconds elapsed.
 */
public interface IUpdateHandler {
	public void onUpdate(float pSecondsElapsed);
}
