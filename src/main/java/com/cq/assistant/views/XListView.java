package com.cq.assistant.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a pull-down header and a load-more footer. Pulling the list down from its top
 * past the header's height and letting go refreshes; a tap on the footer loads more.
 */
public class XListView extends ListView {

	public interface XListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private XListViewListener listener;
	private LinearLayout headerContent;
	private TextView headerHintTextView;
	private TextView headerTimeTextView;
	private TextView footerTextView;
	private int headerHeight;
	private float lastY = -1;
	private boolean refreshing;
	private boolean loading;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
		// The outer layout wraps the content, whose height follows the pull; at 0 the header is hidden.
		LinearLayout header = new LinearLayout(context);
		headerContent = new LinearLayout(context);
		headerContent.setOrientation(LinearLayout.VERTICAL);
		headerContent.setGravity(Gravity.CENTER);
		headerHintTextView = new TextView(context);
		headerHintTextView.setText("下拉刷新");
		headerTimeTextView = new TextView(context);
		headerContent.addView(headerHintTextView);
		headerContent.addView(headerTimeTextView);
		header.addView(headerContent, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addHeaderView(header, null, false);

		footerTextView = new TextView(context);
		footerTextView.setGravity(Gravity.CENTER);
		footerTextView.setPadding(0, headerHeight / 4, 0, headerHeight / 4);
		footerTextView.setText("查看更多");
		footerTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!loading && listener != null) {
					loading = true;
					footerTextView.setText("正在加载...");
					listener.onLoadMore();
				}
			}
		});
	}

	public void setXListViewListener(XListViewListener listener) {
		this.listener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		if (enable && getFooterViewsCount() == 0) {
			addFooterView(footerTextView);
		} else if (!enable) {
			removeFooterView(footerTextView);
		}
	}

	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			headerHintTextView.setText("下拉刷新");
			setVisibleHeight(0);
		}
	}

	public void stopLoadMore() {
		loading = false;
		footerTextView.setText("查看更多");
	}

	public void setRefreshTime(String time) {
		headerTimeTextView.setText(time);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (!refreshing && isAtTop() && (getVisibleHeight() > 0 || deltaY > 0)) {
				// Half the finger's way, so that the header lags behind it.
				setVisibleHeight(getVisibleHeight() + (int) (deltaY / 2));
				headerHintTextView.setText(getVisibleHeight() > headerHeight ? "松开刷新数据" : "下拉刷新");
				return true;
			}
			break;
		default:
			if (!refreshing && getVisibleHeight() > headerHeight) {
				refreshing = true;
				headerHintTextView.setText("正在加载...");
				setVisibleHeight(headerHeight);
				if (listener != null) {
					listener.onRefresh();
				}
			} else if (!refreshing) {
				setVisibleHeight(0);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	/** The hidden header may be left out of the children, so the first item at the top counts too. */
	private boolean isAtTop() {
		return getFirstVisiblePosition() <= getHeaderViewsCount()
				&& (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
	}

	private int getVisibleHeight() {
		return headerContent.getLayoutParams().height;
	}

	private void setVisibleHeight(int height) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerContent.getLayoutParams();
		params.height = Math.max(height, 0);
		headerContent.setLayoutParams(params);
	}
}
