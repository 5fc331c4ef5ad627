package com.example.houseworkhelperstaff;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.StubServer;

import com.example.houseworkhelperstaff.util.TimeHelperParam;

/** Runs each test against the backend stand-in, which the app reaches through TimeHelperParam. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected static StubServer server;
	private static Class<?> serverOwner;

	/** Each test class gets a fresh server, so what one class stores does not reach another. */
	@Before
	public void pointAtServer() throws Exception {
		if (serverOwner != getClass()) {
			if (server != null) {
				server.stop();
			}
			server = StubServer.start(0);
			serverOwner = getClass();
		}
		TimeHelperParam.location = server.root();
		TimeHelperParam.picture = server.root() + "picture/";
		TimeHelperParam.userhelperimg = server.root() + "userhelperimg/";
	}

	/** Idles the main looper until cond holds; requests run on their own threads meanwhile. */
	protected static void waitFor(BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	protected static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("timehelper_userinfo", Context.MODE_PRIVATE);
	}
}
