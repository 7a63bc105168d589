package com.cq.assistant.common;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.cq.assistant.R;

/**
 * A tool screen whose layout includes layout/tool_bar; the title view is there once setContentView
 * returns.
 */
public class ToolBarActivity extends FragmentActivity {

	protected TextView toolBarTitleTextView;

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		toolBarTitleTextView = (TextView) findViewById(R.id.toolBarTitleTextView);
	}
}
