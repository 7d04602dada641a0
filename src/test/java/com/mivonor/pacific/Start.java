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
 * button). What shows is printed after the start and after each step.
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
			} else if (step.equals("back")) {
				game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			} else if (step.matches("positive|negative|neutral")) {
				// the exit dialog's positive button calls System.exit
				int button = step.equals("positive") ? AlertDialog.BUTTON_POSITIVE : step.equals("negative") ? AlertDialog.BUTTON_NEGATIVE
						: AlertDialog.BUTTON_NEUTRAL;
				((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
			} else {
				throw new IllegalArgumentException("Unknown step " + step);
			}
			idle(1);
			print(game, step);
		}
	}

	/** MyGame started and a second of its frames run. */
	public static MyGame start() {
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
		HUD hud = pGame.getCamera().getHUD();
		if (hud != null && hud.isVisible() && pGame.getGameScene() != null && pGame.getEngine().getScene() == pGame.getGameScene().childScene) {
			out.append("\n  HUD:");
			describe(hud, out, "\n    ");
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
