/*
 * Adapts a list of joke items to rows inflated from joke_item and fills title, text and time from
 * each item. updateJokes swaps in a new list but notifies nothing, so the caller must call
 * notifyDataSetChanged for the list view to redraw.
 */
package com.cq.assistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cq.assistant.R;
import com.cq.assistant.model.NoticeItem;

import java.util.List;

/**
 * Shows each joke's title, text and time.
 */
public class JokeAdapter extends BaseAdapter {

	private Context context;
	private List<NoticeItem> jokes;

	public JokeAdapter(Context context, List<NoticeItem> jokes) {
		this.context = context;
		this.jokes = jokes;
	}

	public void updateJokes(List<NoticeItem> jokes) {
		this.jokes = jokes;
	}

	@Override
	public int getCount() {
		return jokes.size();
	}

	@Override
	public Object getItem(int position) {
		return jokes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as id, so ids do not follow an item when the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated only when no recycled row is passed; attachToRoot is false because the list
			// view adds the row itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.joke_item, parent, false);
		}
		NoticeItem joke = jokes.get(position);
		((TextView) convertView.findViewById(R.id.jokeTitleTextView)).setText(joke.getTitle());
		((TextView) convertView.findViewById(R.id.jokeTextTextView)).setText(joke.getContent());
		((TextView) convertView.findViewById(R.id.jokeTimeTextView)).setText(joke.getTime());
		return convertView;
	}
}
