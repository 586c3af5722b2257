/*
 * Robolectric tests for the personal centre and the screens opened from its rows: information
 * editing with pickers, gold, settings, about, log out and update checks. Before building its
 * first activity, each test stores an account parsed from the DEMO JSON, then drives clicks and
 * follows the started Intents with open. Results from child screens are handed back through
 * result, because the test delivers them itself with receiveResult. The expected texts, counts and
 * file sizes are the stub server's replies.
 */
package com.meltabex.ggwq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.meltabex.ggwq.activity.*;
import com.meltabex.ggwq.activity.personalcenter.*;
import com.meltabex.ggwq.adapter.MyGoldFragmentPagerAdapter;
import com.meltabex.ggwq.bean.UserInfo;
import com.meltabex.ggwq.util.*;
import com.meltabex.ggwq.view.CustomDialog;
import com.meltabex.ggwq.view.LoginEditLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.HashSet;
import java.util.List;

public class PersonalCenterTest extends TestSupport {

	/**
	 * fastjson accepts this lenient form with single quotes and unquoted keys. The fields map onto
	 * UserInfo, so userage 30 shows as 30岁 and usersex 男 shows the male icon.
	 */
	private static final String DEMO = "{token:'demo-token',username:'张三',usersex:'男',userage:'30',"
			+ "usertel:'13800000000',shenfenz:'110101198501011234'}";

	private static AccountPreference account() {
		return new AccountPreference(RuntimeEnvironment.getApplication());
	}

	/**
	 * The account is stored first, because the activity is built and set up right after this and
	 * is expected to show that account.
	 */
	private static <T extends Activity> T start(Class<T> c, String user) {
		account().setAccount(JSON.parseObject(user, UserInfo.class));
		return Robolectric.buildActivity(c).setup().get();
	}

	/**
	 * Clicks v and returns the activity opened from the Intent that a then started. T is whatever
	 * type the caller assigns the result to.
	 */
	private static <T extends Activity> T click(Activity a, View v) {
		v.performClick();
		return open(started(a));
	}

	/**
	 * Gives only the class name of the started screen without opening it, for rows whose screens
	 * are not driven further.
	 */
	private static String next(Activity a) {
		return started(a).getComponent().getClassName();
	}

	private static <T extends Activity> T click(Activity a, int id) {
		return click(a, a.findViewById(id));
	}

	/**
	 * Fields wrapped in LoginEditLayout are read through their inner EditText; any other view must
	 * be a TextView.
	 */
	private static String text(Activity a, int id) {
		View v = a.findViewById(id);
		return ((TextView) (v instanceof LoginEditLayout ? ((LoginEditLayout) v).getEditText() : v)).getText().toString();
	}

	private static EditText edit(Activity a, int id) {
		return ((LoginEditLayout) a.findViewById(id)).getEditText();
	}

	/**
	 * Returns the resource id that the shadow recorded for the drawable of the sex ImageView.
	 */
	private static int sexIcon(Activity a) {
		return shadowOf(((ImageView) a.findViewById(R.id.sex)).getDrawable()).getCreatedFromResId();
	}

	/** 选择器中选一项，结果交回 */
	private static void pick(Activity parent, SelectDialogActivity d, String item) {
		ListView list = (ListView) d.findViewById(R.id.select_picker);
		assertTrue(idleUntil(() -> list.getCount() > 0));
		int i = 0;
		while (!item.equals(list.getItemAtPosition(i))) {
			i++;
		}
		// No row view is passed; the click relies only on the position and id.
		list.performItemClick(null, i, i);
		d.findViewById(R.id.select_ok).performClick();
		result(parent, d);
	}

	/**
	 * The child must already be finishing; its result code and data Intent are then delivered to
	 * parent by hand.
	 */
	private static void result(Activity parent, Activity child) {
		assertTrue(child.isFinishing());
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	@Test
	public void centreShowsTheAccountAndOpensEachRow() {
		PersonalCenterActivity c = click(start(MainActivity.class, DEMO), R.id.main_page4);
		assertEquals("张三", text(c, R.id.name));
		assertEquals("30岁", text(c, R.id.age));
		assertEquals("13800000000", text(c, R.id.phone_num));
		assertEquals(R.drawable.iv_male, sexIcon(c));
		// rows and screens are parallel lists, so row i must open screens.get(i); both must keep
		// the same order and length.
		int[] rows = {R.id.personal_info, R.id.my_gold, R.id.my_case, R.id.my_consulate, R.id.my_settings, R.id.about};
		List<Class<?>> screens = List.of(UpdatePersonalInfoActivity.class, MyGoldActivity.class, MyCasesActivity.class,
				MyConsulateActivity.class, SettingsActivity.class, AboutActivity.class);
		for (int i = 0; i < rows.length; i++) {
			c.findViewById(rows[i]).performClick();
			assertEquals(screens.get(i).getName(), next(c));
		}
		c.findViewById(R.id.back).performClick();
		assertTrue(c.isFinishing());
		// An account that holds only a token has no age, so the age shows as 0岁.
		assertEquals("0岁", text(start(PersonalCenterActivity.class, "{token:'t'}"), R.id.age));
	}

	@Test
	public void logOutClearsTheAccountAndHomeAsksForLogin() {
		MainActivity main = start(MainActivity.class, DEMO);
		PersonalCenterActivity c = click(main, R.id.main_page4);
		c.findViewById(R.id.logout).performClick();
		assertEquals(LoginActivity.class.getName(), next(c));
		assertTrue(c.isFinishing());
		// Logging out leaves an account without a token, which is why the home entry asks for
		// login again.
		assertNull(account().getAccount().token);
		main.findViewById(R.id.main_page4).performClick();
		assertEquals(LoginActivity.class.getName(), next(main));
	}

	@Test
	public void editInformationWithPickersSavesAndTheCentreShowsIt() {
		PersonalCenterActivity c = start(PersonalCenterActivity.class, DEMO);
		UpdatePersonalInfoActivity u = click(c, R.id.personal_info);
		assertEquals("张三", text(u, R.id.name));
		// Clicking the inner EditText of the sex field opens SelectDialogActivity, and picking 女
		// writes the choice back into the field.
		pick(u, click(u, edit(u, R.id.sex)), "女");
		assertEquals("女", text(u, R.id.sex));
		pick(u, click(u, edit(u, R.id.area)), "上海");// 城市来自服务器
		assertEquals("上海", text(u, R.id.area));
		// The city list fetched for the area picker is kept in SharedPreferences with five
		// entries.
		assertEquals(5, SharedPreferencesUtils.getCityJson(u).size());
		SelectDialogActivity again = click(u, edit(u, R.id.area));// 下次用缓存
		assertEquals(5, ((ListView) again.findViewById(R.id.select_picker)).getCount());
		edit(u, R.id.name).setText("李四");
		edit(u, R.id.age).setText("25");
		EditText id = edit(u, R.id.phone);
		// Seventeen digits are entered with the cursor at the end, and Shift+X then types the
		// eighteenth character.
		id.setText("11010119900307123");
		id.setSelection(17);
		id.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_X, 0, KeyEvent.META_SHIFT_ON));// 末位校验码 X
		u.findViewById(R.id.bar_right).performClick();
		// Saving finishes the screen only after an asynchronous step, so the test polls for it.
		assertTrue(idleUntil(u::isFinishing));
		result(c, u);
		assertEquals("李四", text(c, R.id.name));
		assertEquals("25岁", text(c, R.id.age));
		assertEquals(R.drawable.iv_female, sexIcon(c));
		// The stored account takes the new values, and the token is kept.
		assertEquals("上海", account().getAccount().cityname);
		assertEquals("11010119900307123X", account().getAccount().shenfenz);
		assertEquals("demo-token", account().getAccount().token);
	}

	@Test
	public void editCapsTheAgeAndRefusesABadIdNumber() {
		UpdatePersonalInfoActivity u = click(start(PersonalCenterActivity.class, DEMO), R.id.personal_info);
		// A three-digit age is capped to 99.
		edit(u, R.id.age).setText("123");
		assertEquals("99", text(u, R.id.age));
		// A 16-digit number is refused on save with a toast.
		edit(u, R.id.phone).setText("1101011985010112");
		u.findViewById(R.id.bar_right).performClick();
		assertTrue(toasted("请输入正确的身份证号码"));
	}

	@Test
	public void myGoldShowsTheNumberAndTabsSwitchPages() {
		MyGoldActivity g = click(start(PersonalCenterActivity.class, DEMO), R.id.my_gold);
		// The gold count arrives from the server, so the test waits for 120 to appear.
		assertTrue(idleUntil(() -> "120".equals(text(g, R.id.gold_count))));
		ViewPager pager = (ViewPager) g.findViewById(R.id.view_pager);
		MyGoldFragmentPagerAdapter tabs = (MyGoldFragmentPagerAdapter) pager.getAdapter();
		// Each page is read through the fragment the adapter returns for it: page 0 holds the ways
		// to earn gold and page 1 how gold is used, both as HTML.
		WebView way = (WebView) tabs.getItem(0).getView().findViewById(R.id.getway);
		WebView use = (WebView) tabs.getItem(1).getView().findViewById(R.id.instruction);
		assertTrue(shadowOf(way).getLastLoadDataWithBaseURL().data.contains("完善个人信息"));
		assertTrue(shadowOf(use).getLastLoadDataWithBaseURL().data.contains("100金币抵1元"));
		int blue = g.getResources().getColor(R.color.title_bg), black = g.getResources().getColor(R.color.black);
		TextView wayTab = (TextView) g.findViewById(R.id.get_way), useTab = (TextView) g.findViewById(R.id.instruction);
		useTab.performClick();
		assertEquals(1, pager.getCurrentItem());
		// After the tab click, the selected label is title_bg blue and the other is black; swiping
		// back swaps the two colours.
		assertEquals(List.of(black, blue), List.of(wayTab.getCurrentTextColor(), useTab.getCurrentTextColor()));
		pager.setCurrentItem(0);// 滑回第一页
		assertEquals(List.of(blue, black), List.of(wayTab.getCurrentTextColor(), useTab.getCurrentTextColor()));
	}

	@Test
	public void settingsShowsAndClearsTheCaches() {
		PersonalCenterActivity c = start(PersonalCenterActivity.class, DEMO);
		String pic = Config1.PIC_IP + "/Uploads/demo/1.png";
		// Displaying an image puts a file in the disk cache, so the cache size shown is above
		// 0.0KB before clearing.
		MImageLoader.displayImage(c, pic, new ImageView(c));
		assertTrue(idleUntil(() -> ImageLoader.getInstance().getDiskCache().get(pic).exists()));
		// The first-run flag is read here and read again after clearing, when it must be true; the
		// city cache is seeded with one entry so there is something to clear.
		SharedPreferencesUtils.getisFirst(c);
		SharedPreferencesUtils.setCityJson(c, new HashSet<>(List.of("北京")));
		SettingsActivity s = click(c, R.id.my_settings);
		assertNotEquals("0.0KB", text(s, R.id.textView2));
		s.findViewById(R.id.clear).performClick();
		assertEquals("0.0KB", text(s, R.id.textView2));
		assertTrue(SharedPreferencesUtils.getCityJson(s).isEmpty());
		assertTrue(SharedPreferencesUtils.getisFirst(s));
		// Clearing the caches leaves the stored account untouched.
		assertEquals("demo-token", account().getAccount().token);
	}

	@Test
	public void aboutShowsTheServersText() {
		AboutActivity a = click(start(PersonalCenterActivity.class, DEMO), R.id.about);
		WebView w = (WebView) a.findViewById(R.id.textView1);
		assertTrue(idleUntil(() -> shadowOf(w).getLastLoadDataWithBaseURL() != null));
		assertTrue(shadowOf(w).getLastLoadDataWithBaseURL().data.contains("客服热线 4000000000"));
	}

	@Test
	public void checkUpdateOffersTheDownloadAndInstallsNothingUnsigned() {
		PersonalCenterActivity c = start(PersonalCenterActivity.class, DEMO);
		// External storage is marked mounted before the check, and the downloaded file is later
		// looked for there.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		c.findViewById(R.id.check_update).performClick();
		// The update offer is a CustomDialog shown once the server replies; its negative button
		// only closes it.
		assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog));
		Dialog offer = ShadowDialog.getLatestDialog();
		assertEquals("亲,有新版本了,是否下载更新？", ((TextView) offer.findViewById(R.id.message)).getText().toString());
		offer.findViewById(R.id.negativeButton).performClick();
		assertFalse(offer.isShowing());
		c.findViewById(R.id.check_update).performClick();
		// The second check must show a new dialog rather than the one that was closed.
		assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog && ShadowDialog.getLatestDialog() != offer));
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		// After the positive button, the latest dialog is the download progress; once it closes,
		// ggwq/ggwq.apk must hold 187 bytes.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(idleUntil(() -> !progress.isShowing()));
		assertEquals(187, new File(Environment.getExternalStorageDirectory(), "ggwq/ggwq.apk").length());
		assertNull(shadowOf(c).getNextStartedActivity());// 签名不符，不安装
		// 与服务器版本相同
		shadowOf(c.getPackageManager()).getInternalMutablePackageInfo(c.getPackageName()).versionName = "2.0";
		c.findViewById(R.id.check_update).performClick();
		assertTrue(toasted("已是最新版本！"));
	}
}
