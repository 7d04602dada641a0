package org.anddev.andengine.entity.scene;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Stand-in for AndEngine's scene: the root of an entity tree with its touch areas.
 */
public class Scene extends Entity {
	private final ArrayList<Entity> mTouchAreas = new ArrayList<Entity>();
	private IOnSceneTouchListener mOnSceneTouchListener;

	public interface IOnSceneTouchListener {
		public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
	}

	/** As in the engine, an area registered twice stays until it is unregistered twice. */
	public void registerTouchArea(Entity pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	public void unregisterTouchArea(Entity pTouchArea) {
		mTouchAreas.remove(pTouchArea);
	}

	public void setOnSceneTouchListener(IOnSceneTouchListener pOnSceneTouchListener) {
		mOnSceneTouchListener = pOnSceneTouchListener;
	}

	/**
	 * Offers the touch to the areas that contain it, last registered first, hidden ones too as in
	 * the engine; what none takes goes to the scene touch listener.
	 */
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		ArrayList<Entity> areas = new ArrayList<Entity>(mTouchAreas);
		for (int i = areas.size() - 1; i >= 0; i--) {
			Entity area = areas.get(i);
			float[] xy = area.convertSceneToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
			if (xy[0] >= 0 && xy[1] >= 0 && xy[0] <= area.getWidth() && xy[1] <= area.getHeight()
					&& area.onAreaTouched(pSceneTouchEvent, xy[0], xy[1])) {
				return true;
			}
		}
		return mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
	}
}
