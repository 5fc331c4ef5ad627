/*
 * Taps each row of every price menu in order and checks which screen it starts and which typecode
 * it sends. Then it opens the price page with several typecodes to check its title and, for all
 * but 4200, that its image view gets a drawable.
 */
package com.example.houseworkhelperstaff;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Price menus and the price page. */
public class PriceListTest extends AppTestBase {

	/**
	 * Rows are tapped in this order for every menu. There is no row10, so a tenth target (index 9)
	 * is matched to row11, and a menu with more than ten targets would run past the end of this
	 * array.
	 */
	private static final int[] ROWS = { R.id.row1, R.id.row2, R.id.row3, R.id.row4, R.id.row5, R.id.row6,
			R.id.row7, R.id.row8, R.id.row9, R.id.row11 };

	/** A numeric target is the typecode sent to the price page, else the submenu's class suffix. */
	@Test
	public void everyRowOpensItsTarget() {
		Object[][] menus = {
				{ PriceMenuActivity.class, "1000 4100 TwoWeixiu TwoBaojie" },
				{ PriceMenuActivityTwoWeixiu.class, "TwoWeixiuFangwu TwoWeixiujiadian TwoWeixiushuma TwoWeixiujiaju" },
				{ PriceMenuActivityTwoBaojie.class, "2100 2200 2300" },
				{ PriceMenuActivityTwoWeixiuFangwu.class, "3101 3102 3103 3104" },
				{ PriceMenuActivityTwoWeixiujiadian.class, "3201 3202 3203 3204 3205 3206 3207 3208 3209 3211" },
				{ PriceMenuActivityTwoWeixiujiaju.class, "3401 3402 3403 3405 3207 3208" },
				{ PriceMenuActivityTwoWeixiushuma.class, "3301 3302" } };
		for (Object[] m : menus) {
			@SuppressWarnings("unchecked")
			Activity a = Robolectric.buildActivity((Class<Activity>) m[0]).setup().get();
			String[] targets = ((String) m[1]).split(" ");
			for (int i = 0; i < targets.length; i++) {
				a.findViewById(ROWS[i]).performClick();
				// This takes the oldest started intent not yet read. Reading it right after each
				// click keeps every row paired with its own intent.
				Intent next = shadowOf(a).getNextStartedActivity();
				// For example, "3101" gives code "3101" and PriceDetilActivity. "TwoBaojie" gives
				// a null code and PriceMenuActivityTwoBaojie, so the check below expects no
				// typecode extra.
				String code = targets[i].matches("\\d+") ? targets[i] : null;
				String cls = code != null ? "PriceDetilActivity" : "PriceMenuActivity" + targets[i];
				assertEquals(m[0] + " row " + i, getClass().getPackage().getName() + "." + cls,
						next.getComponent().getClassName());
				assertEquals(code, next.getStringExtra("typecode"));
			}
		}
	}

	@Test
	public void detailTitleFollowsPrefixAndShowsImage() {
		// 3201 and 3101 share a first digit but expect different titles, so the title cannot rest
		// on the first digit alone.
		String[][] cases = { { "1000", "搬家" }, { "4100", "开/换锁" }, { "3201", "维修" }, { "4200", "保洁" },
				{ "3101", "价格表" } };
		for (String[] c : cases) {
			PriceDetilActivity a = Robolectric.buildActivity(PriceDetilActivity.class,
					new Intent().putExtra("typecode", c[0])).setup().get();
			assertEquals(c[1], ((TextView) a.findViewById(R.id.title)).getText().toString());
			if (!c[0].equals("4200")) {
				ImageView img = a.findViewById(R.id.priceImg);
				waitFor(() -> img.getDrawable() != null);
			}
		}
	}
}
