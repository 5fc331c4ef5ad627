/*
 * Checks that a location fix reaches LocationApplication's clat and clon while XinyongActivity
 * runs. When prefs hold a user id, the fix must also reach that worker's record on the server. fix
 * installs a GPS last-known location through the LocationManager shadow, and the tests read the
 * result from the application fields and from server.worker(id).
 */
package com.example.houseworkhelperstaff;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import com.example.houseworkhelperstaff.application.LocationApplication;

/** Every BaseActivity screen reports its fixes; XinyongActivity's title. */
public class LocationTest extends AppTestBase {

	private static void fix(double lat, double lon) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lon);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
	}

	@Test
	public void fixReachesAppAndWithUserIdTheServer() throws Exception {
		LocationApplication app = (LocationApplication) RuntimeEnvironment.getApplication();
		fix(39.9, 116.4);
		XinyongActivity a = Robolectric.buildActivity(XinyongActivity.class).setup().get();
		assertEquals("信用等级明细", ((TextView) a.findViewById(R.id.title)).getText().toString());
		// With no user id in prefs the fix still reaches the application fields, but the server's
		// latitude for 1001 stays 0.
		waitFor(() -> app.clat == 39.9);
		assertEquals(116.4, app.clon, 0);
		// The sleep gives any report time to arrive, so a zero afterwards means none was sent, not
		// that it was slow.
		Thread.sleep(300);
		assertEquals(0, server.worker(1001).latitude, 0);

		prefs().edit().putLong("userid", 1001).commit();
		fix(31.2, 121.5);
		Robolectric.buildActivity(XinyongActivity.class).setup();
		waitFor(() -> server.worker(1001).latitude == 31.2);
		assertEquals(121.5, server.worker(1001).longitude, 0);
		assertEquals(31.2, app.clat, 0);
		assertEquals(121.5, app.clon, 0);
	}

	@Test
	public void closedScreenReportsNoMoreFixes() throws Exception {
		prefs().edit().putLong("userid", 1002).commit();
		fix(31.2, 121.5);
		ActivityController<XinyongActivity> c = Robolectric.buildActivity(XinyongActivity.class).setup();
		waitFor(() -> server.worker(1002).latitude == 31.2);
		// Pausing, stopping and destroying the screen must end its reports. Ten minutes of looper
		// time then runs any timed work that would have sent the new fix.
		c.pause().stop().destroy();
		fix(22.5, 114.1);
		ShadowLooper.idleMainLooper(10, TimeUnit.MINUTES);
		Thread.sleep(300);
		// The server still holds the fix taken while the screen was open.
		assertEquals(31.2, server.worker(1002).latitude, 0);
	}
}
