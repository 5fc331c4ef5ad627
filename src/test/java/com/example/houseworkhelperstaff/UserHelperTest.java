/*
 * Taps each guide row and checks that the intent it starts carries the row text as headtxt and an
 * imgurl no earlier row used. It then opens the image page with that intent and checks its title
 * and that its image view gets a drawable.
 */
package com.example.houseworkhelperstaff;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The service guide's 21 steps, each opening its image page. */
public class UserHelperTest extends AppTestBase {

	@Test
	public void eachStepOpensItsImage() {
		UserHelperActivity a = Robolectric.buildActivity(UserHelperActivity.class).setup().get();
		// The rows are taken as the children of chufalin's parent, so all 21 must sit directly in
		// that one group and each must be a TextView.
		ViewGroup rows = (ViewGroup) a.findViewById(R.id.chufalin).getParent();
		assertEquals(21, rows.getChildCount());
		Set<String> names = new HashSet<>();
		for (int i = 0; i < 21; i++) {
			TextView row = (TextView) rows.getChildAt(i);
			row.performClick();
			Intent next = shadowOf(a).getNextStartedActivity();
			assertEquals(row.getText().toString(), next.getStringExtra("headtxt"));
			assertTrue(names.add(next.getStringExtra("imgurl")));

			UserHelperIamgeActivity img = Robolectric.buildActivity(UserHelperIamgeActivity.class, next).setup().get();
			assertEquals(row.getText().toString(), ((TextView) img.findViewById(R.id.title)).getText().toString());
			ImageView view = img.findViewById(R.id.userhelperimg);
			waitFor(() -> view.getDrawable() != null);
		}
	}
}
