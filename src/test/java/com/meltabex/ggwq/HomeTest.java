/*
 * Robolectric tests for the home screen and the rights-information screens reached from it. Each
 * test builds a MainActivity or RightsOnlineActivity, clicks views, and checks the Intent that the
 * click started through click and assertOpens. WebView content is read through webText once the
 * page has been loaded with a base URL. Login state comes from storing a UserInfo with a token in
 * AccountPreference; until one is stored, three of the four home entries lead to login. The
 * expected counts and texts, such as three carousel pages and two list rows, are the stub server's
 * data.
 */
package com.meltabex.ggwq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltabex.ggwq.activity.LoginActivity;
import com.meltabex.ggwq.activity.MainActivity;
import com.meltabex.ggwq.activity.NewsActivity;
import com.meltabex.ggwq.activity.NewsDetials2Activity;
import com.meltabex.ggwq.activity.NewsDetialsActivity;
import com.meltabex.ggwq.activity.PersonalCenterActivity;
import com.meltabex.ggwq.activity.PropagateActivity;
import com.meltabex.ggwq.activity.RightsOnlineActivity;
import com.meltabex.ggwq.activity.RightsServiceActivity;
import com.meltabex.ggwq.activity.SelectClassfyActivity;
import com.meltabex.ggwq.activity.ServiceProcessActivity;
import com.meltabex.ggwq.bean.UserInfo;
import com.meltabex.ggwq.util.AccountPreference;
import com.meltabex.ggwq.util.Config1;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

public class HomeTest extends TestSupport {

	/**
	 * Clicks the view with that id and returns the Intent the activity then started, as reported
	 * by the inherited started helper.
	 */
	private static Intent click(Activity a, int id) {
		a.findViewById(id).performClick();
		return started(a);
	}

	/**
	 * Compares class names, so the check needs only the component the Intent names and does not
	 * resolve it.
	 */
	private static void assertOpens(Class<?> c, Intent intent) {
		assertEquals(c.getName(), intent.getComponent().getClassName());
	}

	/**
	 * Waits until the WebView inside root has received loadDataWithBaseURL, checks the base URL it
	 * was given, and returns the HTML that was passed in.
	 */
	private static String webText(View root) {
		WebView web = (WebView) root.findViewById(R.id.webView);
		idleUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertEquals(Config1.PIC_IP, shadowOf(web).getLastLoadDataWithBaseURL().baseUrl);// 相对的图片地址可用
		return shadowOf(web).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void homeShowsCarouselGatesEntriesAndExitsOnSecondBack() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewPager lb = (ViewPager) main.findViewById(R.id.view_pager);
		ViewGroup dots = (ViewGroup) main.findViewById(R.id.linearLayout_dot);
		// The carousel adapter is set only once its data arrives, so the test polls before
		// counting pages.
		assertTrue(idleUntil(() -> lb.getAdapter() != null));
		// There are three carousel pages and one dot per page.
		assertEquals(3, lb.getAdapter().getCount());
		assertEquals(3, dots.getChildCount());
		// Moving to page 1 should turn dot 1 red and leave dot 0 white; the checks read the
		// drawable resource id that the shadow recorded.
		lb.setCurrentItem(1);
		assertEquals(R.drawable.dot_red, shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.dot_white, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());

		// The first entry opens without login, while the other three open LoginActivity as long as
		// no token is stored.
		assertOpens(RightsOnlineActivity.class, click(main, R.id.main_page1));
		int[] entries = {R.id.main_page2, R.id.main_page3, R.id.main_page4};
		for (int id : entries) {
			assertOpens(LoginActivity.class, click(main, id));
		}
		// An account holding only a token is enough for the same three entries to open their real
		// screens.
		UserInfo user = new UserInfo();
		user.token = "demo-token";
		new AccountPreference(RuntimeEnvironment.getApplication()).setAccount(user);
		assertOpens(SelectClassfyActivity.class, click(main, R.id.main_page2));
		assertOpens(RightsServiceActivity.class, click(main, R.id.main_page3));
		assertOpens(PersonalCenterActivity.class, click(main, R.id.main_page4));

		// The first back press only shows the exit hint and keeps the activity; a second press
		// finishes it.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(toasted("再按一次退出程序"));
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}

	@Test
	public void informationPagesSwitchByTabsAndSwipeAndOpenNewsAndPropaganda() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// open starts the activity named by the Intent so that its views can be checked.
		RightsOnlineActivity online = open(click(main, R.id.main_page1));
		ViewPager pager = (ViewPager) online.findViewById(R.id.viewPager);
		TextView title = (TextView) online.findViewById(R.id.bar_title);
		TextView tab3 = (TextView) online.findViewById(R.id.tab3);
		TextView tab4 = (TextView) online.findViewById(R.id.tab4);
		int selected = online.getResources().getColor(R.color.title_bg);
		// Pages 0 and 1 of the pager hold the platform introduction and the service flow as HTML.
		assertTrue(webText(pager.getChildAt(0)).contains("公益平台"));
		assertTrue(webText(pager.getChildAt(1)).contains("平台受理"));

		// The tab4 label selects page 1, and the title and highlight colour follow it; swiping
		// back with setCurrentItem(0) must update both in the same way.
		online.findViewById(R.id.tab4).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertEquals("服务流程", title.getText().toString());
		assertEquals(selected, tab4.getCurrentTextColor());
		assertFalse(selected == tab3.getCurrentTextColor());
		pager.setCurrentItem(0);
		assertEquals("平台介绍", title.getText().toString());
		assertEquals(selected, tab3.getCurrentTextColor());
		assertFalse(selected == tab4.getCurrentTextColor());

		// tab1 and tab2 do not switch pages; each starts its own activity.
		assertOpens(NewsActivity.class, click(online, R.id.tab1));
		assertOpens(PropagateActivity.class, click(online, R.id.tab2));
		// 服务流程还没有内容：空白页，不报错
		ApiServer.replyOnce("Index/serviceonline", "{\"code\":\"1000\",\"message\":\"成功\",\"data\":[]}");
		// Building the activity after the empty reply checks that an empty list settles without
		// the error toast.
		Robolectric.buildActivity(ServiceProcessActivity.class).setup();
		settle(1000);
		assertNotEquals("系统或网络错误", ShadowToast.getTextOfLatestToast());
	}

	// 列表第二项 -> 详情：标题、正文和图片
	private static void readSecond(Intent list, Class<?> detail, String itemTitle, String text) {
		// Opens the list screen, waits for exactly two rows, checks the title of row 1 and clicks
		// it, then opens the detail screen and waits for its title, HTML text and image.
		Activity a = open(list);
		ListView lv = (ListView) a.findViewById(R.id.lv);
		assertTrue(idleUntil(() -> lv.getAdapter().getCount() == 2));
		// The row view for position 1, the second item, is built from the adapter, and that same
		// view is passed to the item click.
		View row = lv.getAdapter().getView(1, null, lv);
		assertEquals(itemTitle, ((TextView) row.findViewById(R.id.title)).getText().toString());
		lv.performItemClick(row, 1, 1);
		Intent next = started(a);
		assertOpens(detail, next);
		Activity d = open(next);
		TextView title = (TextView) d.findViewById(R.id.bar_title);
		assertTrue(idleUntil(() -> itemTitle.equals(title.getText().toString())));
		assertTrue(webText(d.getWindow().getDecorView()).contains(text));
		ImageView img = (ImageView) d.findViewById(R.id.nd_img);
		assertTrue(idleUntil(() -> img.getDrawable() != null));
	}

	@Test
	public void newsListOpensDetail() {
		// The list screens are reached through tab1 and tab2 of RightsOnlineActivity, which the
		// test above shows start NewsActivity and PropagateActivity.
		RightsOnlineActivity online = Robolectric.buildActivity(RightsOnlineActivity.class).setup().get();
		readSecond(click(online, R.id.tab1), NewsDetialsActivity.class, "农民工工资保障专项行动启动", "集中排查欠薪");
	}

	@Test
	public void propagandaListOpensDetail() {
		RightsOnlineActivity online = Robolectric.buildActivity(RightsOnlineActivity.class).setup().get();
		readSecond(click(online, R.id.tab2), NewsDetials2Activity.class, "签订劳动合同的注意事项", "工作内容、报酬和期限");
	}
}
