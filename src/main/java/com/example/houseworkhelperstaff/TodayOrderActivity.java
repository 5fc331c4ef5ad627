/*
 * Shows a worker's orders as a paged pull-to-refresh list fetched from the server, with the query
 * type and title taken from the "action" extra. onCreate reads the worker id from shared
 * preferences, initView wires the views, then initData posts a JSON query through NetWorkTask,
 * whose onPostExecute appends the returned page to orderslist and rebinds MyOrderAdapter. Each
 * pull raises page by one, and a failed request steps it back. Tapping a row opens
 * OrderDetailActivity, tapping a row's phone area offers to call that number, and two filter
 * buttons open a popup list that writes the chosen label into a TextView.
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
import android.widget.TextView;
import android.widget.Toast;

import com.example.houseworkhelperstaff.bean.QueryWorkerOrdersReqBean;
import com.example.houseworkhelperstaff.bean.QueryWorkerOrdersRespBean;
import com.example.houseworkhelperstaff.bean.UserOrderMoudle;
import com.example.houseworkhelperstaff.conn.HttpConnection;
import com.example.houseworkhelperstaff.util.Common;
import com.example.houseworkhelperstaff.util.TimeHelperParam;
import com.example.houseworkhelperstaff.util.UserInfoHelper;
import com.example.houseworkhelperstaff.widget.PullToRefreshBase;
import com.example.houseworkhelperstaff.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class TodayOrderActivity extends BaseActivity {
	private ListView lv;
	private MyOrderAdapter adapter;
	private ImageView backarr;
	private SharedPreferences sp;
	/**
	 * Worker id from preferences; 0 when none is stored, and sent as is in every query.
	 */
	private Long uid = 0L;
	private String type;
	/**
	 * Page number of the latest request, starting at 1; onPostExecute treats page 1 as the first
	 * load.
	 */
	private int page = 1;
	private PullToRefreshListView pullReflv;
	/**
	 * All pages received so far in arrival order; MyOrderAdapter holds this same list, and row
	 * clicks index into it.
	 */
	private List<UserOrderMoudle> orderslist = new ArrayList<UserOrderMoudle>();
	private TextView head;
	private LinearLayout linprogeess;
	private LinearLayout orderStateldroplist;
	private TextView droplisttext;
	private TextView yuyuetime;
	private LinearLayout ordertimes;

	private PopupWindow mPopWin;
	private ListView rootList;
	private LinearLayout layout;
	private LinearLayout ly_search;
	/**
	 * Labels for the order-state popup; picking one only changes the text of droplisttext.
	 */
	private String[] firstItem = { "全部", "已受理订单", "服务中订单", "已付款订单", "已完成订单" };
	/**
	 * Labels for the appointment-time popup; picking one only changes the text of yuyuetime.
	 */
	private String[] seconItem = { "最近预约", "最早预约" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_list);
		super.init(true);
		sp = getSharedPreferences("timehelper_userinfo", MODE_PRIVATE);
		uid = sp.getLong("userid", 0);
		initView();
		// type is read from the intent inside initView, so initView has to run before this call or
		// the query would go out with a null type.
		initData(page, type);
	}

	private void initView() {
		droplisttext = (TextView) findViewById(R.id.droplisttext);
		yuyuetime = (TextView) findViewById(R.id.yuyuetime);
		backarr = (ImageView) findViewById(R.id.backarr);
		ly_search = (LinearLayout) findViewById(R.id.ly_search);
		linprogeess = (LinearLayout) findViewById(R.id.linprogeess);
		orderStateldroplist = (LinearLayout) findViewById(R.id.orderStateldroplist);
		ordertimes = (LinearLayout) findViewById(R.id.ordertimes);
		ordertimes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The popup is sized from the search bar: its full width and two thirds of its
				// height.
				showPopupWindow(ly_search.getWidth(), ly_search.getHeight(),
						seconItem, yuyuetime);
			}
		});
		orderStateldroplist.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showPopupWindow(ly_search.getWidth(), ly_search.getHeight(),
						firstItem, droplisttext);
			}
		});
		backarr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The action extra is sent as the queryType and also picks the title; values other than
		// "1" to "5" leave the layout's title text unchanged.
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
			head.setText("已付款订单");
		}

		if ("4".equals(type)) {
			head.setText("订单记录");
		}
		if ("5".equals(type)) {
			head.setText("上月明细");
		}
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// position is lowered by one before indexing orderslist, so list position 1 opens
				// the first order.
				UserOrderMoudle ord = orderslist.get(position - 1);
				Intent intent = new Intent(TodayOrderActivity.this,
						OrderDetailActivity.class);
				intent.putExtra("oid", ord.getOrderID());
				intent.putExtra("phone", ord.getUserTelphone());
				startActivity(intent);
			}
		});
	}

	private void initData(int page, String type) {
		String urlStr = TimeHelperParam.location+"workerClientOrdersPhone.action";
		// The three task params are the URL, the "ordersDateList" string and the JSON body, passed
		// in that order to HttpConnection.httpPost.
		NetWorkTask NetTask = new NetWorkTask();
		QueryWorkerOrdersReqBean ordersReq = new QueryWorkerOrdersReqBean();
		ordersReq.setQueryType(type);
		ordersReq.setPageNO(page);
		ordersReq.setWorkerID(uid);
		String jsonStr = Common.tojson(ordersReq);
		NetTask.execute(urlStr, "ordersDateList", jsonStr);
	}

	PullToRefreshBase.OnRefreshListener mOnrefreshListener = new PullToRefreshBase.OnRefreshListener() {
		@Override
		public void onRefresh() {
			// Each pull asks for the next page; orderslist is never cleared, so the new orders
			// land below the old ones.
			page += 1;
			initData(page, type);
		}
	};

	class NetWorkTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... param) {
			return HttpConnection.httpPost(param[0], param[1],
					param[2]);
		}

		@Override
		protected void onPostExecute(String result) {
			// Hides the progress layout shown in onPreExecute before any result branch runs.
			linprogeess.setVisibility(View.GONE);
			QueryWorkerOrdersRespBean resBean = Common.content(result,
					QueryWorkerOrdersRespBean.class);
			if (resBean == null) {
				Toast.makeText(TodayOrderActivity.this, "访问超时，请重试", 2000)
						.show();
				// The failed page is asked for again by the next pull.
				if (page > 1) {
					page--;
				}
				pullReflv.onRefreshComplete();
			} else {
				List<UserOrderMoudle> orders = resBean.getUserOrderMoudleList();
				// A null list on page 1 means there are no orders at all; on a later page it means
				// the previous page was the last one.
				if (orders == null && page == 1) {
					Toast.makeText(TodayOrderActivity.this, "暂无订单", 2000)
							.show();
				} else {
					if (orders != null) {
						orderslist
								.addAll(orderslist.size(),
										orders);
						// The new adapter wraps orderslist itself, so it sees every page appended
						// so far.
						adapter = new MyOrderAdapter(TodayOrderActivity.this,
								orderslist);
						adapter.notifyDataSetChanged();
						lv.setAdapter(adapter);
					} else {
						Toast.makeText(TodayOrderActivity.this, "已加载全部订单", Toast.LENGTH_SHORT)
								.show();
					}
					pullReflv.onRefreshComplete();
				}
			}
		}

		@Override
		protected void onPreExecute() {
			linprogeess.setVisibility(View.VISIBLE);
		}
	}

	public class MyOrderAdapter extends BaseAdapter {
		private Context context;
		private List<UserOrderMoudle> list;
		/**
		 * imgs and type hold the label and icon chosen by the last getView call; each call
		 * overwrites both in the switch. This type is separate from the activity's query type.
		 */
		private int imgs = 0;
		private String type;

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
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row is inflated only when no recycled view is passed in; the holder and the phone
			// listener are kept as view tags so a reused row skips the findViewById lookups.
			LayoutInflater inf = LayoutInflater.from(context);
			ViewHolders h;
			OnClick listener;
			if (convertView == null) {

				h = new ViewHolders();
				convertView = inf.inflate(R.layout.activity_order_list_item,
						null);
				h.orderText = (TextView) convertView
						.findViewById(R.id.orderText);
				h.orderImg = (ImageView) convertView.findViewById(R.id.orderimg);
				h.ordernum = (TextView) convertView.findViewById(R.id.ordernum);
				h.orderState = (TextView) convertView
						.findViewById(R.id.orderstateText);
				h.orderTime = (TextView) convertView
						.findViewById(R.id.ordertime);
				h.orderAddress = (TextView) convertView
						.findViewById(R.id.orderlocation);
				h.orderPhone = (LinearLayout) convertView
						.findViewById(R.id.lin4);
				h.payType = (TextView) convertView.findViewById(R.id.orderpaytype);

				listener = new OnClick();
				h.orderPhone.setOnClickListener(listener);
				// Keyed by the phone layout's id so the listener can be fetched again next to the
				// holder stored under the plain tag.
				convertView.setTag(h.orderPhone.getId(), listener);

				convertView.setTag(h);
			} else {
				h = (ViewHolders) convertView.getTag();
				// A recycled row keeps its listener, and setPhone below rebinds it to this
				// row's phone number.
				listener = (OnClick) convertView.getTag(h.orderPhone.getId());
			}
			UserOrderMoudle order = list.get(position);
			// The first two characters of the bus type pick the label and icon, so busType must be
			// at least two characters long. An unlisted prefix shows neither.
			switch (order.getBusType().substring(0, 2)) {
			// Example: a busType of "2201" gives the prefix "22" and takes this block's "22" case.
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
			h.orderText.setText(type);
			h.orderImg.setImageResource(imgs);
			h.ordernum.setText(order.getOrderID().toString());
			h.orderState.setText(order.getOrderStateName());
			h.orderTime.setText(TimeHelperParam.dateFormate.format(order.getSubTime()));
			h.orderAddress.setText(order.getMyLocation());
			h.payType.setText(order.getPayTypeName());
			// The phone is rebound on every call, so a tap dials the number of the order the row
			// currently shows, not the one it was first built for.
			listener.setPhone(order.getUserTelphone());
			return convertView;
		}

		private class ViewHolders {
			TextView orderText;
			ImageView orderImg;
			TextView ordernum;
			TextView orderState;
			TextView orderTime;
			TextView orderAddress;
			TextView payType;
			LinearLayout orderPhone;
		}

		/**
		 * One listener per row view, created with the row and kept in its tag; phone stays null
		 * until setPhone is called.
		 */
		private class OnClick implements View.OnClickListener {

			String phone;

			public void setPhone(String phone) {
				this.phone = phone;

			}

			@Override
			public void onClick(View v) {
				// Asks before dialing; the neutral button only closes the dialog, and the positive
				// one hands phone to UserInfoHelper.callPhone.
				new AlertDialog.Builder(TodayOrderActivity.this)
						.setTitle("是否拨打帮客电话？").setMessage(phone)
						.setNeutralButton("取消", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						})
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								UserInfoHelper.callPhone(phone,
										TodayOrderActivity.this);
							}
						}).show();

			}
		}

	}

	/**
	 * Builds a new layout, adapter and popup on every open, listing item and writing the chosen
	 * entry into textView.
	 */
	private void showPopupWindow(int width, int height, String[] item,
			TextView textView) {
		layout = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.activity_order_drop_list, null);
		rootList = (ListView) layout.findViewById(R.id.ordercategory);
		CategoryListAdapter cla = new CategoryListAdapter(
				TodayOrderActivity.this, item, textView);
		rootList.setAdapter(cla);
		cla.notifyDataSetChanged();
		// Integer division sets the height, e.g. a 90 px bar gives a 60 px popup; the last
		// argument makes the window focusable.
		mPopWin = new PopupWindow(layout, width, height * 2 / 3, true);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// A PopupWindow with a background drawable can be closed by a touch outside it; 0xb0000000
		// is a translucent black.
		mPopWin.setBackgroundDrawable(dw);
		mPopWin.setFocusable(true);
		// Always anchored under orderStateldroplist with offsets of 5 and 1 pixels, whichever
		// button opened it.
		mPopWin.showAsDropDown(orderStateldroplist, 5, 1);

		mPopWin.update();
	}

	public class CategoryListAdapter extends BaseAdapter {

		private Context context;
		private String[] itemList;
		private TextView textview;

		public CategoryListAdapter(Context context, String[] item,
				TextView textView) {
			this.context = context;
			this.itemList = item;
			this.textview = textView;
		}

		@Override
		public int getCount() {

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
			// Inflates a fresh row for every position without reusing convertView; only the name
			// text listens for clicks, and iv_my is looked up but not changed.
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
				public void onClick(View v) {
					// Writes the choice into the TextView given to this adapter, then closes the
					// shared mPopWin.
					textview.setText(name);
					mPopWin.dismiss();
				}
			});
			return view;
		}

		private class Datalist {
			public TextView mNameTextView;
			public ImageView mImage;
			public ImageView iv_my;
		}
	}

}
