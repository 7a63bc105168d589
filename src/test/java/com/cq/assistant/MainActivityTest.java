/*
 * Drives MainActivity's tool pager: how its pages are laid out, the category buttons that track
 * the page, what an icon tap starts with and without a network, and the back key. setUp builds a
 * fresh resumed activity for each test. icon finds a tool by the icon resource in its FunctionItem
 * tag.
 */
package com.cq.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.cq.assistant.activity.MainActivity;
import com.cq.assistant.activity.RMBCoverActivity;
import com.cq.assistant.activity.WebMainActivity;
import com.cq.assistant.model.FunctionItem;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

	private MainActivity activity;
	private ViewPager pager;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		pager = (ViewPager) activity.findViewById(R.id.funcationsViewPager);
	}

	@Test
	public void mainScreenHasFourPagesOfTwelveIcons() {
		assertEquals(4, pager.getAdapter().getCount());
		for (int page = 0; page < 4; page++) {
			// instantiateItem builds the page view; the test reads children 1 to 3 as the icon
			// rows and skips child 0.
			ViewGroup pageView = (ViewGroup) pager.getAdapter().instantiateItem(pager, page);
			int icons = 0;
			for (int row = 1; row <= 3; row++) {
				icons += ((ViewGroup) pageView.getChildAt(row)).getChildCount();
			}
			assertEquals(12, icons);
		}
	}

	@Test
	public void categoryButtonsAndSwipingMoveBetweenPages() {
		Button life = (Button) activity.findViewById(R.id.lifeButton);
		Button trafic = (Button) activity.findViewById(R.id.traficButton);
		Button fun = (Button) activity.findViewById(R.id.funButton);
		// At start the life button is the taller one, marking the current category.
		assertTrue(life.getLayoutParams().height > trafic.getLayoutParams().height);

		trafic.performClick();
		// The second category button leads to page 1.
		assertEquals(1, pager.getCurrentItem());
		assertTrue(trafic.getLayoutParams().height > life.getLayoutParams().height);

		// Setting the page directly, as a swipe does, also updates the buttons: page 3 raises fun
		// and leaves the other two at the same height.
		pager.setCurrentItem(3);
		assertTrue(fun.getLayoutParams().height > trafic.getLayoutParams().height);
		assertEquals(life.getLayoutParams().height, trafic.getLayoutParams().height);
	}

	@Test
	public void localToolIconOpensItsScreen() {
		icon(R.mipmap.life_11).performClick();
		// getNextStartedActivity reads the intent that the tap started, without launching it.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(RMBCoverActivity.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void webToolIconOpensItsPage() {
		icon(R.mipmap.life_3).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebMainActivity.class.getName(), started.getComponent().getClassName());
		// A web tool passes its title and page through these two extras, which WebMainActivity
		// reads.
		assertEquals("快递查询", started.getStringExtra("pageTitle"));
		assertEquals("http://m.kuaidi100.com/", started.getStringExtra("urlStr"));
	}

	@Test
	public void networkToolsWithoutNetworkOnlyToast() {
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes NetworkUtil report none.
		shadowOf(manager).setActiveNetworkInfo(null);
		icon(R.mipmap.life_3).performClick();
		assertEquals("请检查网络设置！", ShadowToast.getTextOfLatestToast());
		icon(R.mipmap.fun_12).performClick();
		// Neither network tool started an activity.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void firstBackPressOnlyWarns() {
		// true means the key was consumed, so the first press does not leave the screen.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	private View icon(int iconRes) {
		for (int page = 0; page < pager.getAdapter().getCount(); page++) {
			ViewGroup pageView = (ViewGroup) pager.getAdapter().instantiateItem(pager, page);
			for (int row = 1; row <= 3; row++) {
				ViewGroup rowView = (ViewGroup) pageView.getChildAt(row);
				for (int i = 0; i < rowView.getChildCount(); i++) {
					ImageView icon = (ImageView) rowView.getChildAt(i);
					if (((FunctionItem) icon.getTag()).getIconRes() == iconRes) {
						return icon;
					}
				}
			}
		}
		// Fails the test outright when no page holds the icon.
		throw new AssertionError("no icon " + iconRes);
	}
}
