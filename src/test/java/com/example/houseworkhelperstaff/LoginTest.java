/*
 * Tests MainActivity's login. With the form, it checks the prefs written on success, the toasts
 * and the swap between button and waiting view on empty fields, a wrong password, or no or
 * unreadable replies. With id, phone and password already in prefs, the screen logs in on its own
 * with no form. That silent path either refreshes the profile, falls back to the form when there
 * is no answer, or clears prefs and reopens MainActivity when the server's password has changed.
 */
package com.example.houseworkhelperstaff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.example.houseworkhelperstaff.util.TimeHelperParam;

/** The login form, and the silent login with a stored user. */
public class LoginTest extends AppTestBase {

	@Test
	public void rightPasswordSavesProfileAndOpensTabs() {
		MainActivity a = login("13800000001", "123456");
		waitFor(a::isFinishing);
		assertEquals(TabActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1001L, prefs().getLong("userid", 0));
		assertEquals("张师傅", prefs().getString("username", null));
		assertEquals("13800000001", prefs().getString("userphone", null));
		// The typed password is kept in prefs with the profile, and the silent login tests below
		// start from these same keys.
		assertEquals("123456", prefs().getString("password", null));
		assertEquals(150, prefs().getInt("userlevel", 0));
		assertEquals("1", prefs().getString("usersex", null));
		assertEquals("2", prefs().getString("workerstate", null));
	}

	@Test
	public void emptyFieldsAndWrongPasswordToastAndStay() {
		// Empty phone and empty password are rejected before any request, so their toasts are
		// present without waiting.
		MainActivity a = login("", "123456");
		assertEquals("请填写手机号", ShadowToast.getTextOfLatestToast());
		a = login("13800000001", "");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		a = login("13800000001", "wrong");
		waitForToast("登录失败，用户名或密码错误");
		assertEquals(View.VISIBLE, a.findViewById(R.id.btn_login).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.subwaiting).getVisibility());
		assertTrue(!a.isFinishing() && shadowOf(a).getNextStartedActivity() == null);
		// A failed login leaves prefs completely empty.
		assertTrue(prefs().getAll().isEmpty());
	}

	@Test
	public void noOrUnreadableAnswerToastsAndBringsButtonBack() throws Exception {
		// null means no answer at all and the HTML body means an unreadable one; both must give
		// the same toast.
		for (String body : new String[] { null, "<html>502 Bad Gateway</html>" }) {
			if (body == null) {
				noAnswer();
			} else {
				answer(body);
			}
			// Without this reset, the wait could match the toast left by the previous pass.
			ShadowToast.reset();
			MainActivity a = login("13800000001", "123456");
			// These checks run right after submit, while the request is still open: the button is
			// hidden and the waiting view is shown.
			assertEquals(View.GONE, a.findViewById(R.id.btn_login).getVisibility());
			assertEquals(View.VISIBLE, a.findViewById(R.id.subwaiting).getVisibility());
			waitForToast("访问超时，请设置网络");
			assertEquals(View.VISIBLE, a.findViewById(R.id.btn_login).getVisibility());
			assertEquals(View.GONE, a.findViewById(R.id.subwaiting).getVisibility());
			assertTrue(!a.isFinishing());
		}
	}

	@Test
	public void storedUserWithNoAnswerGetsTheLoginForm() throws Exception {
		prefs().edit().putLong("userid", 1001).putString("userphone", "13800000001")
				.putString("password", "123456").commit();
		noAnswer();
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitForToast("访问超时，请设置网络");
		// Pointing back at server.root() lets the manual submit on the fallback form succeed.
		TimeHelperParam.location = server.root();
		submitLogin(a, "13800000001", "123456");
		waitFor(a::isFinishing);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void storedUserLogsInAgainAndRefreshesProfile() {
		prefs().edit().putLong("userid", 1001).putString("userphone", "13800000001")
				.putString("password", "123456").putString("username", "旧名").commit();
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		// On the silent path no btn_login is found in the screen's views, so the form is never
		// shown.
		assertNull(a.findViewById(R.id.btn_login));
		waitFor(a::isFinishing);
		assertEquals(TabActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals("张师傅", prefs().getString("username", null));
		// The silent login rewrites the profile from the server, replacing the old name and adding
		// the car number, while the stored password stays.
		assertEquals("京A12345", prefs().getString("usercarNumber", null));
		assertEquals("123456", prefs().getString("password", null));
	}

	@Test
	public void changedPasswordClearsPrefsAndReopensLogin() {
		// The server's password no longer matches the stored abc123, which the silent login must
		// detect.
		server.worker(1002).password = "changed";
		prefs().edit().putLong("userid", 1002).putString("userphone", "13800000002")
				.putString("password", "abc123").commit();
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitForToast("登录失败，用户密码已更改，请重新登陆");
		assertTrue(a.isFinishing());
		assertTrue(prefs().getAll().isEmpty());
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}
}
