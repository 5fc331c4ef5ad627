/*
 * Shows a worker's monthly order detail: an order count, a money total, a month label and a paged
 * list of orders. onCreate reads the stored user id, initView wires the views and picks the title
 * from the "action" extra, and initData posts a page request through NetWorkTask. onPostExecute
 * fills the summary and appends each returned page to the shared orderslist, while the pull
 * listener advances the shared page counter for the next request. The two drop-down menus only
 * relabel their text views. Tapping a row opens the order detail, and tapping a row's phone area
 * asks before dialling.
 */
package com.example.houseworkhelperstaff;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.houseworkhelperstaff.bean.LastMonthDetailReqBean;
import com.example.houseworkhelperstaff.bean.LastMonthDetailRespBean;
import com.example.houseworkhelperstaff.bean.UserOrderMoudle;
import com.example.houseworkhelperstaff.conn.HttpConnection;
import com.example.houseworkhelperstaff.util.Common;
import com.example.houseworkhelperstaff.util.TimeHelperParam;
import com.example.houseworkhelperstaff.util.UserInfoHelper;
import com.example.houseworkhelperstaff.widget.PullToRefreshBase;
import com.example.houseworkhelperstaff.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 上月明细
 * 
 */
public class LastMonthOrderActivity extends BaseActivity {
	private LinearLayout layout;
	private LinearLayout orderStateldroplist, ordertimes, linprogeess;
	// 返回
	private ImageView backarr;
	private PullToRefreshListView pullReflv;
	private TextView yuyuetime, droplisttext, head, ordernum, jiaoyinum,
			mydate;
	private ListView lv, rootList;
	private RelativeLayout mingxiRel;
	// 弹框
	private PopupWindow mPopWin;
	private LinearLayout ly_search;

	/**
	 * Preferences file from which onCreate reads the logged-in worker's id; an absent id leaves
	 * uid at 0.
	 */
	private SharedPreferences sp;
	// 用户ID
	private Long uid = 0L;
	// 个人主页跳转区分
	private String type;
	/**
	 * Page number of the last requested page, starting at 1; the pull listener raises it and a
	 * failed reply lowers it again.
	 */
	private int page = 1;
	private MyOrderAdapter adapter;
	/**
	 * Every loaded row, in arrival order; later pages are appended and nothing is cleared, so the
	 * click handler indexes into this list.
	 */
	private List<UserOrderMoudle> orderslist = new ArrayList<UserOrderMoudle>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_list);
		super.init(true);
		sp = getSharedPreferences("timehelper_userinfo", MODE_PRIVATE);
		uid = sp.getLong("userid", 0);
		initView();
		// initView must run first because it sets type from the intent and creates the views that
		// the network callback writes to.
		initData(page, type);

	}

	private void initView() {
		mingxiRel = (RelativeLayout) findViewById(R.id.mingxiRel);
		mingxiRel.setVisibility(View.VISIBLE);
		ordernum = (TextView) findViewById(R.id.ordernum);
		mydate = (TextView) findViewById(R.id.mydate);
		jiaoyinum = (TextView) findViewById(R.id.jiaoyinum);
		droplisttext = (TextView) findViewById(R.id.droplisttext);
		yuyuetime = (TextView) findViewById(R.id.yuyuetime);
		backarr = (ImageView) findViewById(R.id.backarr);
		ly_search = (LinearLayout) findViewById(R.id.ly_search);
		linprogeess = (LinearLayout) findViewById(R.id.linprogeess);
		orderStateldroplist = (LinearLayout) findViewById(R.id.orderStateldroplist);
		ordertimes = (LinearLayout) findViewById(R.id.ordertimes);

		ordertimes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Both menus are sized from the search bar, so the popup is as wide as the bar and
				// two thirds of its height.
				showPopupWindow(ly_search.getWidth(), ly_search.getHeight(),
						seconItem, yuyuetime);
			}
		});
		orderStateldroplist.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showPopupWindow(ly_search.getWidth(), ly_search.getHeight(),
						firstItem, droplisttext);
			}
		});
		backarr.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				LastMonthOrderActivity.this.finish();
			}
		});

		// The "action" extra selects one of five titles; any other value keeps the layout's
		// default title.
		type = getIntent().getStringExtra("action");
		pullReflv = (PullToRefreshListView) findViewById(R.id.orderslv);
		pullReflv.setOnRefreshListener(mOnrefreshListener);
		lv = pullReflv.getRefreshableView();
		head = (TextView) findViewById(R.id.title);
		if ("1".equals(type)) {
			head.setText("今日分配订单");
		}
		if ("2".equals(type)) {
			head.setText("待付款订单");
		}
		if ("3".equals(type)) {
			head.setText("服务未完成订单");
		}
		if ("4".equals(type)) {
			head.setText("订单记录");
		}
		if ("5".equals(type)) {
			head.setText("上月明细");
		}
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// List positions are one ahead of orderslist indexes, so the row at position 1
				// opens orderslist element 0.
				UserOrderMoudle ord = orderslist.get(arg2 - 1);
				Intent intent = new Intent(LastMonthOrderActivity.this,
						OrderDetailActivity.class);
				intent.putExtra("oid", ord.getOrderID());
				intent.putExtra("phone", ord.getUserTelphone());
				startActivity(intent);
			}
		});
	}

	/**
	 * 上拉加载更多
	 */
	PullToRefreshBase.OnRefreshListener mOnrefreshListener = new PullToRefreshBase.OnRefreshListener() {

		@Override
		public void onRefresh() {
			// Each pull asks for the next page and appends it (a failed page steps page back).
			// Rows already loaded are never reloaded.
			page++;
			initData(page, type);
		}
	};

	/**
	 * 请求订单数据
	 * 
	 * @param page
	 * @param type
	 * 
	 */
	private void initData(int page, String type) {

		// The parameter page shadows the field, so the request uses exactly the number passed in.
		String urlStr = TimeHelperParam.location + "workerClientOrdersPhone.action";
		NetWorkTask NetTask = new NetWorkTask();
		LastMonthDetailReqBean detailReq = new LastMonthDetailReqBean();
		detailReq.setPageNO(page);
		detailReq.setWorkerID(uid);
		String jsonStr = Common.tojson(detailReq);
		// Arguments are URL, action name and JSON body, in the order doInBackground passes them to
		// httpPost.
		NetTask.execute(urlStr, "lastMonthDetail", jsonStr);

	}

	// 订单状态筛选项
	private String[] firstItem = { "全部", "已受理订单", "服务中订单", "已付款订单", "已完成订单" };
	// 预约时间排序项
	private String[] seconItem = { "最近预约", "最早预约" };

	/**
	 * 弹框
	 * 
	 * @param width
	 * @param height
	 */
	private void showPopupWindow(int width, int height, String[] item,
			TextView textView) {

		layout = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.activity_order_drop_list, null);
		rootList = (ListView) layout.findViewById(R.id.ordercategory);
		CategoryListAdapter categoryAdapter = new CategoryListAdapter(this,
				item, textView);
		rootList.setAdapter(categoryAdapter);
		categoryAdapter.notifyDataSetChanged();
		// The height is computed as height * 2 / 3 in integer arithmetic, so a 100-pixel bar gives
		// a 66-pixel popup. The window is always anchored below the status drop-down, whichever
		// menu opened it.
		mPopWin = new PopupWindow(layout, width, height * 2 / 3, true);
		ColorDrawable background = new ColorDrawable(0xb0000000);
		mPopWin.setBackgroundDrawable(background);
		// A focusable popup receives key events such as Back while it is shown.
		mPopWin.setFocusable(true);
		mPopWin.showAsDropDown(orderStateldroplist, 5, 1);
		mPopWin.update();

	}

	/**
	 * 这个是弹框的自定义适配器
	 * 
	 * 
	 */
	public class CategoryListAdapter extends BaseAdapter {
		// 上下文、菜单项和选中后要更新的文本框
		private Context context;
		private TextView textview;
		private String[] itemList;

		public CategoryListAdapter(Context context, String[] item,
				TextView textView) {
			this.context = context;
			this.itemList = item;
			this.textview = textView;
		}

		@Override
		public int getCount() {
			// 项目数为菜单项数组的长度
			return itemList.length;
		}

		@Override
		public Object getItem(int position) {
			return itemList[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call, with no view reuse, which is cheap for menus of
			// two to five items.
			Datalist data = new Datalist();
			View view = LayoutInflater.from(context).inflate(
					R.layout.activity_drop_list_item, null);
			data.mNameTextView = (TextView) view.findViewById(R.id.name);
			data.mImage = (ImageView) view.findViewById(R.id.haschild);
			data.iv_my = (ImageView) view.findViewById(R.id.iv_my);
			final String name = itemList[position];
			data.mNameTextView.setText(name);
			data.mImage.setVisibility(View.VISIBLE);
			data.mNameTextView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Choosing an item only sets the label and closes the popup that
					// showPopupWindow created last; no new data is requested here.
					textview.setText(name);
					mPopWin.dismiss();
				}
			});

			return view;
		}

		/**
		 * Plain holder for the three views of a menu row.
		 */
		private class Datalist {
			public TextView mNameTextView;
			public ImageView mImage;
			public ImageView iv_my;
		}
	}

	/**
	 * 请求上月明细并刷新列表
	 */
	class NetWorkTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... param) {
			// Runs off the main thread; the reply string, or whatever httpPost returns on failure,
			// goes straight to onPostExecute.
			return HttpConnection.httpPost(param[0], param[1],
					param[2]);
		}

		@Override
		protected void onPostExecute(String result) {
			// The envelope's content is itself a JSON string holding the month detail. No reply,
			// or one that can't be read, is reported as a timeout.
			linprogeess.setVisibility(View.GONE);
			LastMonthDetailRespBean resBean = Common.content(result,
					LastMonthDetailRespBean.class);
			if (resBean == null) {
				Toast.makeText(LastMonthOrderActivity.this, "访问超时，请重试", 2000)
						.show();
				// The failed page is asked for again by the next pull.
				if (page > 1) {
					page--;
				}
				pullReflv.onRefreshComplete();
			} else {
				// The summary fields are overwritten by every reply, so they always show the
				// newest page's values.
				ordernum.setText(resBean.getOrdersNumber() + "");
				jiaoyinum.setText(resBean.getDealMoney() + "");
				mydate.setText(resBean.getMonthStr() + "");
				List<UserOrderMoudle> orders = resBean.getUserOrderMoudleList();

				// An empty first page only shows a toast; the list keeps whatever it already
				// holds.
				if (orders == null && page == 1) {
					Toast.makeText(LastMonthOrderActivity.this, "暂无订单", 2000)
							.show();
				} else {

					if (orders != null) {
						// New rows go after the existing ones, so two pages of 10 orders give 20
						// rows. The adapter is rebuilt over the same list and set again on the
						// list view.
						orderslist.addAll(orderslist.size(), orders);
						adapter = new MyOrderAdapter(LastMonthOrderActivity.this,
								orderslist);
						adapter.notifyDataSetChanged();
						lv.setAdapter(adapter);
					} else {

						// A later page with no orders means everything is loaded. page is not
						// stepped back here, so the next pull asks for the page after it.
						Toast.makeText(LastMonthOrderActivity.this, "已加载全部订单",
								Toast.LENGTH_SHORT).show();
					}
					pullReflv.onRefreshComplete();
				}
			}
		}

		@Override
		protected void onPreExecute() {
			// The progress bar shows before each request and is hidden first thing in
			// onPostExecute.
			linprogeess.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 订单适配器
	 * 
	 */
	public class MyOrderAdapter extends BaseAdapter {

		private Context context;
		private List<UserOrderMoudle> list;

		public MyOrderAdapter(Context cont, List<UserOrderMoudle> listdata) {
			this.context = cont;
			this.list = listdata;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; the click handler uses the position, not this id.
			return 0;
		}

		/**
		 * ViewHolders
		 * 
		 * 
		 */
		private class ViewHolders {
			TextView orderText, ordernum, orderState, orderTime, orderAddress;
			ImageView orderImg;
			LinearLayout orderPhone;
		}

		/**
		 * Label and icon chosen for the row being bound. They are shared across calls but reset by
		 * the switch on every getView, with the default case clearing both.
		 */
		private String type;
		private int imgs = 0;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(context);
			ViewHolders holder;
			OnClick listener;
			if (convertView == null) {
				holder = new ViewHolders();
				// A new row gets its holder and its own phone listener, so each recycled view
				// keeps one listener.
				convertView = inflater.inflate(
						R.layout.activity_order_list_item, null);
				holder.orderText = (TextView) convertView
						.findViewById(R.id.orderText);
				holder.orderImg = (ImageView) convertView
						.findViewById(R.id.orderimg);
				holder.ordernum = (TextView) convertView
						.findViewById(R.id.ordernum);
				holder.orderState = (TextView) convertView
						.findViewById(R.id.orderstateText);
				holder.orderTime = (TextView) convertView
						.findViewById(R.id.ordertime);
				holder.orderAddress = (TextView) convertView
						.findViewById(R.id.orderlocation);
				holder.orderPhone = (LinearLayout) convertView
						.findViewById(R.id.lin4);
				listener = new OnClick();
				holder.orderPhone.setOnClickListener(listener);
				// The listener is stored under the phone view's id as a keyed tag, apart from the
				// holder kept in the plain tag, so both survive recycling.
				convertView.setTag(holder.orderPhone.getId(), listener);
				convertView.setTag(holder);
			} else {
				// A recycled row returns its holder and listener instead of looking up views
				// again.
				holder = (ViewHolders) convertView.getTag();
				listener = (OnClick) convertView.getTag(holder.orderPhone
						.getId());
			}
			UserOrderMoudle order = list.get(position);
			// The first two characters of the bus type pick the label and icon, so a code shorter
			// than two characters makes substring throw. An unlisted prefix shows neither.
			switch (order.getBusType().substring(0, 2)) {
			// Example: a bus type starting with "21" shows 日常保洁 with the icon_dala icon.
			case "11":
				type = "小型面包";
				imgs = R.drawable.mb;
				break;
			case "12":
				type = "金杯";
				imgs = R.drawable.jb;
				break;
			case "13":
				type = "箱货";
				imgs = R.drawable.xh;
				break;
			case "21":
				type = "日常保洁";
				imgs = R.drawable.icon_dala;
				break;
			case "22":
				type = "深度保洁";
				imgs = R.drawable.icon_shendu;
				break;
			case "23":
				type = "居家养护";
				imgs = R.drawable.icon_jiaju;
				break;
			case "31":
				type = "房屋维修";
				imgs = R.drawable.fangwuweixiu;
				break;
			case "32":
				type = "家电维修";
				imgs = R.drawable.weixiu;
				break;
			case "33":
				type = "数码维修";
				imgs = R.drawable.weixiu;
				break;
			case "34":
				type = "建材维修";
				imgs = R.drawable.jiadianweixiu;
				break;
			case "41":
				type = "民用锁";
				imgs = R.drawable.ms;
				break;
			case "42":
				type = "车锁";
				imgs = R.drawable.cs;
				break;
			case "43":
				type = "保险锁";
				imgs = R.drawable.bc;
				break;
			default:
				type = null;
				imgs = 0;
				break;
			}
			holder.orderText.setText(type);
			holder.orderImg.setImageResource(imgs);
			holder.ordernum.setText(order.getOrderID().toString());
			holder.orderState.setText(order.getOrderStateName());
			// The submit time is printed with the shared formatter from TimeHelperParam.
			holder.orderTime.setText(TimeHelperParam.dateFormate
					.format(order.getSubTime()));
			holder.orderAddress.setText(order.getMyLocation());
			// Rebinding updates the listener's number, so a recycled row dials the order it now
			// shows, not an earlier one.
			listener.setPhone(order.getUserTelphone());

			return convertView;
		}

		/**
		 * 电话点击事件
		 * 
		 * 
		 */
		private class OnClick implements View.OnClickListener {
			/**
			 * Number set by getView during each bind and read when the dialog is confirmed.
			 */
			String phone;

			public void setPhone(String phone) {
				this.phone = phone;
			}

			@Override
			public void onClick(View arg0) {
				// The dialog shows the number as its message; the cancel button only closes it,
				// and the confirm button hands the number to UserInfoHelper.callPhone.
				new AlertDialog.Builder(LastMonthOrderActivity.this)
						.setTitle("是否拨打帮客电话？")
						.setMessage(phone)
						.setNeutralButton("取消",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {

									}
								})
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int whichButton) {
										UserInfoHelper.callPhone(phone,
												LastMonthOrderActivity.this);

									}

								}).show();
			}

		}

	}

}
