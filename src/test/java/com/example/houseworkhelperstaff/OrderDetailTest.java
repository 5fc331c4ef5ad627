/*
 * Checks how OrderDetailActivity lays out an order by its state and the customer's credit level.
 * open starts the screen with an order id and phone, then waits until the state text is filled.
 * assertProgress checks the four progress icons and labels and which of four credit bars is
 * visible, with its star count. The tests cover an in-service order with pay and two call buttons,
 * a table of other states, a failing reply, and a cancelled order.
 */
package com.example.houseworkhelperstaff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** OrderDetailActivity: progress, buttons, person row and credit bar by the order's state and level. */
public class OrderDetailTest extends AppTestBase {

	/**
	 * PICS, TXTS, ON and OFF are parallel by progress step, so index i is step i + 1. BARS is
	 * indexed by credit bar, not by step.
	 */
	private static final int[] PICS = { R.id.jindupic1, R.id.jindupic2, R.id.jindupic3, R.id.jindupic4 };
	private static final int[] TXTS = { R.id.jindutxt1, R.id.jindutxt2, R.id.jindutxt3, R.id.jindutxt4 };
	private static final int[] ON = { R.drawable.icon_jindu1, R.drawable.icon_jindu2, R.drawable.icon_jindu3, R.drawable.icon_jindu4 };
	private static final int[] OFF = { R.drawable.icon_jindu1_2, R.drawable.icon_jindu2_2, R.drawable.icon_jindu3_2, R.drawable.icon_jindu4_2 };
	private static final int[] BARS = { R.id.xinyubar, R.id.xinyubar1, R.id.xinyubar2, R.id.xinyubar3 };

	private static OrderDetailActivity open(long oid) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
				.putExtra("oid", oid).putExtra("phone", "13911119999");
		OrderDetailActivity a = Robolectric.buildActivity(OrderDetailActivity.class, i).setup().get();
		// Waiting on the state text ensures the order reply has been applied before any check
		// runs.
		waitFor(() -> text(a, R.id.orderState).length() > 0);
		return a;
	}

	private static String text(OrderDetailActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static int shown(OrderDetailActivity a, int id) {
		return a.findViewById(id).getVisibility();
	}

	/** Only step `step` (1-4) has its highlighted icon and red label; the person row shows bar `bar` at `stars`. */
	private static void assertProgress(OrderDetailActivity a, int step, int bar, int stars) {
		// A label counts as highlighted only when its current text colour equals the fontred
		// colour.
		int red = a.getResources().getColor(R.color.fontred);
		for (int i = 0; i < 4; i++) {
			ImageView pic = (ImageView) a.findViewById(PICS[i]);
			assertEquals(i == step - 1 ? ON[i] : OFF[i], shadowOf(pic.getDrawable()).getCreatedFromResId());
			assertEquals(i == step - 1, ((TextView) a.findViewById(TXTS[i])).getCurrentTextColor() == red);
			// Exactly one of the four bars may be visible: the one at index bar, and all the
			// others must be GONE.
			assertEquals(i == bar ? View.VISIBLE : View.GONE, shown(a, BARS[i]));
		}
		assertEquals(stars, ((RatingBar) a.findViewById(BARS[bar])).getProgress());
	}

	@Test
	public void inServiceOrderShowsPayAndDialsBothNumbers() {
		OrderDetailActivity a = open(5003);
		// State 2, customer credit level 150 (the second bar, 4 stars).
		assertProgress(a, 2, 1, 4);
		assertEquals("服务中", text(a, R.id.orderState));
		assertEquals(LocalDate.now() + " 10:00", text(a, R.id.orderTime));
		assertEquals("东城区东单北大街5号", text(a, R.id.orderAddress));
		assertEquals("3201", text(a, R.id.orderType));
		assertEquals("孙先生", text(a, R.id.wname));
		assertEquals(View.VISIBLE, shown(a, R.id.zhifu));
		assertEquals(View.GONE, shown(a, R.id.pingjia));
		assertEquals(View.VISIBLE, shown(a, R.id.xinyuphone));

		a.findViewById(R.id.callphone).performClick();
		// callphone dials the serv_phone string resource at once, with no confirm step.
		assertEquals("tel:" + a.getString(R.string.serv_phone), shadowOf(a).getNextStartedActivity().getDataString());

		a.findViewById(R.id.xinyuphone).performClick();
		// xinyuphone asks first, then dials the phone passed in the intent extra.
		assertAsksThenDials(a, "13911119999");
	}

	@Test
	public void otherStatesPickStepButtonsAndCreditBar() {
		// {oid, step, zhifu, pingjia, person row, bar, stars}: levels 2, 300, 4000.
		int[][] cases = { { 5001, 1, View.GONE, View.GONE, View.GONE, 0, 1 },
				{ 5008, 3, View.GONE, View.VISIBLE, View.VISIBLE, 2, 1 },
				{ 5013, 4, View.GONE, View.GONE, View.VISIBLE, 3, 5 } };
		for (int[] c : cases) {
			OrderDetailActivity a = open(c[0]);
			assertProgress(a, c[1], c[5], c[6]);
			assertEquals(c[2], shown(a, R.id.zhifu));
			assertEquals(c[3], shown(a, R.id.pingjia));
			assertEquals(c[4], shown(a, R.id.xinyuphone));
		}
	}

	@Test
	public void unreadableReplyToastsAndClosesLoadingDialog() throws Exception {
		answer("<html>502 Bad Gateway</html>");
		// This intent carries only the oid. The loading dialog shown during the request must be
		// closed once the failure toast appears.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("oid", 5003L);
		Robolectric.buildActivity(OrderDetailActivity.class, i).setup();
		waitForToast("访问超时，请重试");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void cancelledOrderSwapsProgressAndHidesNamelessPerson() {
		OrderDetailActivity a = open(5006);
		assertEquals("已取消", text(a, R.id.orderState));
		// For a cancelled order the progress block linearLayout2 is hidden and linearLayout4 is
		// shown in its place.
		assertEquals(View.GONE, shown(a, R.id.linearLayout2));
		assertEquals(View.VISIBLE, shown(a, R.id.linearLayout4));
		assertEquals(View.GONE, shown(a, R.id.zhifu));
		assertEquals(View.GONE, shown(a, R.id.pingjia));
		// worker_line is INVISIBLE rather than GONE, so it keeps its space in the layout.
		assertEquals(View.INVISIBLE, shown(a, R.id.worker_line));
	}
}
