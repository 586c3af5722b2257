/*
 * Robolectric tests for launch routing. After two seconds the splash opens the intro on the first
 * run, and the intro moves on to login either on its own or when scrolled to the end. With a
 * stored token and the first-run flag already read, the splash opens the main screen instead.
 */
package com.meltabex.ggwq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.meltabex.ggwq.activity.IIActivity;
import com.meltabex.ggwq.activity.LoginActivity;
import com.meltabex.ggwq.activity.MainActivity;
import com.meltabex.ggwq.activity.SplashActivity;
import com.meltabex.ggwq.bean.UserInfo;
import com.meltabex.ggwq.util.AccountPreference;
import com.meltabex.ggwq.util.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


public class StartTest extends TestSupport {

	/**
	 * Builds the splash, runs two seconds of delayed work on the main looper, and returns the
	 * first Intent the splash started, or null if it started none.
	 */
	private Intent splashThen() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
		return org.robolectric.Shadows.shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void firstRunShowsIntroThenLogin() {
		Intent intro = splashThen();
		assertEquals(IIActivity.class.getName(), intro.getComponent().getClassName());
		// Once opened, the intro is expected to have started login without any further input.
		IIActivity ii = open(intro);
		Intent next = started(ii);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void introMovesOnWhenScrolledToTheEnd() {
		IIActivity ii = Robolectric.buildActivity(IIActivity.class).setup().get();
		ScrollView sv = ii.findViewById(R.id.ii_sv);
		ShadowLooper.idleMainLooper();
		// Scrolls so the bottom of the content lines up with the bottom of the ScrollView: the
		// content's measured height minus the view's height.
		sv.scrollTo(0, sv.getChildAt(0).getMeasuredHeight() - sv.getHeight());
		sv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 0, 0));
		sv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 0, 0));// 在底部又拖了一下
		ShadowLooper.idleMainLooper();
		Intent next = org.robolectric.Shadows.shadowOf(ii).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		settle(3500);// 三秒的定时到了也不再跳转
		assertNull(org.robolectric.Shadows.shadowOf(ii).getNextStartedActivity());
	}

	@Test
	public void storedTokenOpensMainAfterTheIntro() {
		// The first-run flag is read once before the splash starts, so the launch is not treated
		// as the first run and the stored token decides where it goes.
		SharedPreferencesUtils.getisFirst(RuntimeEnvironment.getApplication());
		UserInfo user = new UserInfo();
		user.token = "t1";
		new AccountPreference(RuntimeEnvironment.getApplication()).setAccount(user);
		assertEquals(MainActivity.class.getName(), splashThen().getComponent().getClassName());
	}
}
