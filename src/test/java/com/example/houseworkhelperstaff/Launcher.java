/*
 * Boots the app as a launcher would and prints what its first screen shows. start resolves the
 * package's launch intent to its activity class, builds that activity visible and drains the main
 * looper. print then walks the view tree from the decor view, printing each visible text view by
 * its resource entry name.
 */
package com.example.houseworkhelperstaff;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.example.houseworkhelperstaff.util.TimeHelperParam;

/**
 * Starts the app as a user would: the backend stand-in, then the manifest's launcher activity in
 * Robolectric, the host here; prints what the start screen shows. Run: mvn -q test -Dtest=Launcher
 */
public class Launcher extends AppTestBase {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		// Prints the backend address the app will call, taken from TimeHelperParam.location.
		System.out.println("backend stand-in at " + TimeHelperParam.location);
		Context app = RuntimeEnvironment.getApplication();
		Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(main.getComponent().getClassName());
		Activity screen = Robolectric.buildActivity(cls, main).setup().visible().get();
		// Idling the main looper runs work posted during setup, so the printed texts include
		// values set after creation.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("start screen: " + cls.getSimpleName());
		print(screen.getWindow().getDecorView(), screen);
	}

	static void print(View v, Activity a) {
		// A hidden view is skipped together with all its children, because this return comes
		// before the recursion.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			// A view with no positive id prints an empty name. An empty text prints the hint in
			// brackets instead, and "[null]" when there is no hint.
			String id = v.getId() > 0 ? a.getResources().getResourceEntryName(v.getId()) : "";
			System.out.println("  " + v.getClass().getSimpleName() + " " + id + ": "
					+ (t.getText().length() > 0 ? t.getText() : "[" + t.getHint() + "]"));
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i), a);
			}
		}
	}
}
