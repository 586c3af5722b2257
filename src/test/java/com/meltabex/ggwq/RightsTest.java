/*
 * Robolectric tests for the rights service flow: the category list, category detail, the
 * application form with photos, and the case and consultation lists with their dialogue, picture,
 * reply and evaluation screens. login runs before each test and stores an account with an id and a
 * token. Screens opened from the personal centre come through fromCentre, and their tabbed list
 * pages come through tab, which waits for the chosen page's list to fill. Photo picking goes
 * through pickFromAlbum, which fakes the album's result with copies of the path of one small file.
 */
package com.meltabex.ggwq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.webkit.WebView;

import com.meltabex.ggwq.activity.ApplyRightsActivity;
import com.meltabex.ggwq.activity.MainActivity;
import com.meltabex.ggwq.activity.PersonalCenterActivity;
import com.meltabex.ggwq.bean.UserInfo;
import com.meltabex.ggwq.util.AccountPreference;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

public class RightsTest extends TestSupport {
	/**
	 * Index n is the tab whose page activity's class name ends in Activity followed by n; tab
	 * depends on that mapping.
	 */
	private static final int[] TABS = {R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4};

	@Before
	public void login() {
		UserInfo user = new UserInfo();
		user.id = "1";
		user.token = "demo-token";
		new AccountPreference(RuntimeEnvironment.getApplication()).setAccount(user);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/** 个人中心的一个入口 */
	private static Activity fromCentre(int entry) {
		// Builds a fresh centre, clicks one of its rows, and returns the activity opened from the
		// started Intent.
		PersonalCenterActivity centre = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
		centre.findViewById(entry).performClick();
		return open(started(centre));
	}

	/** 点击页签，等该页（MyXxxActivityN）的列表载入 */
	private static ListView tab(Activity pager, int n) {
		// Clicks tab n, then polls the pager's children for the ListView that belongs to page n
		// and already has rows; the one-element array lets the lambda hand that view out. Every
		// pager child must contain a view with id lv.
		pager.findViewById(TABS[n]).performClick();
		ListView[] lv = new ListView[1];
		idleUntil(() -> {
			ViewGroup vp = pager.findViewById(R.id.viewPager);
			for (int i = 0; i < vp.getChildCount(); i++) {
				ListView l = vp.getChildAt(i).findViewById(R.id.lv);
				if (l.getContext().getClass().getSimpleName().endsWith("Activity" + n) && l.getChildCount() > 0) {
					lv[0] = l;
				}
			}
			return lv[0] != null;
		});
		return lv[0];
	}

	/** 添加图片：从相册选 n 张（相册页返回结果），返回已选图片这一行 */
	private static ViewGroup pickFromAlbum(Activity apply, int n) throws Exception {
		// The row of picked pictures is the first child of horizontalLv, and its last child is the
		// add tile.
		ViewGroup pics = (ViewGroup) ((ViewGroup) apply.findViewById(R.id.horizontalLv)).getChildAt(0);
		pics.getChildAt(pics.getChildCount() - 1).findViewById(R.id.imageitem).performClick();
		ViewGroup sheet = ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content);
		// Item 1 of the action sheet is the album choice; its Intent is kept so the result can be
		// delivered against it.
		sheet.getChildAt(1).performClick();
		Intent album = started(apply);
		File photo = new File(apply.getCacheDir(), "p.jpg");
		// A three-byte file is enough to give a path that exists; that path is returned n times
		// under selectList with RESULT_OK.
		Files.write(photo.toPath(), new byte[] {1, 2, 3});
		ArrayList<String> picked = new ArrayList<>(Collections.nCopies(n, photo.getPath()));
		shadowOf(apply).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectList", picked));
		return pics;
	}

	@Test
	public void categoryDetailApplyWithPhotoShowsInMyCases() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_page3).performClick();
		Activity rights = open(started(main));
		ListView lv = rights.findViewById(R.id.lv);
		WebView intro = rights.findViewById(R.id.web1);
		// Waits for three category rows and the intro HTML, both loaded from the server.
		assertTrue(idleUntil(() -> lv.getChildCount() == 3 && shadowOf(intro).getLastLoadDataWithBaseURL() != null));
		assertTrue(shadowOf(intro).getLastLoadDataWithBaseURL().data.contains("维权服务"));
		assertEquals("消费维权", text(lv.getChildAt(0), R.id.title));
		// The right bar icon starts a dial Intent with a tel URI.
		rights.findViewById(R.id.bar_right_iv).performClick();
		Intent dial = started(rights);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel", dial.getData().getScheme());

		lv.performItemClick(lv.getChildAt(1), 1, 1);
		Activity detail = open(started(rights));
		assertEquals("劳动维权", text(detail, R.id.title));
		assertEquals("代理劳动仲裁，追讨工资与工伤赔偿", text(detail, R.id.content));
		detail.findViewById(R.id.apply).performClick();
		Activity apply = open(started(detail));
		EditText content = apply.findViewById(R.id.et_content);
		content.setText("拖欠工资");
		// The counter shows the characters typed out of 500, and 拖欠工资 is 4 characters.
		assertEquals("4/500", text(apply, R.id.count_num));

		ViewGroup pics = pickFromAlbum(apply, 1);
		// One picked photo plus the add tile makes two children.
		assertEquals(2, pics.getChildCount());

		apply.findViewById(R.id.apply).performClick();
		assertTrue(toasted("已提交"));
		assertTrue(apply.isFinishing());
		// The submitted application appears on tab 0 of my cases as the second of two rows.
		ListView submitted = tab(fromCentre(R.id.my_case), 0);
		assertEquals(2, submitted.getCount());
		assertEquals("拖欠工资", text(submitted.getChildAt(1), R.id.content));
		submitted.getChildAt(1).findViewById(R.id.reply).performClick();
		// The reply button starts the dialogue from the page activity that owns the list, so that
		// activity is asked for the Intent; the dialogue's grid shows the one picture that was
		// sent.
		GridView sent = open(started((Activity) submitted.getContext())).findViewById(R.id.case_gridview);
		assertTrue(idleUntil(() -> sent.getChildCount() == 1));
	}

	@Test
	public void applyCapsContentAt500AndPhotosAt4() throws Exception {
		// The form is opened directly with a category id, skipping the list.
		Activity apply = Robolectric.buildActivity(ApplyRightsActivity.class, new Intent().putExtra("classid", "5")).setup().get();
		EditText content = apply.findViewById(R.id.et_content);
		// Fills exactly 500 characters; appending one more at the end must be refused, leaving a
		// length of 500 and a counter of 500/500.
		content.setText(new String(new char[500]).replace('\0', '字'));
		content.setSelection(500);
		content.append("多");
		assertEquals(500, content.length());
		assertEquals("500/500", text(apply, R.id.count_num));
		ViewGroup pics = pickFromAlbum(apply, 4);
		// With four photos picked, the add tile is child 4, and clicking it only shows the limit
		// toast.
		pics.getChildAt(4).findViewById(R.id.imageitem).performClick();
		assertEquals("图片不得超过4张", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void myCasesTabsListByStatusAndRowOpensOrderDetail() {
		Activity cases = fromCentre(R.id.my_case);
		// Holds the first-row content expected on tabs 0 to 3, in that order.
		String[] contents = {"申请代理劳动仲裁，追讨欠薪。", "网购商品质量问题，商家拒绝退货。", "开发商延期交房。", "工伤赔偿维权。"};
		ListView lv = null;
		for (int n = 0; n < 4; n++) {
			lv = tab(cases, n);
			assertEquals(contents[n], text(lv.getChildAt(0), R.id.content));
		}
		// After the loop, lv is the list of tab 3. Its first row starts the order detail with type
		// 1, and the detail shows the same content.
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		Intent order = started(cases);
		assertEquals(1, order.getIntExtra("type", 0));
		View detailContent = open(order).findViewById(R.id.contentTextLayout);
		assertTrue(idleUntil(() -> contents[3].equals(text(detailContent, R.id.text_content))));
	}

	@Test
	public void caseDialogueShowsPicturesAndLinesAndReloadsAfterReply() {
		ListView lv = tab(fromCentre(R.id.my_case), 3);
		lv.getChildAt(0).findViewById(R.id.reply).performClick();
		Activity dialogue = open(started((Activity) lv.getContext()));
		ListView lines = dialogue.findViewById(R.id.case_listview);
		assertTrue(idleUntil(() -> lines.getChildCount() == 2));
		assertEquals("工伤赔偿维权。", text(dialogue, R.id.nd_text));
		// A system line shows c1 and hides c2, while a line the user wrote shows c2.
		assertEquals(View.VISIBLE, lines.getChildAt(0).findViewById(R.id.c1).getVisibility());
		assertEquals(View.GONE, lines.getChildAt(0).findViewById(R.id.c2).getVisibility());
		assertEquals("仲裁已裁决，赔偿款已到账。", text(lines.getChildAt(0), R.id.sys_text));
		assertEquals(View.VISIBLE, lines.getChildAt(1).findViewById(R.id.c2).getVisibility());
		assertEquals("感谢平台帮助。", text(lines.getChildAt(1), R.id.mine_text));

		GridView grid = dialogue.findViewById(R.id.case_gridview);
		assertEquals(2, grid.getChildCount());
		// Clicking the second picture starts a large-image screen that receives the picture path;
		// tapping the image closes it.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		Intent big = started(dialogue);
		assertTrue(big.getStringExtra("path").endsWith("/Uploads/demo/1.png"));
		Activity picture = open(big);
		picture.findViewById(R.id.bigimage).performClick();
		assertTrue(picture.isFinishing());

		dialogue.findViewById(R.id.bar_right).performClick();
		Intent replyIntent = started(dialogue);
		Activity reply = open(replyIntent);
		// Sending with empty text is refused with a toast, before the real reply is sent.
		reply.findViewById(R.id.r_send).performClick();
		assertTrue(toasted("请输入内容"));
		((EditText) reply.findViewById(R.id.r_text)).setText("赔偿款已收到");
		reply.findViewById(R.id.r_send).performClick();
		assertTrue(toasted("回复成功"));
		assertTrue(reply.isFinishing());
		// Returning the reply screen's result code makes the dialogue reload, now with three lines
		// and the new one last.
		shadowOf(dialogue).receiveResult(replyIntent, shadowOf(reply).getResultCode(), null);
		assertTrue(idleUntil(() -> lines.getChildCount() == 3));
		assertEquals("赔偿款已收到", text(lines.getChildAt(2), R.id.mine_text));
	}

	@Test
	public void completedRowsOpenEvaluationWhichIsSent() {
		ListView caseRows = tab(fromCentre(R.id.my_case), 3);
		caseRows.getChildAt(0).findViewById(R.id.evaluate).performClick();
		// The evaluate button on the completed case row passes order id 24.
		assertEquals("24", started((Activity) caseRows.getContext()).getStringExtra("orderid"));

		ListView lv = tab(fromCentre(R.id.my_consulate), 3);
		lv.getChildAt(0).findViewById(R.id.evaluate).performClick();
		Activity eva = open(started((Activity) lv.getContext()));
		TextView good = eva.findViewById(R.id.good), bad = eva.findViewById(R.id.bad);
		// Choosing bad shows it with white text and good with black; the rating and text are then
		// submitted.
		bad.performClick();
		assertEquals(eva.getResources().getColor(R.color.white), bad.getCurrentTextColor());
		assertEquals(eva.getResources().getColor(R.color.black), good.getCurrentTextColor());
		((RatingBar) eva.findViewById(R.id.rb_rating)).setRating(3);
		((EditText) eva.findViewById(R.id.et_content)).setText("回复及时");
		eva.findViewById(R.id.submit).performClick();
		assertTrue(toasted("已评价"));
		assertTrue(eva.isFinishing());
	}
}
