/*
 * Robolectric tests for login, registration and password recovery, driven by typing into the
 * screens' input rows and clicking their buttons. Replies come from the ApiServer stub, where
 * 13800000000 logs in with 123456 and counts as already registered. Results are checked through
 * toasts, started activities and the stored AccountPreference. The SMS countdown is stepped with
 * ShadowLooper, so its seconds can be checked exactly.
 */
package com.meltabex.ggwq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.meltabex.ggwq.activity.GetPwdActivity;
import com.meltabex.ggwq.activity.LoginActivity;
import com.meltabex.ggwq.activity.MainActivity;
import com.meltabex.ggwq.activity.RegisterActivity;
import com.meltabex.ggwq.util.AccountPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubserver.ApiServer;

/** 注册、找回密码、登录 */
public class AccountTest extends TestSupport {

	/**
	 * layoutId names a LoginTextLayout row, and its inner edit_right is the field typed into.
	 */
	private static void type(Activity a, int layoutId, String text) {
		EditText et = a.findViewById(layoutId).findViewById(R.id.edit_right);
		et.setText(text);
	}

	private static void click(Activity a, int id) {
		// performClick runs the listener even on a disabled view, so this check is what makes a
		// click on a counting-down code button fail the test.
		assertTrue(a.findViewById(id).isEnabled());
		a.findViewById(id).performClick();
	}

	private static LoginActivity login() {
		// Takes the activity through its full create, start and resume setup.
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	/** 注册或找回密码的表单：手机号、验证码、密码、确认密码，然后提交 */
	private static void fill(Activity a, String phone, String code, String pwd, String confirm) {
		type(a, R.id.phoneNumLayout, phone);
		((EditText) a.findViewById(R.id.et_code)).setText(code);
		type(a, R.id.passwordLayout, pwd);
		type(a, R.id.confirmPswLayout, confirm);
		click(a, R.id.registerButton);
	}

	/** 点获取验证码，等替身“发出”短信 */
	private static String sendCode(Activity a, String phone) {
		type(a, R.id.phoneNumLayout, phone);
		click(a, R.id.getauthcode);
		assertTrue(idleUntil(() -> ApiServer.lastCode(phone) != null));
		return ApiServer.lastCode(phone);
	}

	@Test
	public void logInStoresAccountAndPhoneAndOpensMain() {
		LoginActivity a = login();
		type(a, R.id.phoneNumLoginLayout, "13800000000");
		type(a, R.id.passwordLoginLayout, "123456");
		click(a, R.id.loginButton);
		assertEquals(MainActivity.class.getName(), started(a).getComponent().getClassName());
		assertTrue(a.isFinishing());
		assertEquals("张三", new AccountPreference(a).getAccount().username);
		assertNotNull(new AccountPreference(a).getAccount().token);
		// 下次打开登录页，手机号已填好
		EditText phone = login().findViewById(R.id.phoneNumLoginLayout).findViewById(R.id.edit_right);
		assertEquals("13800000000", phone.getText().toString());
	}

	@Test
	public void logInRefusals() {
		LoginActivity a = login();
		// Refusals come in order: missing phone, then missing password, then a wrong password
		// rejected by the server.
		click(a, R.id.loginButton);
		assertTrue(toasted("请输入手机号"));
		type(a, R.id.phoneNumLoginLayout, "13800000000");
		click(a, R.id.loginButton);
		assertTrue(toasted("请输入密码"));
		type(a, R.id.passwordLoginLayout, "111111");
		click(a, R.id.loginButton);
		assertTrue(toasted("密码错误"));
		assertFalse(a.isFinishing());
		assertNull(new AccountPreference(a).getAccount().token);
		assertFalse(toastThreadsLeft());
	}

	@Test
	public void registerWithSmsCodeFromLogin() {
		LoginActivity login = login();
		click(login, R.id.register);
		RegisterActivity a = open(started(login));
		TextView codeButton = a.findViewById(R.id.getauthcode);
		String code = sendCode(a, "13900000001");
		assertEquals("60秒", codeButton.getText().toString());
		assertFalse(codeButton.isEnabled());
		// One second of looper time is enough for exactly one countdown tick.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals("59秒", codeButton.getText().toString());
		fill(a, "13900000001", code, "abc123", "abc123");
		assertTrue(toasted("注册成功"));
		assertTrue(a.isFinishing());
		// 倒计时结束，按钮恢复
		ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
		assertEquals("获取验证码", codeButton.getText().toString());
		assertTrue(codeButton.isEnabled());
	}

	@Test
	public void registerRefusals() {
		RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		click(a, R.id.registerButton);
		// Validation order seen here: phone format, code, password, confirmation. A seven-digit
		// number also blocks asking for a code.
		assertTrue(toasted("请输入正确的手机号"));
		fill(a, "13900000001", "", "", "");
		assertTrue(toasted("请输入验证码"));
		type(a, R.id.phoneNumLayout, "1390000");
		click(a, R.id.getauthcode);
		assertTrue(toasted("请输入正确的手机号"));
		fill(a, "13900000001", "123456", "", "");
		assertTrue(toasted("请输入密码"));
		fill(a, "13900000001", "123456", "abc123", "");
		assertTrue(toasted("请输入确认密码"));
		// 没有发过验证码
		fill(a, "13900000001", "123456", "abc123", "abc123");
		assertTrue(toasted("验证码错误"));
		String code = sendCode(a, "13800000000");
		fill(a, "13800000000", code, "abc123", "abc124");
		assertTrue(toasted("两次输入的密码不一致"));
		fill(a, "13800000000", code, "abc123", "abc123");
		assertTrue(toasted("该手机号已注册"));
		// A body that is not JSON is reported the same way as a network failure.
		ApiServer.replyOnce("User/register", "<html>502 Bad Gateway</html>");// 后台出错页
		fill(a, "13800000000", code, "abc123", "abc123");
		assertTrue(toasted("系统或网络错误"));
		assertFalse(a.isFinishing());
	}

	@Test
	public void resetPasswordThenNewOneLogsIn() {
		LoginActivity login = login();
		click(login, R.id.getpassword);
		GetPwdActivity a = open(started(login));
		// A code is sent even for an unregistered number; the refusal comes only on submit.
		String unknown = sendCode(a, "13900000002");
		fill(a, "13900000002", unknown, "654321", "654321");
		assertTrue(toasted("该手机号未注册"));
		ApiServer.replyOnce("User/findpwd", "<html>502 Bad Gateway</html>");// 后台出错页
		fill(a, "13900000002", unknown, "654321", "654321");
		assertTrue(toasted("系统或网络错误"));
		ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);// 倒计时结束才能再取验证码
		String code = sendCode(a, "13800000000");
		fill(a, "13800000000", code, "654321", "654321");
		assertTrue(toasted("找回成功"));
		assertTrue(a.isFinishing());
		// The login screen is still open underneath, so the new password is tried there.
		type(login, R.id.phoneNumLoginLayout, "13800000000");
		type(login, R.id.passwordLoginLayout, "654321");
		click(login, R.id.loginButton);
		assertEquals(MainActivity.class.getName(), started(login).getComponent().getClassName());
	}
}
