/*
 * Exercises the screens that talk to the network, against the server to which AppTest routes the
 * proxy: keyword search, the web page screen, joke paging and refresh, and the hourly weather
 * fetch with its stored fallback. locate and weather set the device location and read the
 * preferences that the weather code keeps. jokes and title look past the list's header and footer.
 */
package com.cq.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.cq.assistant.activity.JokeActivity;
import com.cq.assistant.activity.MainActivity;
import com.cq.assistant.activity.WebMainActivity;
import com.cq.assistant.model.NoticeItem;
import com.cq.assistant.util.TimeUtil;
import com.cq.assistant.views.XListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class NetworkScreensTest extends AppTest {

	@Test
	public void searchOpensTheChosenSearchPage() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Picks the picture category, which decides the page title and the search address.
		activity.findViewById(R.id.pictureTextView).performClick();
		activity.findViewById(R.id.baiduSearchButton).performClick();
		// With the keyword still empty, the search button starts nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());

		((EditText) activity.findViewById(R.id.keywordInputEditText)).setText("天气");
		activity.findViewById(R.id.baiduSearchButton).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebMainActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("图片", started.getStringExtra("pageTitle"));
		// The keyword appears percent-encoded as the word parameter.
		assertEquals("http://image.baidu.com/search/wiseala?tn=wiseala&word=%E5%A4%A9%E6%B0%94",
				started.getStringExtra("urlStr"));
	}

	@Test
	public void webPageShowsItsTitleAndUrl() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebMainActivity.class)
				.putExtra("pageTitle", "快递查询").putExtra("urlStr", "http://m.kuaidi100.com/");
		WebMainActivity activity = Robolectric.buildActivity(WebMainActivity.class, intent).setup().get();
		assertEquals("快递查询", text(activity, R.id.toolBarTitleTextView));
		WebView webView = (WebView) activity.findViewById(R.id.webView);
		assertEquals("http://m.kuaidi100.com/", shadowOf(webView).getLastLoadedUrl());
		assertTrue(webView.getSettings().getJavaScriptEnabled());
	}

	@Test
	public void jokesLoadPageByPage() throws Exception {
		JokeActivity activity = Robolectric.buildActivity(JokeActivity.class).setup().get();
		XListView list = (XListView) activity.findViewById(R.id.jokeListView);
		ListAdapter adapter = list.getAdapter();
		// The first page of five arrives from a worker thread, hence await.
		await(() -> jokes(list) == 5);
		assertEquals("迟到", title(list, 0));

		// The last adapter position is the footer, so this view is the load-more text and the tap
		// fetches the next page.
		adapter.getView(adapter.getCount() - 1, null, list).performClick();
		await(() -> jokes(list) == 10);
		assertEquals("迟到", title(list, 0));
		// The second page is appended after the first five.
		assertEquals("记性", title(list, 5));

		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// A move of 390 px pulls the header open by half of that, 195 px. This has to exceed the
		// header height for the release to refresh.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 400, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 400, 0));
		// Refresh replaces the list with page one again.
		await(() -> jokes(list) == 5);
		assertEquals("迟到", title(list, 0));
	}

	@Test
	public void weatherIsFetchedOncePerHour() throws Exception {
		// The location must be in place before the activity starts and asks for it.
		locate(39.9, 116.4);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		await(() -> text(activity, R.id.cityTextView).equals("北京"));
		assertEquals("晴 3℃", text(activity, R.id.weatherTextView));
		assertEquals("北风 3级", text(activity, R.id.windInfoTextView));
		assertEquals("良 85", text(activity, R.id.airQulitTextView));
		ImageView icon = (ImageView) activity.findViewById(R.id.weatherImageView);
		assertEquals(R.mipmap.weather_0, shadowOf(icon.getDrawable()).getCreatedFromResId());
		// The fetch stores the current date and hour and the city name.
		assertEquals(TimeUtil.getDateTime(), weather().getString("update_wether_time", ""));
		assertEquals("北京", weather().getString("cityName", ""));

		locate(31.2, 121.5);
		// A second start within the same hour, with a new location, keeps 北京, so no new fetch ran.
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		Thread.sleep(1000);
		// The sleep and idle give any fetch time to post its result before the check.
		shadowOf(again.getMainLooper()).idle();
		assertEquals("北京", text(again, R.id.cityTextView));
	}

	@Test
	public void failedWeatherAnswerKeepsTheStoredReading() throws Exception {
		// A reading stored before the start, with no update time.
		weather().edit().putString("cityName", "杭州").putString("weatherInfo", "晴 20℃").commit();
		locate(60, 10);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The stored reading shows at once, before any answer arrives.
		assertEquals("杭州", text(activity, R.id.cityTextView));
		Thread.sleep(1000);
		shadowOf(activity.getMainLooper()).idle();
		assertEquals("杭州", text(activity, R.id.cityTextView));
		assertEquals("晴 20℃", text(activity, R.id.weatherTextView));
		// A failed answer writes no update time.
		assertEquals("", weather().getString("update_wether_time", ""));
	}

	private static void locate(double latitude, double longitude) {
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		// Sets the network provider's last known fix on the application's location service.
		shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
	}

	private static SharedPreferences weather() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("weather_info", Context.MODE_PRIVATE);
	}

	private static int jokes(XListView list) {
		// The adapter wraps the jokes with the header and footer, so both are subtracted.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static String title(XListView list, int position) {
		return ((NoticeItem) list.getAdapter().getItem(position + list.getHeaderViewsCount())).getTitle();
	}
}
