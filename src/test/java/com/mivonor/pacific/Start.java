package com.mivonor.pacific;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.mivonor.pacific.component.NumberSprite;
import com.orangegame.engine.entity.sprite.PackerSprite;

import java.lang.reflect.Field;
import java.time.Duration;

import mm.sms.purchasesdk.SMSPurchase;

import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the program in its host: MyGame launched as Android does, its frames run on the main
 * looper. -Dsteps="..." gives the steps, each followed by a second of frames: tap:X,Y (camera
 * coordinates), wait:N (seconds), back, and positive, negative or neutral (the showing dialog's
 * button); back goes to the showing dialog, if one shows. What shows is printed after the start
 * and after each step.
 * Run: mvn -q test -Dtest=Start -Dsteps="tap:400,340 wait:5"
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	private static Toast sToast;

	@Test
	public void run() {
		MyGame game = start();
		print(game, "start");
		for (String step : System.getProperty("steps", "").trim().split("\\s+")) {
			if (step.isEmpty()) {
				continue;
			} else if (step.startsWith("tap:")) {
				String[] xy = step.substring(4).split(",");
				tap(game, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
			} else if (step.startsWith("wait:")) {
				idle(Integer.parseInt(step.substring(5)));
			} else if (step.equals("back") && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
				// a showing dialog takes the key, as on a device
				ShadowDialog.getLatestDialog().onBackPressed();
			} else if (step.equals("back")) {
				game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			} else if (step.matches("positive|negative|neutral")) {
				// the exit dialog's positive button calls System.exit
				press(step.equals("positive") ? AlertDialog.BUTTON_POSITIVE : step.equals("negative") ? AlertDialog.BUTTON_NEGATIVE
						: AlertDialog.BUTTON_NEUTRAL);
			} else {
				throw new IllegalArgumentException("Unknown step " + step);
			}
			idle(1);
			print(game, step);
		}
	}

	/** MyGame started and a second of its frames run. */
	public static MyGame start() {
		// what a new process starts with
		if (MyGame.getInstance() != null) {
			MyGame.getInstance().getEngine().stop();
		}
		Constant.LAST_SCENE = 0;
		SMSPurchase.setPaying(false);
		MyGame game = Robolectric.buildActivity(MyGame.class).setup().get();
		idle(1);
		return game;
	}

	public static void idle(int pSeconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(pSeconds));
	}

	/** A tap at camera coordinates, through the activity's touch path. */
	public static void tap(MyGame pGame, float pX, float pY) {
		DisplayMetrics dm = pGame.getResources().getDisplayMetrics();
		float x = pX * dm.widthPixels / pGame.getCamera().getWidth();
		float y = pY * dm.heightPixels / pGame.getCamera().getHeight();
		long now = SystemClock.uptimeMillis();
		pGame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		pGame.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** A button of the showing dialog. */
	public static void press(int pButton) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(pButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A tap on the centre of the first showing sprite of that texture. */
	public static void tapOn(MyGame pGame, String pTexture) {
		PackerSprite sprite = find(pGame, pTexture);
		float[] at = sprite.convertLocalToSceneCoordinates(sprite.getWidth() / 2, sprite.getHeight() / 2);
		tap(pGame, at[0], at[1]);
	}

	/** The first showing sprite of that texture: in the HUD over the game, then in the scene. */
	public static PackerSprite find(MyGame pGame, String pTexture) {
		PackerSprite sprite = hudShows(pGame) ? find(pGame.getCamera().getHUD(), pTexture) : null;
		return sprite != null ? sprite : find(pGame.getEngine().getScene(), pTexture);
	}

	private static PackerSprite find(Entity pEntity, String pTexture) {
		for (Entity child : pEntity.getChildren()) {
			PackerSprite found = !child.isVisible() ? null
					: child instanceof PackerSprite && pTexture.equals(((PackerSprite) child).getTextureName()) ? (PackerSprite) child : find(child, pTexture);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static boolean hudShows(MyGame pGame) {
		HUD hud = pGame.getCamera().getHUD();
		return hud != null && hud.isVisible() && pGame.getGameScene() != null && pGame.getEngine().getScene() == pGame.getGameScene().childScene;
	}

	/** The showing scene by the name of the screen that holds it. */
	public static String sceneName(MyGame pGame) {
		Scene scene = pGame.getEngine().getScene();
		for (Field field : MyGame.class.getDeclaredFields()) {
			try {
				field.setAccessible(true);
				Object screen = field.get(pGame);
				if (screen != null && screen.getClass().getField("childScene").get(screen) == scene) {
					return screen.getClass().getSimpleName();
				}
			} catch (ReflectiveOperationException e) {
				// not a screen
			}
		}
		return scene.getClass().getSimpleName();
	}

	private static void print(MyGame pGame, String pStep) {
		System.out.println("== after " + pStep + ": " + sceneName(pGame) + (pGame.isFinishing() ? " (MyGame finished)" : ""));
		StringBuilder out = new StringBuilder();
		describe(pGame.getEngine().getScene(), out, "\n  ");
		if (hudShows(pGame)) {
			out.append("\n  HUD:");
			describe(pGame.getCamera().getHUD(), out, "\n    ");
		}
		System.out.println(out.substring(1));
		if (ShadowToast.getLatestToast() != sToast) {
			sToast = ShadowToast.getLatestToast();
			System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog instanceof AlertDialog && dialog.isShowing()) {
			System.out.println("  dialog: " + shadowOf((AlertDialog) dialog).getTitle() + " / " + shadowOf((AlertDialog) dialog).getMessage());
		}
	}

	private static void describe(Entity pEntity, StringBuilder pOut, String pIndent) {
		for (Entity child : pEntity.getChildren()) {
			if (!child.isVisible()) {
				continue;
			}
			float[] at = child.convertLocalToSceneCoordinates(0, 0);
			String where = " (" + Math.round(at[0]) + "," + Math.round(at[1]) + ")";
			if (child instanceof NumberSprite) {
				pOut.append(pIndent).append("number ").append(((NumberSprite) child).getValue()).append(where);
			} else if (child instanceof PackerSprite) {
				pOut.append(pIndent).append(((PackerSprite) child).getTextureName()).append(where);
				describe(child, pOut, pIndent + "  ");
			} else {
				describe(child, pOut, pIndent);
			}
		}
	}
}
