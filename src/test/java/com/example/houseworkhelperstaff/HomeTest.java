/*
 * Tests the home screen, UserMainActivity. They cover the counters and profile shown after login,
 * the refresh button, and the icons and rows that start other screens with an action extra. They
 * also cover the duty button, which flips only when the server accepts the change, timeout toasts
 * on HTML replies, and the version dialog. That dialog starts UpdateService, which downloads the
 * apk and starts an installer intent. Most checks wait with waitFor, because the screen fills its
 * views after setup returns.
 */
package com.example.houseworkhelperstaff;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import com.example.houseworkhelperstaff.service.UpdateService;

public class HomeTest extends AppTestBase {

	private static String[] counters(UserMainActivity a) {
		String[] s = new String[4];
		int[] ids = { R.id.jinridingdanNum, R.id.zuorichengjiaojineNum, R.id.daifukundingdanNum, R.id.fuwuweiwanchengNum };
		for (int i = 0; i < 4; i++) {
			TextView t = a.findViewById(ids[i]);
			// A counter view that is not VISIBLE yields null rather than its text, so callers can
			// wait until that counter is shown.
			s[i] = t.getVisibility() == View.VISIBLE ? t.getText().toString() : null;
		}
		return s;
	}

	@Test
	public void homeShowsWorkerAndCountersAndRefreshReloads() {
		// Logging in first puts the worker profile in prefs, which the name, badge and rating
		// checks below depend on.
		loginAndWait("13800000001", "123456");
		UserMainActivity a = Robolectric.buildActivity(UserMainActivity.class).setup().visible().get();
		ImageView face = a.findViewById(R.id.imghead);
		String[] want = { "6", "260.5", "6", "3" };
		// Waits on both the last counter and a 16-pixel-wide head bitmap, because each is filled
		// in after setup returns and they may land in either order.
		waitFor(() -> counters(a)[3] != null && face.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) face.getDrawable()).getBitmap().getWidth() == 16);
		assertArrayEquals(want, counters(a));
		assertEquals("张师傅", ((TextView) a.findViewById(R.id.name)).getText().toString());
		assertEquals(R.drawable.icon_yan, shadowOf(((ImageView) a.findViewById(R.id.approve)).getDrawable()).getCreatedFromResId());
		RatingBar stars = a.findViewById(R.id.xinyubar1);
		assertEquals(View.VISIBLE, stars.getVisibility());
		assertEquals(4, stars.getProgress());
		assertEquals(BitmapDrawable.class, a.findViewById(R.id.linearbg).getBackground().getClass());

		((TextView) a.findViewById(R.id.jinridingdanNum)).setText("");
		a.findViewById(R.id.referch).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.jinridingdanPro).getVisibility());
		waitFor(() -> counters(a)[0] != null);
		assertArrayEquals(want, counters(a));
	}

	@Test
	public void countersAndRowsOpenTheirScreens() {
		UserMainActivity a = Robolectric.buildActivity(UserMainActivity.class).setup().get();
		int[] ids = { R.id.jinridingdanImg, R.id.daifukuanimg, R.id.fuwuweiwanchengimg, R.id.dingdanjiluLin,
				R.id.shangyuemingxiLin, R.id.kehupingjiaLin, R.id.tijianyiLin };
		Class<?>[] screens = { TodayOrderActivity.class, TodayOrderActivity.class, TodayOrderActivity.class,
				TodayOrderActivity.class, LastMonthOrderActivity.class, CustomerFeedBackActivity.class,
				UserSuggestActivity.class };
		// Only the first five targets carry an action, "1" to "5", and the first four all open
		// TodayOrderActivity. The review and suggestion screens get no extra, so getStringExtra
		// returns null.
		String[] actions = { "1", "2", "3", "4", "5", null, null };
		for (int i = 0; i < ids.length; i++) {
			a.findViewById(ids[i]).performClick();
			Intent it = shadowOf(a).getNextStartedActivity();
			assertEquals(screens[i].getName(), it.getComponent().getClassName());
			assertEquals(actions[i], it.getStringExtra("action"));
		}
	}

	@Test
	public void dutyButtonFlipsOnlyWhenServerAccepts() {
		loginAndWait("13800000001", "123456");
		UserMainActivity a = Robolectric.buildActivity(UserMainActivity.class).setup().get();
		TextView btn = a.findViewById(R.id.workbtn);
		// Each row is the button text to wait for, the workerState the server must then hold, and
		// the toast. The first click moves worker 1001 to state 4 and the second back to 2, and
		// the background drawable follows the state.
		String[][] flips = { { "点我上班", "4", "下班啦" }, { "点我下班", "2", "上班啦" } };
		for (String[] f : flips) {
			btn.performClick();
			waitFor(() -> btn.getText().toString().equals(f[0]));
			assertEquals(f[1], server.worker(1001).workerState);
			assertEquals(f[2], ShadowToast.getTextOfLatestToast());
			assertEquals(f[1].equals("2") ? R.drawable.workbutton : R.drawable.noworkbutton,
					shadowOf(btn.getBackground()).getCreatedFromResId());
		}
		// With id 9999 the server does not accept the change, so the error toast appears and the
		// button keeps its text.
		prefs().edit().putLong("userid", 9999).commit();
		UserMainActivity b = Robolectric.buildActivity(UserMainActivity.class).setup().get();
		b.findViewById(R.id.workbtn).performClick();
		waitFor(() -> "状态更新失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("点我下班", ((TextView) b.findViewById(R.id.workbtn)).getText().toString());
	}

	@Test
	public void unreadableRepliesToastAndKeepDutyButton() throws Exception {
		answer("<html>502 Bad Gateway</html>");
		UserMainActivity a = Robolectric.buildActivity(UserMainActivity.class).setup().get();
		// Opening the screen already sends a request, so the timeout toast appears before any
		// click. Resetting the toasts makes the second wait match only the click's toast.
		waitForToast("访问超时，请重试");
		ShadowToast.reset();
		TextView btn = a.findViewById(R.id.workbtn);
		btn.performClick();
		waitForToast("访问超时，请重试");
		assertTrue(btn.isClickable());
	}

	@Test
	public void newVersionDialogStartsUpdateWhichDownloadsAndOpensInstaller() throws Exception {
		Robolectric.buildActivity(UserMainActivity.class).setup();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("版本更新", shadowOf(d).getTitle().toString());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> !d.isShowing());
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		Intent svc = app.getNextStartedService();
		assertEquals(UpdateService.class.getName(), svc.getComponent().getClassName());
		// The service receives the apk URL under server.root() and the description text from the
		// server's version reply.
		assertEquals(server.root() + "apk/update.apk", svc.getStringExtra("apkUrl"));
		assertEquals("1.1：修复已知问题，优化订单列表", svc.getStringExtra("apkdesc"));

		// startCommand runs the download. The test then waits for the installer activity and
		// compares the file it points at, byte for byte, with stubs/server/files/apk/update.apk.
		Robolectric.buildService(UpdateService.class, svc).create().startCommand(0, 1);
		waitFor(() -> app.peekNextStartedActivity() != null);
		Intent install = app.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/apk/update.apk")),
				Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}
}
