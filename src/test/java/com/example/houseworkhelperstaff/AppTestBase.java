package com.example.houseworkhelperstaff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.StubServer;

import com.example.houseworkhelperstaff.util.TimeHelperParam;

/** Runs each test against the backend stand-in, which the app reaches through TimeHelperParam. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected static StubServer server;
	private static Class<?> serverOwner;
	private static HttpServer answering;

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
		stopAnswering();
		TimeHelperParam.location = server.root();
		TimeHelperParam.picture = server.root() + "picture/";
		TimeHelperParam.userhelperimg = server.root() + "userhelperimg/";
	}

	/** Points the app at a port where nothing listens, so requests get no reply. */
	protected static void noAnswer() throws IOException {
		try (ServerSocket s = new ServerSocket(0)) {
			TimeHelperParam.location = "http://127.0.0.1:" + s.getLocalPort() + "/";
		}
	}

	private static void stopAnswering() {
		if (answering != null) {
			answering.stop(0);
			answering = null;
		}
	}

	/** Points the app at a server that answers every request with body. */
	protected static void answer(String body) throws IOException {
		stopAnswering();
		answering = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		answering.createContext("/", ex -> {
			byte[] b = body.getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(HttpURLConnection.HTTP_OK, b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		answering.start();
		TimeHelperParam.location = "http://127.0.0.1:" + answering.getAddress().getPort() + "/";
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

	protected static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Types phone and password into the login screen and taps the button. */
	protected static MainActivity login(String phone, String pwd) {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		submitLogin(a, phone, pwd);
		return a;
	}

	/** Types phone and password into a's login form and taps the button. */
	protected static void submitLogin(MainActivity a, String phone, String pwd) {
		((EditText) a.findViewById(R.id.username)).setText(phone);
		((EditText) a.findViewById(R.id.password)).setText(pwd);
		a.findViewById(R.id.btn_login).performClick();
	}

	/** Logs in through the login screen, which stores the profile as the app does. */
	protected static void loginAndWait(String phone, String pwd) {
		login(phone, pwd);
		waitFor(() -> prefs().getLong("userid", 0) != 0);
	}

	/** The confirm dialog shows phone; its OK starts a call to that phone. */
	protected static void assertAsksThenDials(Activity a, String phone) {
		AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(phone, shadowOf(dlg).getMessage().toString());
		dlg.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent call = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + phone, call.getDataString());
	}

	/** Runs r, which must call System.exit; the exit is stopped so the test JVM goes on. */
	protected static void assertExits(Runnable r) {
		SecurityManager prev = System.getSecurityManager();
		boolean[] exit = { false };
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission p) {
			}

			@Override
			public void checkExit(int status) {
				exit[0] = true;
				throw new SecurityException("exit");
			}
		});
		try {
			r.run();
		} catch (SecurityException e) {
		} finally {
			System.setSecurityManager(prev);
		}
		assertTrue("System.exit not called", exit[0]);
	}

	protected static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("timehelper_userinfo", Context.MODE_PRIVATE);
	}
}
