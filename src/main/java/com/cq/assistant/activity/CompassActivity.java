/*
 * Rotates a dial image and writes a heading from the orientation sensor. onResume registers this
 * activity as listener at UI rate and onPause removes it, so readings arrive only while the screen
 * is in front. Each reading updates both views.
 */
package com.cq.assistant.activity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.cq.assistant.R;
import com.cq.assistant.common.ToolBarActivity;

/**
 * Turns the dial against the orientation sensor's azimuth and names the nearest of eight headings.
 */
public class CompassActivity extends ToolBarActivity implements SensorEventListener {

	/**
	 * Clockwise from north, one name per 45-degree sector.
	 */
	private static final String[] DIRECTIONS = { "北", "东北", "东", "东南", "南", "西南", "西", "西北" };
	private SensorManager sensorManager;
	private ImageView dialImageView;
	private TextView headingTextView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.compass_activity);
		toolBarTitleTextView.setText("指南针");
		dialImageView = (ImageView) findViewById(R.id.dialImageView);
		headingTextView = (TextView) findViewById(R.id.headingTextView);
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
				SensorManager.SENSOR_DELAY_UI);
	}

	@Override
	protected void onPause() {
		super.onPause();
		sensorManager.unregisterListener(this);
	}

	public void onSensorChanged(SensorEvent event) {
		float azimuth = event.values[0];
		dialImageView.setRotation(-azimuth);
		// Rounding to the nearest sector and then taking mod 8 wraps the top of the circle: 350
		// gives round(7.78) = 8, and 8 % 8 = 0, 北; 90 gives 2, 东. The degrees are truncated, so
		// 90.7 shows 90°.
		headingTextView.setText(DIRECTIONS[Math.round(azimuth / 45) % 8] + " " + (int) azimuth + "°");
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
