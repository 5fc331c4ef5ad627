/*
 * Places a direct phone call to a number through an ACTION_CALL intent with a tel: URI.
 */
package com.example.houseworkhelperstaff.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class UserInfoHelper {

	public static void callPhone(String phone, Context context) {
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
		// Starting an activity from a context that is not an Activity needs a new task.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
