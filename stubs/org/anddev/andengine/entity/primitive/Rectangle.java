package org.anddev.andengine.entity.primitive;

import org.anddev.andengine.entity.Entity;

/**
 * Stand-in for AndEngine's rectangle: a sized entity, not drawn.
 */
public class Rectangle extends Entity {
	public Rectangle(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}
}
