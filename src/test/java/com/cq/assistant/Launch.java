package com.cq.assistant;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: opens the app from its launcher intent, lets the first weather
 * fetch come back from the stand-in server, and prints the texts that the main screen shows.
 */
public class Launch extends AppTest {

	@Test
	public void start() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.cq.assistant");
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
		await(() -> ((TextView) activity.findViewById(R.id.cityTextView)).length() > 0);
		print(activity.getWindow().getDecorView());
	}

	private void print(View view) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			print(((ViewGroup) view).getChildAt(i));
		}
	}
}
