/*
 * Shows one order's detail to staff. It reads an order id and a phone number from the launching
 * intent and binds the views, then posts the id as JSON on a background task and fills the screen
 * when the reply arrives. The task's pre-step shows a progress dialog, and cancelling that dialog
 * cancels the task through the shared task field. Its post-step parses the reply and hands the
 * order to setUI. setUI maps the order state to a highlighted progress step and to which buttons
 * show, and maps the credit level to one of four rating bars with one to five steps. init must run
 * before the request, because setUI writes only to views that init looked up.
 */
package com.example.houseworkhelperstaff;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.houseworkhelperstaff.bean.QueryWorkerOrdersReqBean;
import com.example.houseworkhelperstaff.bean.UserInfoOrderDetailReqBean;
import com.example.houseworkhelperstaff.bean.UserInfoOrderDetailRespBean;
import com.example.houseworkhelperstaff.bean.UserOrderDetailMoudle;
import com.example.houseworkhelperstaff.conn.HttpConnection;
import com.example.houseworkhelperstaff.util.Common;
import com.example.houseworkhelperstaff.util.ImageLoader;
import com.example.houseworkhelperstaff.util.TimeHelperParam;
import com.example.houseworkhelperstaff.util.UserInfoHelper;

public class OrderDetailActivity extends Activity {
	private LinearLayout linearLayout2,linearLayout4,worker_line,xinyuphone;
	/**
	 * oid comes from the intent and is 0 when the extra is missing; worker_id is filled from the
	 * server reply in setUI.
	 */
	private Long oid,worker_id;
	/**
	 * phone is the intent-supplied number offered by the call confirmation dialog.
	 */
	private String phone,oidNum;
	private ImageView pic_progress1,pic_progress2,pic_progress3,pic_progress4;
	private TextView ord_state,ord_time,ord_address,ord_type;
	private TextView txt_progress1,txt_progress2,txt_progress3,txt_progress4;
	private ImageView workerpic,backarr,callphone;
	private TextView wname,baseinfo;
	private RatingBar rbar,rbar1,rbar2,rbar3;
	private ProgressDialog progressDialog;
	private Button zhifu,pingjia;
	/**
	 * Set by getNetData before execute; the progress dialog's cancel listener cancels whatever
	 * task this holds.
	 */
	GetOrderDetailTask task;
	/**
	 * Starts empty and is replaced by the order parsed from the server reply.
	 */
	UserOrderDetailMoudle detailOrd = new UserOrderDetailMoudle();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		init();
		getNetData();
	}

	/**
	 * The intent extras, the back button and the service-call button are always handled, but the
	 * order views are looked up only when oid is nonzero.
	 */
	private void init() {
		Intent intent=getIntent();
		oid=intent.getLongExtra("oid", 0);
		oidNum = intent.getStringExtra("oidNum");
		phone = intent.getStringExtra("phone");
		callphone = (ImageView) findViewById(R.id.callphone);
		backarr = (ImageView) findViewById(R.id.backarr);
		backarr.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
				
			}
		});
		callphone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This local phone shadows the field, so this button dials the service number from
				// resources, not the number passed in the intent.
				String phone = OrderDetailActivity.this.getResources().getString(R.string.serv_phone);
				UserInfoHelper.callPhone(phone, OrderDetailActivity.this);
			}
		});
		// A missing or zero order id skips binding the order views, so those fields stay null.
		if(oid!=0){
			linearLayout2=(LinearLayout) findViewById(R.id.linearLayout2);
			linearLayout4=(LinearLayout) findViewById(R.id.linearLayout4);
			worker_line = (LinearLayout) findViewById(R.id.worker_line);
			xinyuphone = (LinearLayout) findViewById(R.id.xinyuphone);
			xinyuphone.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Asks for confirmation before dialing the intent-supplied phone. The neutral
					// button closes the dialog without calling, and the positive one hands the
					// number to UserInfoHelper.
					new AlertDialog.Builder(OrderDetailActivity.this)
							.setTitle("是否拨打电话")
							.setMessage(phone)
							.setNeutralButton("否", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									
								}
							})
							.setPositiveButton("是",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int whichButton) {
											UserInfoHelper.callPhone(phone,OrderDetailActivity.this);
										}
									}).show();
				}
			});
			pic_progress1=(ImageView) findViewById(R.id.jindupic1);
			pic_progress2=(ImageView) findViewById(R.id.jindupic2);
			pic_progress3=(ImageView) findViewById(R.id.jindupic3);
			pic_progress4=(ImageView) findViewById(R.id.jindupic4);
			txt_progress1=(TextView) findViewById(R.id.jindutxt1);
			txt_progress2=(TextView) findViewById(R.id.jindutxt2);
			txt_progress3=(TextView) findViewById(R.id.jindutxt3);
			txt_progress4=(TextView) findViewById(R.id.jindutxt4);
			ord_state=(TextView) findViewById(R.id.orderState);
			ord_time=(TextView) findViewById(R.id.orderTime);
			ord_address=(TextView) findViewById(R.id.orderAddress);
			ord_type=(TextView) findViewById(R.id.orderType);

			workerpic=(ImageView) findViewById(R.id.wwpic);
			wname=(TextView) findViewById(R.id.wname);
				
			baseinfo=(TextView) findViewById(R.id.baseinfo);
			rbar=(RatingBar) findViewById(R.id.xinyubar);
			rbar1=(RatingBar) findViewById(R.id.xinyubar1);
			rbar2=(RatingBar) findViewById(R.id.xinyubar2);
			rbar3=(RatingBar) findViewById(R.id.xinyubar3);
			zhifu=(Button) findViewById(R.id.zhifu);
			pingjia=(Button) findViewById(R.id.pingjia);

		}
	}
	/**
	 * Builds the endpoint from the configured base location and wraps oid in a request bean
	 * serialized to JSON. It then runs the task with three arguments in the order url, tag, body,
	 * which doInBackground passes straight to HttpConnection.httpPost.
	 */
	public void getNetData(){
		task=new GetOrderDetailTask();
		String urlstr=TimeHelperParam.location+"workerClientOrdersPhone.action";
		UserInfoOrderDetailReqBean wreqBean = new UserInfoOrderDetailReqBean();
		wreqBean.setOrderID(oid);
		String jsonStr=Common.tojson(wreqBean);
		task.execute(urlstr,"OrderDetail",jsonStr);
		
	}
	/**
	 * Runs on the UI thread from onPostExecute with the parsed order.
	 */
	public void setUI(UserOrderDetailMoudle detailOrd){
		worker_id = detailOrd.getWorkerID();
		// The cancel check stands apart from the chain below; it swaps linearLayout2 for
		// linearLayout4 and hides both zhifu and pingjia.
		if(detailOrd.getOrderState().equals(QueryWorkerOrdersReqBean.order_state_cancel)){
			linearLayout2.setVisibility(View.GONE);
			linearLayout4.setVisibility(View.VISIBLE);
			pingjia.setVisibility(View.GONE);
			zhifu.setVisibility(View.GONE);
		}
		// One progress step is highlighted by its icon and red text. Accept is step 1 with both
		// buttons hidden, service is step 2 with zhifu shown, payed is step 3 with pingjia shown,
		// and finish is step 4 with neither. The last three also show xinyuphone. A state matching
		// none of these leaves the steps as laid out.
		if(detailOrd.getOrderState().equals(QueryWorkerOrdersReqBean.order_state_accept)){
			pic_progress1.setImageResource(R.drawable.icon_jindu1);
			txt_progress1.setTextColor(this.getResources().getColor(R.color.fontred));
			pingjia.setVisibility(View.GONE);
			zhifu.setVisibility(View.GONE);
		}else if(detailOrd.getOrderState().equals(QueryWorkerOrdersReqBean.order_state_service)){
			pic_progress2.setImageResource(R.drawable.icon_jindu2);
			txt_progress2.setTextColor(this.getResources().getColor(R.color.fontred));
			pingjia.setVisibility(View.GONE);
			zhifu.setVisibility(View.VISIBLE);
			xinyuphone.setVisibility(View.VISIBLE);
		}else if(detailOrd.getOrderState().equals(QueryWorkerOrdersReqBean.order_state_payed)){
			pic_progress3.setImageResource(R.drawable.icon_jindu3);
			txt_progress3.setTextColor(this.getResources().getColor(R.color.fontred));
			zhifu.setVisibility(View.GONE);
			pingjia.setVisibility(View.VISIBLE);
			xinyuphone.setVisibility(View.VISIBLE);
		}else if(detailOrd.getOrderState().equals(QueryWorkerOrdersReqBean.order_state_finish)){
			pic_progress4.setImageResource(R.drawable.icon_jindu4);
			txt_progress4.setTextColor(this.getResources().getColor(R.color.fontred));
			zhifu.setVisibility(View.GONE);
			pingjia.setVisibility(View.GONE);
			xinyuphone.setVisibility(View.VISIBLE);
		}
		
		ord_state.setText(detailOrd.getOrderStateName());
		// The submit time is formatted with the shared dateFormate pattern.
		ord_time.setText(TimeHelperParam.dateFormate.format(detailOrd.getSubTime()));
		ord_address.setText(detailOrd.getMyLocation());
		ord_type.setText(detailOrd.getBusType());
		// A null or empty user name hides the worker row. The else branch covers baseinfo and
		// every rating bar, so none of those is set without a name.
		if(detailOrd.getUserName() == null || detailOrd.getUserName().equals("")){
			worker_line.setVisibility(View.INVISIBLE);
		}else{
			wname.setText(detailOrd.getUserName());
		
		baseinfo.setText(detailOrd.getSex() + "  "+ detailOrd.getHomeAddress() +"   "+detailOrd.getAge()+"\ufffd\ufffd");
		// The credit level picks one bar and a progress of 1 to 5 by range: 1–30 uses rbar, 31–260
		// rbar1, 261–960 rbar2, and 961–6000 rbar3. For example, a level of 150 falls in 141–200
		// and sets rbar1 to 4. The ranges don't overlap, so at most one branch fires, and a level
		// below 1 or above 6000 makes no bar visible.
		if(detailOrd.getCreditLevel()<=3&&detailOrd.getCreditLevel()>=1){
			rbar.setProgress(1);
			rbar.setVisibility(View.VISIBLE);
		}
		if(detailOrd.getCreditLevel()<=6&&detailOrd.getCreditLevel()>=4){
			rbar.setVisibility(View.VISIBLE);
			rbar.setProgress(2);
		}	
		if(detailOrd.getCreditLevel()<=10&&detailOrd.getCreditLevel()>=7){
			rbar.setVisibility(View.VISIBLE);
			rbar.setProgress(3);
		}
		if(detailOrd.getCreditLevel()<=18&&detailOrd.getCreditLevel()>=11){
			rbar.setVisibility(View.VISIBLE);
			rbar.setProgress(4);
		}
		if(detailOrd.getCreditLevel()<=30&&detailOrd.getCreditLevel()>=19){
			rbar.setVisibility(View.VISIBLE);
			rbar.setProgress(5);
		}

		if(detailOrd.getCreditLevel()>=31&&detailOrd.getCreditLevel()<=50){
			rbar1.setVisibility(View.VISIBLE);
			rbar1.setProgress(1);
		}
		if(detailOrd.getCreditLevel()>=51&&detailOrd.getCreditLevel()<=80){
			rbar1.setVisibility(View.VISIBLE);
			rbar1.setProgress(2);
		}
		if(detailOrd.getCreditLevel()>=81&&detailOrd.getCreditLevel()<=140){
			rbar1.setVisibility(View.VISIBLE);
			rbar1.setProgress(3);
		}
		if(detailOrd.getCreditLevel()>=141&&detailOrd.getCreditLevel()<=200){
			rbar1.setVisibility(View.VISIBLE);
			rbar1.setProgress(4);
		}
		if(detailOrd.getCreditLevel()>=201&&detailOrd.getCreditLevel()<=260){
			rbar1.setVisibility(View.VISIBLE);
			rbar1.setProgress(5);
		}

		if(detailOrd.getCreditLevel()>=261&&detailOrd.getCreditLevel()<=360){
			rbar2.setVisibility(View.VISIBLE);
			rbar2.setProgress(1);
		}
		if(detailOrd.getCreditLevel()>=361&&detailOrd.getCreditLevel()<=460){
			rbar2.setVisibility(View.VISIBLE);
			rbar2.setProgress(2);
		}
		if(detailOrd.getCreditLevel()>=461&&detailOrd.getCreditLevel()<=560){
			rbar2.setVisibility(View.VISIBLE);
			rbar2.setProgress(3);
		}
		if(detailOrd.getCreditLevel()>=561&&detailOrd.getCreditLevel()<=760){
			rbar2.setVisibility(View.VISIBLE);
			rbar2.setProgress(4);
		}
		if(detailOrd.getCreditLevel()>=761&&detailOrd.getCreditLevel()<=960){
			rbar2.setVisibility(View.VISIBLE);
			rbar2.setProgress(5);
		}

		if(detailOrd.getCreditLevel()>=961&&detailOrd.getCreditLevel()<=1300){
			rbar3.setVisibility(View.VISIBLE);
			rbar3.setProgress(1);
		}
		if(detailOrd.getCreditLevel()>=1301&&detailOrd.getCreditLevel()<=1800){
			rbar3.setVisibility(View.VISIBLE);
			rbar3.setProgress(2);
		}	
		if(detailOrd.getCreditLevel()>=1801&&detailOrd.getCreditLevel()<=2600){
			rbar3.setVisibility(View.VISIBLE);
			rbar3.setProgress(3);
		}
		if(detailOrd.getCreditLevel()>=2601&&detailOrd.getCreditLevel()<=3600){
			rbar3.setVisibility(View.VISIBLE);
			rbar3.setProgress(4);
		}
		if(detailOrd.getCreditLevel()>=3601&&detailOrd.getCreditLevel()<=6000){
			rbar3.setVisibility(View.VISIBLE);
			rbar3.setProgress(5);
		}
		}
		// The face picture is loaded whether or not a user name was present.
		ImageLoader imgLoader = new ImageLoader(this);
		imgLoader.DisplayImage(detailOrd.getUserFacePath(), workerpic);

	}
	
	/**
	 * An inner class, so its callbacks can reach the activity's views, progressDialog and task.
	 * Its parameters are url, tag and JSON body, and its result is the raw reply string.
	 */
	class GetOrderDetailTask extends AsyncTask<String,String,String>{

	@Override
	protected String doInBackground(String... param) {
		// Runs off the UI thread; the returned string is delivered to onPostExecute.
		return HttpConnection.httpPost(param[0], param[1], param[2]);
	}

	@Override
	protected void onPostExecute(String result) {
		// The reply is encoded twice: the outer bean's content is itself a JSON string holding
		// the order detail. No reply, or one that can't be read, is reported as a timeout.
		UserInfoOrderDetailRespBean resBean=Common.content(result, UserInfoOrderDetailRespBean.class);
		if(resBean==null){
			Toast.makeText(OrderDetailActivity.this, "访问超时，请重试", 2000).show();
			progressDialog.dismiss();
		}else{
			// A reply without an order leaves the screen untouched, but the dialog is dismissed on
			// every path.
			detailOrd = resBean.getUserOrderDetailMoudle();
			if(detailOrd!=null){
				setUI(detailOrd);
			}
			progressDialog.dismiss();
		}
		
	}

	@Override
	protected void onPreExecute() {
		try {
			progressDialog = new ProgressDialog(OrderDetailActivity.this);
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
						public void onCancel(DialogInterface dialog) {
							task.cancel(true);
						}
					});
			progressDialog.setMessage("正在加载");
			progressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	}
}
