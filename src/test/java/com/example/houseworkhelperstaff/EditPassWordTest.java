/*
 * Drives the password-change screen under Robolectric. submit commits worker id 1002 to prefs,
 * builds the activity, fills its three fields (old, new, confirm) and clicks btn_mima. Each test
 * then checks the latest toast, whether the button is still visible, whether the screen is
 * finishing, and the password that server.worker(1002) holds afterwards.
 */
package com.example.houseworkhelperstaff;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Change password, worker 1002 (old password abc123). */
public class EditPassWordTest extends AppTestBase {

	private EditPassWordActivity submit(String old, String nw, String again) {
		// commit writes to prefs synchronously, so the id is there before buildActivity creates
		// the screen.
		prefs().edit().putLong("userid", 1002).commit();
		EditPassWordActivity a = Robolectric.buildActivity(EditPassWordActivity.class).setup().get();
		((EditText) a.findViewById(R.id.yuanmima)).setText(old);
		((EditText) a.findViewById(R.id.xinmima)).setText(nw);
		((EditText) a.findViewById(R.id.querenmima)).setText(again);
		a.findViewById(R.id.btn_mima).performClick();
		return a;
	}

	/** Each input fails every later check too, so only the order picks its toast; the button stays,
	 * so no request started. */
	@Test
	public void localChecksRunInOrder() {
		// Each row is old, new, confirm, then the expected toast. For example, in the fourth row
		// a_b is too short and has a non-alphanumeric character, and the confirm differs, yet the
		// length toast must be the one shown.
		String[][] cases = {
				{ " ", "", "", "原密码不能为空" },
				{ "x", " ", "", "新密码不能为空" },
				{ "x", "a_b", " ", "请确认密码" },
				{ "x", "a_b", "c", "密码长度在6-12位" },
				{ "x", "abcdefghijk_m", "c", "密码长度在6-12位" },
				{ "x", "abc_123", "c", "密码应该为数字或英文字母" },
				{ "x", "abc1234", "abc1235", "两次输入密码不一致" } };
		for (String[] c : cases) {
			EditPassWordActivity a = submit(c[0], c[1], c[2]);
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
			assertEquals(View.VISIBLE, a.findViewById(R.id.btn_mima).getVisibility());
		}
	}

	@Test
	public void unreadableReplyKeepsScreenForRetry() throws Exception {
		// An HTML body where the screen expects its normal reply must give the retry toast. It
		// must also leave the screen open with its button, so the user can submit again.
		answer("<html>502 Bad Gateway</html>");
		EditPassWordActivity a = submit("abc123", "newpw1", "newpw1");
		waitForToast("访问超时，请重试");
		assertEquals(View.VISIBLE, a.findViewById(R.id.btn_mima).getVisibility());
		assertFalse(a.isFinishing());
	}

	@Test
	public void wrongOldPasswordThenChange() {
		EditPassWordActivity a = submit("abc124", "newpw1", "newpw1");
		// A wrong old password also finishes the screen, and the server still holds abc123
		// afterwards.
		waitFor(a::isFinishing);
		assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
		assertEquals("abc123", server.worker(1002).password);

		// The spaces around abc123 and newpw1 do not count: the old password is accepted and the
		// server ends up holding newpw1, so input is trimmed before it is checked and sent.
		a = submit(" abc123", "newpw1 ", "newpw1");
		waitFor(a::isFinishing);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(TabActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("newpw1", server.worker(1002).password);
	}
}
