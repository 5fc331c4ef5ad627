package com.example.houseworkhelperstaff.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.example.houseworkhelperstaff.R;

/**
 * A ListView whose row 0 is the pull_to_refresh_header, so adapter rows start at position 1. The
 * header is not selectable, so a tap on it is no item click.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView lv = new ListView(context);
		View header = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, lv, false);
		lv.addHeaderView(header, null, false);
		setHeader(header);
		return lv;
	}

	@Override
	protected boolean isReadyForPull() {
		ListView lv = getRefreshableView();
		return lv.getFirstVisiblePosition() == 0
				&& (lv.getChildCount() == 0 || lv.getChildAt(0).getTop() >= lv.getPaddingTop());
	}
}
