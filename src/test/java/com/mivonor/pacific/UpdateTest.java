/*
 * Checks the update flow of UmengUpdateAgent. Each test writes a 20000-byte package and a JSON
 * description of version 1.1, code 2, into a temporary folder, puts the description's URI in the
 * agent's SETTING property and starts MyGame. Declining the dialog finishes the activity,
 * accepting downloads the package and starts an install intent, and a missing package closes the
 * progress dialog. The property is cleared after each test.
 */
package com.mivonor.pacific;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;

import com.umeng.update.UmengUpdateAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * A system property outlives the test, so it is removed here.
	 */
	@After
	public void noSetting() {
		System.clearProperty(UmengUpdateAgent.SETTING);
	}

	/** MyGame started with a newer version described, once the update dialog shows. */
	private MyGame startWithVersion2() throws Exception {
		// Only the content's length matters: the install test checks for 20000 bytes.
		File apk = folder.newFile("new.apk");
		FileOutputStream out = new FileOutputStream(apk);
		out.write(new byte[20000]);
		out.close();
		File description = folder.newFile("update.json");
		FileWriter writer = new FileWriter(description);
		writer.write("{\"versionCode\":2,\"version\":\"1.1\",\"updateLog\":\"新关卡\",\"path\":\"" + apk.toURI() + "\",\"size\":20000}");
		writer.close();
		System.setProperty(UmengUpdateAgent.SETTING, description.toURI().toString());
		MyGame game = Start.start();
		waitFor("发现新版本 1.1");
		return game;
	}

	/** Runs the main looper until the showing dialog has that title or message. */
	private static void waitFor(String pText) throws InterruptedException {
		// Up to 500 rounds of idling the looper and sleeping 10 ms give work done off the main
		// looper time to post back. Title or message must match exactly, and the error names the
		// missing text.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing()
					&& (pText.equals(shadowOf(dialog).getTitle().toString()) || pText.equals(shadowOf(dialog).getMessage().toString()))) {
				return;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("no dialog " + pText);
	}

	@Test
	public void aNewerVersionDeclinedFinishesMyGame() throws Exception {
		// The dialog's message is the updateLog; the negative button finishes MyGame.
		MyGame game = startWithVersion2();
		assertEquals("新关卡", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		Start.press(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(game.isFinishing());
	}

	@Test
	public void updateNowDownloadsThePackageAndOpensIt() throws Exception {
		MyGame game = startWithVersion2();
		// Positive starts the download; after the installing message the loop waits for an
		// activity to be started.
		Start.press(AlertDialog.BUTTON_POSITIVE);
		waitFor("正在安装新版本...");
		// the install follows the last message from the download thread
		for (int i = 0; i < 500 && shadowOf(game).peekNextStartedActivity() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The install intent views a package archive of the full 20000 bytes stored under the
		// files dir.
		Intent install = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(20000, new File(install.getData().getPath()).length());
		assertTrue(install.getData().getPath().startsWith(game.getFilesDir().getPath()));
		// back from a dropped install
		ShadowDialog.getLatestDialog().onBackPressed();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aFailedDownloadClosesTheProgressDialog() throws Exception {
		startWithVersion2();
		// With the package deleted, the download fails; the loop waits until the latest dialog is
		// a progress dialog that no longer shows.
		new File(folder.getRoot(), "new.apk").delete();
		Start.press(AlertDialog.BUTTON_POSITIVE);
		for (int i = 0; i < 500 && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing()); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
