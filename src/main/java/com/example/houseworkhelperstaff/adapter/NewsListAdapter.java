/*
 * Binds a possibly null list of NewsListModelBean items to rows of activity_news_list_item. The
 * row count comes from getCount. getView reuses rows through a ViewHolder tag, writes the title,
 * time and description text, and passes the image URL and row ImageView to an ImageLoader built
 * from the adapter's context.
 */
package com.example.houseworkhelperstaff.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.houseworkhelperstaff.R;
import com.example.houseworkhelperstaff.bean.NewsListModelBean;
import com.example.houseworkhelperstaff.util.ImageLoader;

import java.util.List;

public class NewsListAdapter extends BaseAdapter {

	private List<NewsListModelBean>  newslist;
	private Context context;
	private ImageLoader imgLoader;
	
	public NewsListAdapter(Context cont,List<NewsListModelBean>  list){
		
		newslist=list;
		context=cont;
	}
	
	public int getCount() {
		
		// A null list yields zero rows, so the list widget never calls getView and newslist.get is
		// never reached.
		return newslist == null ? 0 : newslist.size();
	}

	
	public Object getItem(int position) {
		
		return null;
	}

	
	public long getItemId(int position) {
		return 0;
	}

	
	public View getView(int position, View convertView, ViewGroup parent) {
		
		LayoutInflater inf=LayoutInflater.from(context);
		// The field is replaced with a new loader on every getView call, so it always holds the
		// one made for the latest row bound.
		imgLoader=new ImageLoader(context);
		
		ViewHolder holder;
		// Only a missing convertView triggers inflation and lookups; a recycled view already
		// carries its holder as its tag.
		if(convertView==null){
			holder=new ViewHolder();
			convertView=inf.inflate(R.layout.activity_news_list_item, null);
			holder.newstitle=(TextView)convertView.findViewById(R.id.newstitle);
			holder.newstime=(TextView)convertView.findViewById(R.id.newstime);
			holder.titleimg=(ImageView)convertView.findViewById(R.id.titleimg);
			holder.newdetail=(TextView)convertView.findViewById(R.id.newdetail);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		
		NewsListModelBean newsmodel=newslist.get(position);
		holder.newstitle.setText(newsmodel.getNewstitle());
		holder.newstime.setText(newsmodel.getNewstime());
		holder.newdetail.setText(newsmodel.getNewsdescr());
		// The recycled row's ImageView is passed along with the current item's URL, so the image
		// target always matches the position being bound.
		imgLoader.DisplayImage(newsmodel.getNewsimgurl(), holder.titleimg);
		
		return convertView;
	}
	
	private class ViewHolder{

		TextView newstitle;
		TextView newstime;
		ImageView titleimg;
		TextView newdetail;
	}

}
