package com.meltabex.ggwq;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.meltabex.ggwq.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The start command's host run (README): starts the app's launcher as a user would, lets its delays pass and prints
 * each screen that opens. Not a test: surefire runs it only when named with -Dtest=Launcher.
 */
public class Launcher extends TestSupport {

	@Test
	public void start() {
		Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
		System.out.println("opened: " + screen.getClass().getSimpleName());
		for (int i = 0; i < 2; i++) {
			ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
			Intent next = started(screen);
			if (next == null) {
				break;
			}
			screen = open(next);
			System.out.println("opened: " + screen.getClass().getSimpleName());
		}
	}
}
