package com.meltabex.ggwq;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

/** Base of the app's tests: the API stand-in fresh for each test, and ways to let the app's async work finish. */
@RunWith(RobolectricTestRunner.class)
public abstract class TestSupport {

	@Before
	public void startServer() {
		ApiServer.start();
		ApiServer.reset();
	}

	/** Runs the main looper until cond holds (HTTP replies arrive from background threads), at most 10 s. */
	public static boolean idleUntil(BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) {
				return true;
			}
			sleep(20);
		}
		return false;
	}

	/** Lets the app's pending requests finish: idles until no new toast or start happens for a while. */
	public static void settle(long ms) {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** Waits until a toast with that text has been shown. */
	public static boolean toasted(String text) {
		return idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Whether a thread started by a toast (BaseActivity or BaseV4Fragment) is still alive. */
	public static boolean toastThreadsLeft() {
		return Thread.getAllStackTraces().keySet().stream()
				.anyMatch(t -> t.getClass().getName().matches(".*\\.(BaseActivity|BaseV4Fragment)\\$\\d+"));
	}

	/** Waits for the activity to start another screen and returns that intent. */
	public static Intent started(Activity activity) {
		Intent[] next = new Intent[1];
		idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Starts the screen an intent names, the way the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Intent intent) {
		try {
			Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(c, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}
}
