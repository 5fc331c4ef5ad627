/*
 * Tests UserInfoActivity, the account page. Its rows start fixed screens, and rel6 asks the server
 * for the current version. It then either shows an update dialog whose positive button starts
 * UpdateService, or toasts that the installed version is current. An HTML reply must toast and
 * stop progressBar1, and logout asks for confirmation, then clears prefs and finishes the screen.
 */
package com.example.houseworkhelperstaff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.example.houseworkhelperstaff.service.UpdateService;

public class MineTest extends AppTestBase {

	@Test
	public void rowsOpenTheirScreens() {
		UserInfoActivity a = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		// Parallel arrays: clicking ids[i] must start screens[i].
		int[] ids = { R.id.rel1, R.id.rel2, R.id.rel4, R.id.rel5, R.id.rel7 };
		Class<?>[] screens = { MyInfoActivity.class, XinyongActivity.class, EditPassWordActivity.class,
				PriceMenuActivity.class, UserHelperActivity.class };
		for (int i = 0; i < ids.length; i++) {
			a.findViewById(ids[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void checkUpdateOffersNewVersionOrSaysCurrent() {
		UserInfoActivity a = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		a.findViewById(R.id.rel6).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("版本更新", shadowOf(d).getTitle().toString());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the dialog's click handler start the service before it is
		// read.
		ShadowLooper.idleMainLooper();
		Application app = RuntimeEnvironment.getApplication();
		Intent svc = shadowOf(app).getNextStartedService();
		assertEquals(UpdateService.class.getName(), svc.getComponent().getClassName());
		assertEquals(server.root() + "apk/update.apk", svc.getStringExtra("apkUrl"));

		// Once the installed versionName is set to 1.1, the same rel6 check finds no newer version
		// and only toasts.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1";
		a.findViewById(R.id.rel6).performClick();
		waitFor(() -> "当前版本为最新".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void unreadableUpdateReplyToastsAndStopsTheSpinner() throws Exception {
		answer("<html>502 Bad Gateway</html>");
		UserInfoActivity a = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		a.findViewById(R.id.rel6).performClick();
		waitForToast("网络不给力");
		// progressBar1 must be gone after the failure, not left showing.
		assertEquals(View.GONE, a.findViewById(R.id.progressBar1).getVisibility());
	}

	@Test
	public void logoutAsksThenClearsProfileAndExits() {
		// Logging in first fills prefs, so the empty check at the end shows that logout cleared
		// them.
		loginAndWait("13800000001", "123456");
		UserInfoActivity a = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		a.findViewById(R.id.loginout).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("你确实要退出登陆吗", shadowOf(d).getMessage().toString());
		assertExits(() -> {
			d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			ShadowLooper.idleMainLooper();
		});
		assertTrue(prefs().getAll().isEmpty());
		assertTrue(a.isFinishing());
	}
}
