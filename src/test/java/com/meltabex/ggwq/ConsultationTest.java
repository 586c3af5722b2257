/*
 * Robolectric tests for the legal-consultation flow: picking a category, filling the general and
 * emergency forms with text, category and photos, and browsing and paying orders under My
 * Consultations. Each test starts with a stored account token. The helpers work on real views:
 * page picks a form tab from container, tiles gives the photo row, list finds a pager page by its
 * activity class, and detail opens an order and waits for its fee. The order counts and fees
 * asserted are the ones the test backend returns.
 */
package com.meltabex.ggwq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltabex.ggwq.activity.LegalConsulateActivity;
import com.meltabex.ggwq.activity.LocalAlbumActivity;
import com.meltabex.ggwq.activity.SelectClassfyActivity;
import com.meltabex.ggwq.activity.personalcenter.MyConsulateActivity;
import com.meltabex.ggwq.activity.personalcenter.MyConsulateActivity0;
import com.meltabex.ggwq.activity.personalcenter.MyConsulateActivity1;
import com.meltabex.ggwq.activity.personalcenter.MyConsulateActivity3;
import com.meltabex.ggwq.bean.BeanCla;
import com.meltabex.ggwq.bean.UserInfo;
import com.meltabex.ggwq.util.AccountPreference;
import com.meltabex.ggwq.view.OrderTextLayout;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

public class ConsultationTest extends TestSupport {

	@Before
	public void login() {
		// Every test therefore starts with an account whose token is set.
		UserInfo user = new UserInfo();
		user.token = "demo-token";
		new AccountPreference(RuntimeEnvironment.getApplication()).setAccount(user);
	}

	@Test
	public void categoryGridOpensTheConsultationForms() {
		SelectClassfyActivity grid = Robolectric.buildActivity(SelectClassfyActivity.class).setup().get();
		GridView g = grid.findViewById(R.id.gridView1);
		// Polls until the grid holds its three category cells before touching any of them.
		assertTrue(idleUntil(() -> g.getChildCount() == 3));
		assertEquals(Color.rgb(47, 177, 135), ((ColorDrawable) g.getChildAt(0).getBackground()).getColor());
		WebView intro = grid.findViewById(R.id.webView);
		ViewGroup box = (ViewGroup) g.getParent();// 介绍在格子上方
		assertTrue(shadowOf(intro).getLastLoadDataWithBaseURL().data.contains("24小时") && box.indexOfChild(intro) < box.indexOfChild(g));
		// Cell 1 is 劳动纠纷; when the grid is opened on its own, it starts the form itself and
		// finishes.
		g.performItemClick(g.getChildAt(1), 1, 1);
		View form = page(open(started(grid)), 0);
		assertTrue(grid.isFinishing());
		assertEquals("劳动纠纷", ((TextView) form.findViewById(R.id.classfy)).getText().toString());
	}

	@Test
	public void generalFormChecksInOrderThenIsListedUnder126() throws Exception {
		LegalConsulateActivity a = form();
		View f = page(a, 0);
		// Validation order: content first, then photos, then the phone, where a 10-digit number is
		// refused.
		f.findViewById(R.id.apply).performClick();
		assertTrue(toasted("请输入内容"));
		((EditText) f.findViewById(R.id.et_content)).setText("公司不发加班费");
		// The counter shows the characters typed against the 500 limit; 公司不发加班费 has 7 characters.
		assertEquals("7/500", ((TextView) f.findViewById(R.id.count_num)).getText().toString());
		pickCategory(a, f, 2, "交通事故");
		f.findViewById(R.id.apply).performClick();
		assertTrue(toasted("请上传相关图片"));
		camera(a, f);
		((EditText) f.findViewById(R.id.et_phone)).setText("1380000000");
		f.findViewById(R.id.apply).performClick();
		assertTrue(toasted("请输入正确的手机号"));
		assertFalse(toastThreadsLeft());
		((EditText) f.findViewById(R.id.et_phone)).setText("13800000001");
		f.findViewById(R.id.apply).performClick();
		assertTrue(toasted("已提交") && a.isFinishing());
		// The unpaid page now lists two orders, with the new one in row 1.
		Activity d = detail(list(consultations(2), MyConsulateActivity0.class), 1);
		assertEquals("公司不发加班费", text(d, R.id.contentTextLayout));
		assertEquals("交通事故 50.00元", text(d, R.id.classifyTextLayout) + " " + text(d, R.id.expenseTextLayout));// 一般咨询 112
	}

	@Test
	public void emergentTabDialsTheHotlineAndSendsType111() throws Exception {
		LegalConsulateActivity a = form();
		a.findViewById(R.id.tab2).performClick();
		settle(50);
		View f = page(a, 1);
		assertTrue(f.isShown() && !page(a, 0).isShown());
		// The right icon starts an ACTION_DIAL intent for the hotline number instead of placing
		// the call.
		a.findViewById(R.id.bar_right_iv).performClick();
		Intent dial = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL + " tel:4000000000", dial.getAction() + " " + dial.getDataString());
		((EditText) f.findViewById(R.id.et_content)).setText("被公司辞退");
		pickCategory(a, f, 0, "婚姻家庭");
		camera(a, f);
		((EditText) f.findViewById(R.id.et_phone)).setText("13800000001");
		f.findViewById(R.id.apply).performClick();
		assertTrue(toasted("已提交"));
		Activity d = detail(list(consultations(2), MyConsulateActivity0.class), 1);
		assertEquals("婚姻家庭 80.00元", text(d, R.id.classifyTextLayout) + " " + text(d, R.id.expenseTextLayout));
	}

	@Test
	public void bothFormsStopAt500CharsAndSurviveRecreation() {
		ActivityController<LegalConsulateActivity> c = Robolectric.buildActivity(LegalConsulateActivity.class, formIntent()).setup();
		c.get().findViewById(R.id.tab2).performClick();
		settle(50);
		// On both tabs, inserting a 501st character at the end leaves the text and cursor
		// unchanged, so the extra character is dropped without cutting earlier text.
		for (int tab = 0; tab < 2; tab++) {
			EditText et = page(c.get(), tab).findViewById(R.id.et_content);
			et.setText("字".repeat(500));
			et.setSelection(500);
			et.getText().insert(500, "多");// 光标在末尾，输入第501个字
			assertEquals("字".repeat(500), et.getText().toString());
			assertEquals(500, et.getSelectionEnd());
		}
		c.recreate();// 旋转：只留框架恢复的两页
		assertEquals(2, ((ViewGroup) c.get().findViewById(R.id.container)).getChildCount());
		ActivityController<LocalAlbumActivity> album = Robolectric.buildActivity(LocalAlbumActivity.class).setup().recreate();
		// The album screen likewise keeps a single fragment after recreation.
		assertEquals(1, ((ViewGroup) album.get().findViewById(R.id.fragment_container)).getChildCount());
	}

	@Test
	public void photosFromTheAlbumUpToFour() {
		// Six images: five in bucket 1 under DCIM/Camera and one in bucket 2 under Pictures, which
		// the album list shows as two albums.
		for (int n = 1; n <= 6; n++) {
			ContentValues v = new ContentValues();
			v.put("_display_name", "p" + n + ".jpg");
			v.put("relative_path", n < 6 ? "DCIM/Camera/" : "Pictures/");
			v.put("bucket_id", n < 6 ? "1" : "2");
			RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
		}
		LegalConsulateActivity a = form();
		View f = page(a, 0);
		// The first pass cancels the album, and the row keeps only the add tile. The second pass
		// taps five photos, gets the four-photo limit toast and finishes, leaving four photo tiles
		// plus the add tile.
		for (boolean done : new boolean[] {false, true}) {
			// Menu item 1 is the album choice; item 0, used by camera, takes a photo.
			addTile(f, 1);// 从相册选择
			Intent ai = shadowOf(a).getNextStartedActivityForResult().intent;
			LocalAlbumActivity album = open(ai);
			ListView albums = album.findViewById(R.id.album_list);
			assertEquals(2, albums.getCount());
			// Opens the first album, which has to be the five-photo one for the five taps below.
			albums.performItemClick(null, 0, 0);
			settle(50);
			GridView photos = album.findViewById(R.id.album_photos);
			for (int i = 0; done && i < 5; i++) {
				photos.getChildAt(i).performClick();
			}
			assertTrue(!done || toasted("最多选择4张图片"));
			album.findViewById(done ? R.id.select_done : R.id.select_cancel).performClick();
			assertTrue(album.isFinishing());
			shadowOf(a).receiveResult(ai, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
			assertEquals(done ? 5 : 1, tiles(f).getChildCount());
		}
		// -1 taps the add tile without choosing a menu item; with four photos already, it shows
		// the limit toast.
		addTile(f, -1);
		assertTrue(toasted("图片不得超过4张"));
	}

	@Test
	public void myConsultationsTabsAndOrderDetail() {
		MyConsulateActivity m = consultations(1);
		// tab4 selects pager page 3, counting from zero.
		m.findViewById(R.id.tab4).performClick();
		ViewPager pager = m.findViewById(R.id.viewPager);
		assertEquals(3, pager.getCurrentItem());
		assertTrue(idleUntil(() -> list(m, MyConsulateActivity3.class).getCount() == 1));// 129：工伤认定
		// Paging moves the tab highlight, so tab2 takes the title_bg color.
		pager.setCurrentItem(1);// 滑到第二页
		assertEquals(m.getResources().getColor(R.color.title_bg), ((TextView) m.findViewById(R.id.tab2)).getCurrentTextColor());
		Activity d = detail(list(m, MyConsulateActivity0.class), 0);
		assertEquals("13800000000 劳动纠纷 30.00元", text(d, R.id.contactTextLayout) + " "
				+ text(d, R.id.classifyTextLayout) + " " + text(d, R.id.expenseTextLayout));
		assertEquals(View.VISIBLE, d.findViewById(R.id.ll_payment).getVisibility());
		// Opened directly by id, skipping the list; this detail hides the payment choices, and its
		// pay button is not clickable.
		Activity free = open(new Intent(m, d.getClass()).putExtra("id", "13"));// 已付款，费用 0.00
		assertTrue(idleUntil(() -> text(free, R.id.expenseTextLayout).equals("0.00元")));
		assertEquals(View.GONE, free.findViewById(R.id.ll_payment).getVisibility());
		assertFalse(free.findViewById(R.id.o_paymentButton).isClickable());
		// 离开时四页随之销毁
		ActivityController<MyConsulateActivity> mc = Robolectric.buildActivity(MyConsulateActivity.class).setup();
		// Each pager page is its own activity, reached through its ListView's context; destroying
		// the host must destroy it too.
		Activity page0 = (Activity) list(mc.get(), MyConsulateActivity0.class).getContext();
		mc.get().finish();
		mc.pause().stop().destroy();
		assertTrue(page0.isDestroyed());
	}

	@Test
	public void unpaidUnionPayRefreshesNothingThenPaidWeChatReloadsTheLists() {
		MyConsulateActivity m = consultations(1);
		ListView l0 = list(m, MyConsulateActivity0.class), l1 = list(m, MyConsulateActivity1.class);
		// Kept for an identity check: the same object afterwards means the list was not reloaded.
		Object b0 = l0.getItemAtPosition(0), b1 = l1.getItemAtPosition(0);
		Activity d = detail(l0, 0);
		d.findViewById(R.id.ll_unionpay).performClick();
		d.findViewById(R.id.o_paymentButton).performClick();
		assertTrue(toasted("用户取消了支付"));
		settle(200);// 未支付：不关闭、不刷新
		assertFalse(d.isFinishing());
		assertSame(b0, l0.getItemAtPosition(0));
		d.findViewById(R.id.ll_wechatpay).performClick();
		WXAPIFactory.setNextPayResult(true);
		d.findViewById(R.id.o_paymentButton).performClick();
		Activity wx = open(started(d));
		assertTrue(toasted("支付成功"));
		assertTrue(wx.isFinishing() && d.isFinishing());
		// After a paid order both the unpaid and the paid lists are fetched again, so their first
		// items are new objects.
		assertTrue(idleUntil(() -> b0 != l0.getItemAtPosition(0) && b1 != l1.getItemAtPosition(0)));
	}

	private LegalConsulateActivity form() {
		return Robolectric.buildActivity(LegalConsulateActivity.class, formIntent()).setup().get();
	}

	/**
	 * The form gets its starting category as a BeanCla extra with id 2 and title 劳动纠纷.
	 */
	private static Intent formIntent() {
		BeanCla c = new BeanCla();
		c.id = "2";
		c.title = "劳动纠纷";
		return new Intent(RuntimeEnvironment.getApplication(), LegalConsulateActivity.class).putExtra("beanCla", c);
	}

	/**
	 * Tab 0 is the general form and tab 1 the emergency form, as children of container in that
	 * order.
	 */
	private static View page(Activity a, int tab) {
		return ((ViewGroup) a.findViewById(R.id.container)).getChildAt(tab);
	}

	private static ViewGroup tiles(View page) {
		// The first child of horizontalLv is the HorizontalListView's inner LinearLayout, so its
		// children are the photo tiles, with the add tile last.
		return (ViewGroup) ((ViewGroup) page.findViewById(R.id.horizontalLv)).getChildAt(0);
	}

	/** 表单里点分类行，在分类页点第 row 项：分类页关闭，同一表单显示所选分类，已填内容还在 */
	private static void pickCategory(Activity a, View page, int row, String title) {
		String content = ((EditText) page.findViewById(R.id.et_content)).getText().toString();
		page.findViewById(R.id.ll_select_classfy).performClick();
		Intent pi = shadowOf(a).getNextStartedActivity();
		SelectClassfyActivity picker = open(pi);
		// With a calling activity set, the picker must finish with a result and start nothing,
		// unlike the grid test, where it opens the form itself.
		shadowOf(picker).setCallingActivity(a.getComponentName());
		GridView g = picker.findViewById(R.id.gridView1);
		assertTrue(idleUntil(() -> g.getChildCount() == 3));
		g.performItemClick(g.getChildAt(row), row, row);
		assertTrue(picker.isFinishing() && shadowOf(picker).getNextStartedActivity() == null);
		// Robolectric does not route results on its own, so the picker's result is handed to the
		// form here.
		shadowOf(a).receiveResult(pi, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals(title, ((TextView) page.findViewById(R.id.classfy)).getText().toString());
		assertEquals(content, ((EditText) page.findViewById(R.id.et_content)).getText().toString());
	}

	/** 点添加格子，再点菜单第 item 项 */
	private static void addTile(View page, int item) {
		ViewGroup row = tiles(page);
		// The add tile's imageitem opens an ActionSheetDialog, whose rows sit in lLayout_content.
		row.getChildAt(row.getChildCount() - 1).findViewById(R.id.imageitem).performClick();
		if (item >= 0) {
			((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content)).getChildAt(item).performClick();
		}
	}

	/** 拍照：相机写入照片，返回 RESULT_OK */
	private static void camera(Activity a, View page) throws Exception {
		// 目标SDK低于30时框架要媒体库扫描 file: 地址，假媒体库不支持
		a.getApplicationInfo().targetSdkVersion = 30;
		addTile(page, 0);
		Intent cam = shadowOf(a).getNextStartedActivityForResult().intent;
		Uri out = cam.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Stands in for the camera by creating the file at the EXTRA_OUTPUT path; the result
		// carries no data, so the photo can only come from that file.
		new File(out.getPath()).createNewFile();
		shadowOf(a).receiveResult(cam, Activity.RESULT_OK, null);
	}

	/** 我的咨询：等前两页载入 */
	private static MyConsulateActivity consultations(int unpaid) {
		// unpaid is the expected row count on the first page; the second page is expected to hold
		// one order.
		MyConsulateActivity m = Robolectric.buildActivity(MyConsulateActivity.class).setup().get();
		assertTrue(idleUntil(() -> list(m, MyConsulateActivity0.class).getCount() == unpaid
				&& list(m, MyConsulateActivity1.class).getCount() == 1));
		return m;
	}

	private static ListView list(Activity m, Class<?> page) {
		ViewGroup pager = m.findViewById(R.id.viewPager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			ListView lv = pager.getChildAt(i).findViewById(R.id.lv);
			// Pages are matched by the activity class of their ListView's context; returns null
			// when none matches.
			if (page.isInstance(lv.getContext())) {
				return lv;
			}
		}
		return null;
	}

	private static Activity detail(ListView list, int row) {
		list.performItemClick(list.getChildAt(row), row, row);
		Activity d = open(started((Activity) list.getContext()));
		// A non-empty fee marks the order as loaded.
		assertTrue(idleUntil(() -> !text(d, R.id.expenseTextLayout).isEmpty()));
		return d;
	}

	private static String text(Activity a, int id) {
		// Reads the content side of an OrderTextLayout row.
		return ((OrderTextLayout) a.findViewById(id)).getRightText().getText().toString();
	}
}
