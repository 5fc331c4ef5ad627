package com.example.houseworkhelperstaff.shadows;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/** Shadows with no methods of their own replace Robolectric's fake tab classes, so the framework's own code runs. */
public class RealTabs {
	@Implements(android.app.TabActivity.class)
	public static class Tab extends ShadowActivity {}

	@Implements(android.widget.TabHost.class)
	public static class Host extends ShadowViewGroup {}

	@Implements(android.widget.TabHost.TabSpec.class)
	public static class Spec {}

	@Implements(android.app.ActivityGroup.class)
	public static class Group extends ShadowActivity {}

	/** SDK 35 asks this with a null system context when a tab starts its activity. */
	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class Sandbox {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context c, Intent i) {
			return false;
		}
	}
}
