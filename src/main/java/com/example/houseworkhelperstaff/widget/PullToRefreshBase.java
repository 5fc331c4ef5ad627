package com.example.houseworkhelperstaff.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.houseworkhelperstaff.R;

/**
 * A vertical layout holding one refreshable view. When the view is at its top, dragging down
 * further than the header's height and releasing calls the listener; the header shows the
 * refreshing state until onRefreshComplete(). Only the pull-down mode is acted on.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener {
		void onRefresh();
	}

	/** The mode attr: pullDownFromTop 0x1, pullUpFromBottom 0x2, both 0x3. */
	protected int mode;
	protected T refreshableView;
	private OnRefreshListener listener;
	private View header;
	private TextView headerText;
	private ProgressBar headerProgress;
	private ImageView headerImage;
	private float startY;
	private boolean pulling, refreshing;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
		mode = a.getInteger(R.styleable.PullToRefresh_mode, 0x1);
		a.recycle();
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the refreshable view is scrolled to its top. */
	protected abstract boolean isReadyForPull();

	/** Called by subclasses with the inflated pull_to_refresh_header. */
	protected void setHeader(View header) {
		this.header = header;
		headerText = (TextView) header.findViewById(R.id.pull_to_refresh_text);
		headerProgress = (ProgressBar) header.findViewById(R.id.pull_to_refresh_progress);
		headerImage = (ImageView) header.findViewById(R.id.pull_to_refresh_image);
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public void onRefreshComplete() {
		refreshing = false;
		headerText.setText(R.string.pull_to_refresh_pull_down_label);
		headerProgress.setVisibility(View.GONE);
		headerImage.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if ((mode & 0x1) != 0 && !refreshing && header != null) {
			boolean past = ev.getY() - startY > header.getHeight();
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startY = ev.getY();
				pulling = isReadyForPull();
				break;
			case MotionEvent.ACTION_MOVE:
				if (pulling) {
					headerText.setText(past ? R.string.pull_to_refresh_release_label
							: R.string.pull_to_refresh_pull_down_label);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (pulling && past && ev.getAction() == MotionEvent.ACTION_UP) {
					refreshing = true;
					headerText.setText(R.string.pull_to_refresh_refreshing_label);
					headerProgress.setVisibility(View.VISIBLE);
					headerImage.setVisibility(View.GONE);
					if (listener != null) {
						listener.onRefresh();
					}
				} else if (pulling) {
					headerText.setText(R.string.pull_to_refresh_pull_down_label);
				}
				pulling = false;
				break;
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
