/*
 * Shows jokes page by page in a pull-to-refresh list. onCreate and each refresh or load-more start
 * a GetJokeInfoAsync, which fetches the current page in the background and then, on the main
 * thread, appends the parsed items to jokeList, the list the adapter displays. The listener and
 * the task share the page field: refresh resets it to 1 and empties the list, load-more raises it
 * by one, and a failed load lowers it back.
 */
package com.cq.assistant.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.cq.assistant.R;
import com.cq.assistant.adapter.JokeAdapter;
import com.cq.assistant.common.ToolBarActivity;
import com.cq.assistant.model.NoticeItem;
import com.cq.assistant.util.JokeFetcher;
import com.cq.assistant.views.XListView;
import com.cq.assistant.views.XListView.XListViewListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JokeActivity extends ToolBarActivity {

	private XListView mListView;
	/**
	 * The page the next task fetches. doInBackground reads it when the task runs, not when it is
	 * created.
	 */
	private int page = 1;
	private List<NoticeItem> jokeList;
	private JokeAdapter jokeAdapter;
	private GetJokeInfoAsync task;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.joke_activity);
		toolBarTitleTextView.setText("笑话大全");
		mListView = (XListView) findViewById(R.id.jokeListView);
		jokeList = new ArrayList<NoticeItem>();
		jokeAdapter = new JokeAdapter(JokeActivity.this, jokeList);
		mListView = (XListView) findViewById(R.id.jokeListView);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(xListViewListener);
		mListView.setAdapter(jokeAdapter);
		page = 1;
		new GetJokeInfoAsync().execute("");
	}

	/**
	 * Stops both the refresh and the load-more indicator and stamps the header with the current
	 * local time; every task result calls it.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(new Date().toLocaleString());
	}

	private XListViewListener xListViewListener = new XListViewListener() {
		@Override
		public void onRefresh() {
			page = 1;
			// The list is emptied and the adapter notified before fetching, so page 1 replaces the
			// old items instead of following them.
			jokeList.clear();
			jokeAdapter.notifyDataSetChanged();
			new GetJokeInfoAsync().execute("");
		}

		@Override
		public void onLoadMore() {
			page++;
			new GetJokeInfoAsync().execute("");
		}

	};

	class GetJokeInfoAsync extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			// Runs off the main thread and returns JokeFetcher's raw JSON text for the page value
			// at this moment.
			String jokeJsonStr = JokeFetcher.fetchJokes(page);
			Log.i("Joke", "get joke info " + jokeJsonStr);
			return jokeJsonStr;

		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected void onPostExecute(String result) {
			// A result of 10 characters or fewer is treated as no data. Parsing is skipped, but
			// onLoad still runs, so the refresh and load-more indicators always stop. When no page
			// was read, the user is told and page goes back, so the next load asks for it again.
			boolean loaded = false;
			if (result != null && result.length() > 10) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					// Items come from showapi_res_body.contentlist; an item missing title, text or
					// ct simply leaves that field unset.
					JSONObject showapi_res_body = jsonObject.getJSONObject("showapi_res_body");
					JSONArray jsonArray = showapi_res_body.getJSONArray("contentlist");

					for (int i = 0; i < jsonArray.length(); i++) {
						NoticeItem joke = new NoticeItem();
						JSONObject objectBean = jsonArray.getJSONObject(i);
						if (objectBean.has("title")) {
							joke.setTitle(objectBean.getString("title"));
						}
						if (objectBean.has("text")) {
							joke.setContent(objectBean.getString("text"));
						}
						if (objectBean.has("ct")) {
							joke.setTime(objectBean.getString("ct"));
						}
						jokeList.add(joke);
					}
					jokeAdapter.updateJokes(jokeList);
					jokeAdapter.notifyDataSetChanged();
					loaded = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (!loaded) {
				page--;
				Toast.makeText(JokeActivity.this, "笑话加载失败，请稍后重试！", Toast.LENGTH_SHORT).show();
			}
			onLoad();
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}
	}

}
