/*
 * Exercises the paged pull-to-refresh screens. open commits a worker id and starts a screen with
 * an action extra, and listOf waits until the inner ListView's adapter holds an exact row count.
 * pull sends a synthetic down, drag and release, and failedPull checks the failure path and then
 * resets TimeHelperParam.location. Row counts include the header row, so 6 rows mean five items.
 * Each further successful pull must add rows until a toast says all is loaded.
 */
package com.example.houseworkhelperstaff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import java.time.LocalDate;
import java.time.YearMonth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.example.houseworkhelperstaff.bean.UserOrderMoudle;
import com.example.houseworkhelperstaff.util.TimeHelperParam;
import com.example.houseworkhelperstaff.widget.PullToRefreshListView;

/** The paged pull-to-refresh screens: order lists, last month, customer reviews, and news. */
public class ListScreensTest extends AppTestBase {

	private static <T extends Activity> T open(Class<T> c, long worker, String action) {
		prefs().edit().putLong("userid", worker).commit();
		Intent i = new Intent(RuntimeEnvironment.getApplication(), c).putExtra("action", action);
		return Robolectric.buildActivity(c, i).setup().visible().get();
	}

	/** Rows counted with the pull header, which is list row 0. */
	private static ListView listOf(Activity a, int id, int rows) {
		ListView lv = ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
		// Waiting for an exact count, not just a non-empty list, lets a test wait for one
		// particular page to land, such as 7 rows after a pull from 6.
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == rows);
		return lv;
	}

	/** Drags down from the top past the header and lets go. */
	private static void pull(Activity a, int id) {
		View v = a.findViewById(id);
		// Each pair is an action and a y value: down at y 0, then move and up at y 500, all at x
		// 10 with zero down and event times.
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, 500 }, { MotionEvent.ACTION_UP, 500 } }) {
			v.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 10, e[1], 0));
		}
	}

	/** A pull that gets no readable answer toasts, hides the progress view and ends the refresh;
	 * the app is then pointed back at the server. */
	private static void failedPull(Activity a, int list, int progress) {
		pull(a, list);
		waitForToast("访问超时，请重试");
		assertEquals(View.GONE, a.findViewById(progress).getVisibility());
		// The later pulls in the calling test depend on this reset to reach server.root() again.
		TimeHelperParam.location = server.root();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void todayOrdersPageDropListsOpenAndDial() throws Exception {
		TodayOrderActivity a = open(TodayOrderActivity.class, 1001, "1");
		assertEquals("今日分配订单", ((TextView) a.findViewById(R.id.title)).getText().toString());
		// Six rows are the header plus five orders on the first page.
		ListView lv = listOf(a, R.id.orderslv, 6);
		// A tap on the pull header is no item click, since row 0 has no order.
		assertFalse(lv.getAdapter().isEnabled(0));
		// Newest first: today's 16:30 order, a cancelled 居家养护 (busType 23xx) one.
		View row = lv.getAdapter().getView(1, null, lv);
		assertEquals("居家养护", text(row, R.id.orderText));
		assertEquals(R.drawable.icon_jiaju, shadowOf(((ImageView) row.findViewById(R.id.orderimg)).getDrawable()).getCreatedFromResId());
		assertEquals("5006", text(row, R.id.ordernum));
		assertEquals("已取消", text(row, R.id.orderstateText));
		assertEquals(LocalDate.now() + " 16:30", text(row, R.id.ordertime));
		assertEquals("丰台区南三环西路16号", text(row, R.id.orderlocation));
		assertEquals("在线支付", text(row, R.id.orderpaytype));

		// A pull with no answer ends the refresh, and the next pull asks for the same page.
		noAnswer();
		failedPull(a, R.id.orderslv, R.id.linprogeess);
		pull(a, R.id.orderslv);
		// The count rising from 6 to 7 shows that the page that failed is loaded now. The next
		// pull finds nothing more and gets the all-loaded toast.
		listOf(a, R.id.orderslv, 7);
		pull(a, R.id.orderslv);
		waitForToast("已加载全部订单");

		// Each pair is a drop-down trigger and the text view that must show the picked entry.
		// Entry 1 of the popup list is picked each time, which gives the two texts checked after
		// the loop.
		int[][] drops = { { R.id.orderStateldroplist, R.id.droplisttext }, { R.id.ordertimes, R.id.yuyuetime } };
		for (int[] d : drops) {
			a.findViewById(d[0]).performClick();
			PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			ListAdapter items = ((ListView) pw.getContentView().findViewById(R.id.ordercategory)).getAdapter();
			View name = items.getView(1, null, null).findViewById(R.id.name);
			String picked = ((TextView) name).getText().toString();
			// The click goes to the entry's name view, and that sets the text and dismisses the
			// popup.
			name.performClick();
			assertEquals(picked, text(a.getWindow().getDecorView(), d[1]));
			assertFalse(pw.isShowing());
		}
		assertEquals("已受理订单", text(a.getWindow().getDecorView(), R.id.droplisttext));
		assertEquals("最早预约", text(a.getWindow().getDecorView(), R.id.yuyuetime));

		// Position 1 is the first order below the header, and the detail intent must carry that
		// order's id and customer phone.
		lv.performItemClick(row, 1, 0);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(5006L, detail.getLongExtra("oid", 0));
		assertEquals("13911110006", detail.getStringExtra("phone"));

		// The row's lin4 area asks before dialing, the same confirm-then-call path as the detail
		// screen's credit-row button.
		row.findViewById(R.id.lin4).performClick();
		assertAsksThenDials(a, "13911110006");
	}

	@Test
	public void ordersByTypeTitlesAndNoOrders() {
		// Each row is the action, the expected title and the row count including the header.
		// Action 3 lists three orders for worker 1001.
		String[][] cases = { { "2", "待付款订单", "6" }, { "3", "已付款订单", "4" }, { "4", "订单记录", "6" } };
		for (String[] c : cases) {
			TodayOrderActivity a = open(TodayOrderActivity.class, 1001, c[0]);
			assertEquals(c[1], ((TextView) a.findViewById(R.id.title)).getText().toString());
			listOf(a, R.id.orderslv, Integer.parseInt(c[2]));
		}
		// Worker 1002 has no paid orders.
		open(TodayOrderActivity.class, 1002, "3");
		waitForToast("暂无订单");
	}

	@Test
	public void lastMonthShowsMonthCountMoneyAndPages() throws Exception {
		LastMonthOrderActivity a = open(LastMonthOrderActivity.class, 1001, "5");
		listOf(a, R.id.orderslv, 6);
		// The stand-in dates "yesterday" orders (5007-5009) in last month when today is the 1st.
		boolean first = LocalDate.now().getDayOfMonth() == 1;
		YearMonth last = YearMonth.now().minusMonths(1);
		assertEquals("上月明细", ((TextView) a.findViewById(R.id.title)).getText().toString());
		assertEquals(last.getYear() + "年" + last.getMonthValue() + "月", ((TextView) a.findViewById(R.id.mydate)).getText().toString());
		// Six orders; the money leaves out the cancelled 5014.
		assertEquals(first ? "9" : "6", ((TextView) a.findViewById(R.id.ordernum)).getText().toString());
		// On the 1st of the month the three extra orders add 260.5, so 805.5 becomes 1066.0.
		assertEquals(first ? "1066.0" : "805.5", ((TextView) a.findViewById(R.id.jiaoyinum)).getText().toString());
		// This failure is an HTML reply rather than no reply, and failedPull expects the same
		// toast for both.
		answer("<html>502 Bad Gateway</html>");
		failedPull(a, R.id.orderslv, R.id.linprogeess);
		pull(a, R.id.orderslv);
		// After the first-page wait for 6, the next page gives 7 rows, or 10 on the 1st, when it
		// holds four orders.
		ListView lv = listOf(a, R.id.orderslv, first ? 10 : 7);
		// A row opens its detail with the customer's phone, as the other order lists do.
		lv.performItemClick(null, 1, 0);
		// The expected phone is read from the adapter's item, so the check holds whichever order
		// sits first.
		assertEquals(((UserOrderMoudle) lv.getAdapter().getItem(1)).getUserTelphone(),
				shadowOf(a).getNextStartedActivity().getStringExtra("phone"));
	}

	@Test
	public void reviewsPagedWithMaskedPhone() throws Exception {
		CustomerFeedBackActivity a = open(CustomerFeedBackActivity.class, 1001, null);
		ListView lv = listOf(a, R.id.newsreflist, 6);
		View row = lv.getAdapter().getView(1, null, lv);
		// Only the tail 0001 of the reviewer's number stays visible; the rest is masked with
		// asterisks.
		assertEquals("*******0001", text(row, R.id.feeduser));
		assertEquals(LocalDate.now() + " 12:00", text(row, R.id.feeduserdate));
		assertEquals(5f, ((RatingBar) row.findViewById(R.id.ratingBar1)).getRating(), 0f);
		assertEquals("打扫得很干净，准时到达。", text(row, R.id.feedcontent));
		noAnswer();
		failedPull(a, R.id.newsreflist, R.id.feedbacksprogress);
		pull(a, R.id.newsreflist);
		// This page brings the list from 6 to 9 rows, and the pull after it reports everything
		// loaded.
		listOf(a, R.id.newsreflist, 9);
		pull(a, R.id.newsreflist);
		waitForToast("已加载全部");
		assertEquals(View.GONE, a.findViewById(R.id.feedbacksprogress).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.feedbackjiazai).getVisibility());

		// No worker 1003, so no reviews.
		open(CustomerFeedBackActivity.class, 1003, null);
		waitForToast("暂无评价");
	}

	@Test
	public void newsListShowsTitleTextAndImage() {
		NewsListActivity a = open(NewsListActivity.class, 1001, null);
		ListView lv = listOf(a, R.id.newsreflist, 4);
		View row = lv.getAdapter().getView(1, null, lv);
		assertEquals("春季保洁服务上线", text(row, R.id.newstitle));
		assertEquals("2026-03-01", text(row, R.id.newstime));
		assertEquals("新增窗户深度清洁项目，欢迎接单。", text(row, R.id.newdetail));
		ImageView img = (ImageView) row.findViewById(R.id.titleimg);
		// The news image is filled in asynchronously, so only a non-null drawable is awaited and
		// its pixels are not checked.
		waitFor(() -> img.getDrawable() != null);
	}
}
