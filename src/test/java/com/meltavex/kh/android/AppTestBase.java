/*
 * Shared Robolectric base for the app's UI tests. Before each test it points the JVM HTTP proxy at
 * a fresh StandInServer, or at an external one given by server.port, logs the IM SDK out and
 * empties its sent-message list. The helpers act on views and then idle the main looper. waitFor
 * polls for up to 15 seconds, because replies arrive from other threads. next and giveBack carry
 * out the activity hand-offs that Robolectric only records, while jpeg and MediaScanner supply
 * what the system's photo apps and media store would.
 */
package com.meltavex.kh.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavex.kh.android.activitys.MainActivity;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.kitsdk.ECDeviceKit;
import com.yuntongxun.kitsdk.SDKCoreHelper;
import com.yuntongxun.kitsdk.listener.OnLogoutSDKListener;
import com.yuntongxun.kitsdk.ui.chatting.model.IMChattingHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import net.duohuo.dhroid.BaseApplication;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/**
 * Starts a fresh stand-in server for each test and points the JVM's HTTP proxy settings at it,
 * the way the README runs the app. -Dserver.port=N uses a server that is already running instead.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/**
	 * The seeded account used by the login helpers and startSignedIn; tests expect the server to
	 * accept this pair.
	 */
	public static final String CUSTOMER = "13800000001";
	public static final String PASSWORD = "123456";

	/**
	 * Stays null when server.port is given, so tests that read or edit server.state() need the
	 * in-process server.
	 */
	protected StandInServer server;

	@Before
	public void startServer() {
		String given = System.getProperty("server.port");
		int port;
		if (given != null) {
			port = Integer.parseInt(given);
		} else {
			// Port 0 lets the server take any free port, which getPort then reports.
			server = StandInServer.start(0);
			port = server.getPort();
		}
		// These properties are JVM-wide and are not cleared afterwards; each startServer
		// overwrites them.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		// Logging out first drops any IM session an earlier test left behind, so connect-state
		// checks start from a known point; the empty listener ignores completion.
		ECDeviceKit.logout(new OnLogoutSDKListener() {
			@Override
			public void onLogout() {
			}
		});
		// The list would otherwise keep messages from earlier tests; ForemanTest reads get(0) as
		// its own booking message.
		IMChattingHelper.getSentMessages().clear();
	}

	@After
	public void stopServer() {
		// Null when an external server was used, which this test must not stop.
		if (server != null) {
			server.stop();
		}
	}

	protected BaseApplication app() {
		return (BaseApplication) RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper until the condition holds; network replies arrive from other threads. */
	protected void waitFor(Callable<Boolean> condition) {
		// Each round idles the looper, checks, then sleeps 20 ms, so at most about 750 polls fit
		// in 15 seconds.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				// A null answer counts as not yet.
				if (Boolean.TRUE.equals(condition.call())) {
					return;
				}
				Thread.sleep(20);
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		}
		fail("condition not met in time");
	}

	protected void waitForToast(final String text) {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	protected <T extends Activity> T start(Class<T> cls, Intent intent) {
		// setup runs create, start, resume and makes the window visible, so clicks reach the
		// views.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Waits for the screen that `from` starts next and opens it as Android would. */
	protected <T extends Activity> T next(final Activity from, Class<T> cls) {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// peek leaves the intent in place for getNextStartedActivity below.
				return shadowOf(from).peekNextStartedActivity() != null;
			}
		});
		Intent intent = shadowOf(from).getNextStartedActivity();
		// An intent without a component is compared as the text null, and the failure message
		// shows the whole intent.
		assertEquals(intent.toString(), cls.getName(), String.valueOf(intent.getComponent()==null?null:intent.getComponent().getClassName()));
		// The new activity gets the real intent, so it sees the same extras; from is neither
		// paused nor finished.
		return start(cls, intent);
	}

	/** A saved account, as LoginEvent leaves it: the launcher signs in again with it. */
	protected MainActivity startSignedIn() {
		// commit writes synchronously, so MainActivity finds the account as it is created.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("isSavePsd", true).putString("accountNo", CUSTOMER)
				.putString("password", PASSWORD).commit();
		MainActivity main = start(MainActivity.class, null);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Both the IM connection and the profile must be ready before a test clicks
				// anything.
				return SDKCoreHelper.getConnectState() == ECDevice.ECConnectState.CONNECT_SUCCESS
						&& app().getInfoEntry() != null;
			}
		});
		return main;
	}

	protected void click(Activity a, int id) {
		View v = a.findViewById(id);
		assertNotNull(v);
		v.performClick();
		// Idling runs work the click posted, such as starting a screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * There is no idle here: listeners react during setText, but anything they post waits for the
	 * next click or waitFor.
	 */
	protected void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	protected String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The started screen has finished: its result goes back to the screen that asked for it. */
	protected void giveBack(Activity asker, Activity screen) {
		// A result is only handed over from a screen that called finish.
		assertTrue(screen.isFinishing());
		// The screen's own start intent identifies the original request; its result code and data
		// come from its shadow.
		shadowOf(asker).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses a button of the dialog shown last (AlertDialog.BUTTON_POSITIVE, ...). */
	protected void press(int button) {
		Dialog d = ShadowDialog.getLatestDialog();
		assertNotNull(d);
		((AlertDialog) d).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Plays the system's part for a picked or taken photo: a small real JPEG (64x48). */
	protected static File jpeg(File f) throws Exception {
		// Creates any missing folders on the path; existing ones are left as they are.
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			// A blank 64x48 bitmap written at quality 90 gives a valid JPEG that BitmapFactory can
			// decode.
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return f;
	}

	/** The system's media store: Android hands a camera intent's file:// output to its scanner (targetSdk < 30). */
	public static class MediaScanner extends ContentProvider {
		/**
		 * Returning true marks the provider ready for calls.
		 */
		public boolean onCreate() {
			return true;
		}

		/** Scanning a file answers the file's own Uri (the real scanner answers a content:// Uri for it). */
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle b = new Bundle();
			// arg is taken as the file path, and the Uri goes back under EXTRA_STREAM.
			b.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return b;
		}

		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			// The remaining provider methods give empty answers: no rows are kept.
			return null;
		}

		public String getType(Uri u) {
			return null;
		}

		public Uri insert(Uri u, ContentValues v) {
			return null;
		}

		public int delete(Uri u, String s, String[] a) {
			return 0;
		}

		public int update(Uri u, ContentValues v, String s, String[] a) {
			return 0;
		}
	}
}
