package com.orangegame.engine.resources.texture;

import android.content.Context;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.anddev.andengine.opengl.texture.TextureManager;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for OrangeGame's texture loader. An XML in assets lists textures, each
 * &lt;texture name="" file="" frames=""/&gt; with its image beside the XML; a region is the size
 * of one frame of the image (frames defaults to 1).
 */
public class TextureResources {
	private static final HashMap<String, int[]> sRegions = new HashMap<String, int[]>();

	public static void loadTexturesFromAssets(Context pContext, TextureManager pTextureManager, String pPath) {
		String folder = pPath.substring(0, pPath.lastIndexOf('/') + 1);
		try {
			InputStream in = pContext.getAssets().open(pPath);
			NodeList textures = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("texture");
			in.close();
			for (int i = 0; i < textures.getLength(); i++) {
				Element texture = (Element) textures.item(i);
				String frames = texture.getAttribute("frames");
				// a PNG's width and height follow its 8-byte signature and the IHDR chunk head
				DataInputStream image = new DataInputStream(pContext.getAssets().open(folder + texture.getAttribute("file")));
				image.skipBytes(16);
				int width = image.readInt() / (frames.length() == 0 ? 1 : Integer.parseInt(frames));
				sRegions.put(texture.getAttribute("name"), new int[] { width, image.readInt() });
				image.close();
			}
		} catch (Exception e) {
			throw new IllegalStateException("Cannot load textures from " + pPath, e);
		}
	}

	public static int[] getRegion(String pName) {
		int[] region = sRegions.get(pName);
		if (region == null) {
			throw new IllegalArgumentException("No texture named " + pName);
		}
		return region;
	}
}
