/*
 * Shows the calendar layout under the shared tool bar and titles it 万年历.
 */
package com.cq.assistant.activity;

import android.os.Bundle;

import com.cq.assistant.R;
import com.cq.assistant.common.ToolBarActivity;

/**
 * The framework's CalendarView, opening on today's month.
 */
public class CalendarActivity extends ToolBarActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Comes first: ToolBarActivity binds the title view only inside setContentView.
		setContentView(R.layout.calendar_activity);
		toolBarTitleTextView.setText("万年历");
	}
}
