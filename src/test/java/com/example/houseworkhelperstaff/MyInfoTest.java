/*
 * Fills prefs with a profile, then checks that MyInfoActivity shows each value in its field, with
 * sex code 1 shown as 男 and code 2 as 女.
 */
package com.example.houseworkhelperstaff;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** MyInfoActivity shows the profile that log-in stored. */
public class MyInfoTest extends AppTestBase {

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void showsStoredProfile() {
		// userage is stored as an int, and the screen must show it as the text 35.
		prefs().edit().putString("username", "张师傅").putString("usersex", "1").putInt("userage", 35)
				.putString("useridcard", "110105199001011234").putString("useraddress", "北京市朝阳区建国路1号")
				.putString("busaddresscodename", "朝阳区").putString("buscodename", "日常保洁 家电维修").commit();
		Activity a = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
		assertEquals("个人信息", text(a, R.id.title));
		assertEquals("张师傅", text(a, R.id.name));
		assertEquals("男", text(a, R.id.sex));
		assertEquals("35", text(a, R.id.age));
		assertEquals("110105199001011234", text(a, R.id.idcard));
		assertEquals("北京市朝阳区建国路1号", text(a, R.id.address));
		assertEquals("朝阳区", text(a, R.id.fuwuaddress));
		assertEquals("日常保洁 家电维修", text(a, R.id.yewu));

		// A new activity is built so the changed sex code is read fresh.
		prefs().edit().putString("usersex", "2").commit();
		a = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
		assertEquals("女", text(a, R.id.sex));
	}
}
