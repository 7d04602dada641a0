package org.anddev.andengine.opengl.texture;

/**
 * Stand-in for AndEngine's texture manager: nothing is uploaded, so it holds nothing.
 */
public class TextureManager {
}
