/*
 * Builds the launcher activity through create, start and resume, then checks that the username and
 * password fields exist, the login button is visible and the waiting view is gone.
 */
package com.example.houseworkhelperstaff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The launcher screen with no stored user is the login form. */
public class StartTest extends AppTestBase {

	@Test
	public void startShowsLoginForm() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNotNull(a.findViewById(R.id.username));
		assertNotNull(a.findViewById(R.id.password));
		assertEquals(View.VISIBLE, a.findViewById(R.id.btn_login).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.subwaiting).getVisibility());
	}
}
