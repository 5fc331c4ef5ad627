/*
 * Opens the tab screen, which starts on the home tab, and taps the news, mine and home buttons in
 * turn. After each tap it checks the tab tag, the activity shown and all three icons. Then it
 * presses back twice: the first press only shows a toast, and the second finishes the activity.
 */
package com.example.houseworkhelperstaff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class TabTest extends AppTestBase {

	@Test
	public void tabsStartTheirScreensSwitchOnTapAndBackTwiceExits() {
		TabActivity a = Robolectric.buildActivity(TabActivity.class).setup().get();
		assertTrue(a.getLocalActivityManager().getCurrentActivity() instanceof UserMainActivity);
		int l1 = R.drawable.pic_lable1, l5 = R.drawable.pic_lable5, l4 = R.drawable.pic_lable4;
		// Each row holds the button, the tag, the activity and the icons expected on shouye, news
		// and min. Only the tapped tab shows its _2 icon.
		Object[][] taps = { { R.id.news, "news", NewsListActivity.class, l1, R.drawable.pic_lable5_2, l4 },
				{ R.id.min, "mine", UserInfoActivity.class, l1, l5, R.drawable.pic_lable4_2 },
				{ R.id.shouye, "shouye", UserMainActivity.class, R.drawable.pic_lable1_2, l5, l4 } };
		for (Object[] t : taps) {
			a.findViewById((Integer) t[0]).performClick();
			assertEquals(t[1], a.getTabHost().getCurrentTabTag());
			assertEquals(t[2], a.getLocalActivityManager().getCurrentActivity().getClass());
			assertEquals(t[3], icon(a, R.id.shouye));
			assertEquals(t[4], icon(a, R.id.news));
			assertEquals(t[5], icon(a, R.id.min));
		}
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		a.dispatchKeyEvent(back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		assertExits(() -> a.dispatchKeyEvent(back));
		assertTrue(a.isFinishing());
	}

	/**
	 * Icons are compared by the resource id Robolectric records for the drawable, not by drawable
	 * identity.
	 */
	private static Object icon(Activity a, int id) {
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}
}
