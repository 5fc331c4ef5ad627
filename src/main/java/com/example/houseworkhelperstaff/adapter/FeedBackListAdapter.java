/*
 * Binds a list of UserDiscussMoudle feedback records to rows of
 * activity_customer_feedback_list_item for a list widget. The row count comes straight from the
 * list given to the constructor. getView reuses rows through a ViewHolder stored as each view's
 * tag, and fills each row's label, masked phone, time, star rating and text from the record at
 * that position.
 */
package com.example.houseworkhelperstaff.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.houseworkhelperstaff.R;
import com.example.houseworkhelperstaff.bean.UserDiscussMoudle;

import java.util.List;

public class FeedBackListAdapter extends BaseAdapter {

	private Context context;
	private List<UserDiscussMoudle> feedbackList;
	
	public FeedBackListAdapter(Context context,List<UserDiscussMoudle> feedbackList){
		
		this.context = context;
		this.feedbackList = feedbackList;	
	}
	
	public int getCount() {
		
		// The list must not be null here, since size() is called on it directly.
		return feedbackList.size();
	}

	
	public Object getItem(int position) {
		
		return null;
	}

	
	public long getItemId(int position) {
		
		return 0;
	}

	
	public View getView(int position, View convertView, ViewGroup parent) {
	
		LayoutInflater inf=LayoutInflater.from(context);
		ViewHolder holder;
		// A fresh row is inflated and its child views looked up once, then cached in the tag;
		// recycled rows skip both steps and reuse the cached holder.
		if(convertView==null){
			
			holder=new ViewHolder();
			convertView=inf.inflate(R.layout.activity_customer_feedback_list_item, null);
			
			holder.feedtype=(TextView)convertView.findViewById(R.id.feedtype);
			holder.feeduser=(TextView)convertView.findViewById(R.id.feeduser);
			holder.feeduserdate=(TextView)convertView.findViewById(R.id.feeduserdate);
			holder.ratingBar1=(RatingBar)convertView.findViewById(R.id.ratingBar1);
			holder.feedcontent=(TextView)convertView.findViewById(R.id.feedcontent);
			convertView.setTag(holder);		
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
			
		// The masked phone below needs at least 11 characters: 12345678901 gives *******8901,
		// while a shorter or null phone throws.
		UserDiscussMoudle userdiscussmode=feedbackList.get(position);
		holder.feedtype.setText("好评");
		// only the last four digits of the phone number are shown
		holder.feeduser.setText("*******"+userdiscussmode.getUserInfoTelPhone().substring(7, 11));
		holder.feeduserdate.setText(userdiscussmode.getDiscussTime());
		// The int workerLevel is widened to the float that setRating takes, so a level of 4 shows
		// as 4.0 stars.
		holder.ratingBar1.setRating(userdiscussmode.getWorkerLevel());
		holder.feedcontent.setText(userdiscussmode.getDiscussContent());
		
		return convertView;
	}
	
	/**
	 * Holds the five child views of one row so that later binds avoid repeated findViewById calls.
	 */
	private class ViewHolder{
		
		TextView feedtype;
		TextView feeduser;
		TextView feeduserdate;
		RatingBar ratingBar1;
		TextView feedcontent;		
	}
}
