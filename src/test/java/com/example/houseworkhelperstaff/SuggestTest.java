/*
 * Sends feedback through the feedback screen with a user id stored in preferences, then checks the
 * toast, whether the screen closes and which texts the server kept. A whitespace-only text is
 * refused and nothing is stored. A reply lacking state counts as a failure but still closes the
 * screen, and a reply that is not JSON keeps the screen open.
 */
package com.example.houseworkhelperstaff;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.EditText;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Feedback. */
public class SuggestTest extends AppTestBase {

	@Test
	public void blankIsRefusedTextIsStored() {
		prefs().edit().putLong("userid", 1001).commit();
		UserSuggestActivity a = Robolectric.buildActivity(UserSuggestActivity.class).setup().get();
		EditText text = a.findViewById(R.id.contenttxt);
		text.setText("  ");
		a.findViewById(R.id.btnsuggest).performClick();
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, a.findViewById(R.id.btnsuggest).getVisibility());
		waitFor(() -> true);
		assertFalse(a.isFinishing());
		assertTrue(server.feedback().isEmpty());

		// The trailing space is still there in the stored text at the last check, so the app tests
		// for blank text without trimming what it sends.
		text.setText("门锁配件不够 ");
		a.findViewById(R.id.btnsuggest).performClick();
		waitFor(a::isFinishing);
		assertEquals("提交反馈成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("门锁配件不够 "), server.feedback());
	}

	/** Opens the feedback screen, types text and taps submit. */
	private static UserSuggestActivity send(String text) {
		UserSuggestActivity a = Robolectric.buildActivity(UserSuggestActivity.class).setup().get();
		((EditText) a.findViewById(R.id.contenttxt)).setText(text);
		a.findViewById(R.id.btnsuggest).performClick();
		return a;
	}

	@Test
	public void replyWithoutStateFailsUnreadableReplyKeepsText() throws Exception {
		prefs().edit().putLong("userid", 1001).commit();
		answer("{\"content\":\"{}\"}");
		UserSuggestActivity a = send("门锁配件不够");
		waitFor(a::isFinishing);
		assertEquals("提交反馈失败", ShadowToast.getTextOfLatestToast());

		answer("<html>502 Bad Gateway</html>");
		a = send("门锁配件不够");
		waitForToast("网络不给力");
		assertFalse(a.isFinishing());
		assertEquals(View.VISIBLE, a.findViewById(R.id.btnsuggest).getVisibility());
	}
}
