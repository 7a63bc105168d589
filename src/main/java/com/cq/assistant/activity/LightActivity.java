package com.cq.assistant.activity;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.baidu.mobads.AdSettings;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.cq.assistant.R;
import com.cq.assistant.common.ToolBarActivity;
import com.cq.assistant.common.AppConfig;

import org.json.JSONObject;

/**
 * Flashlight screen. The torch is switched on when the screen opens and toggled on each tap. On
 * destroy it is switched off and the camera is released.
 */
public class LightActivity extends ToolBarActivity {
	private Button lightBtn = null;
	private Camera camera = null;
	private SurfaceTexture mPreviewTexture;
	private Camera.Parameters parameters = null;
	private LightActivity instance = null;
	private boolean isOn = true;
	private RelativeLayout lightRalativtLayout;
	private AdView adView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.light_activity);
		// These flags dismiss the keyguard and keep the screen on while the light is in use.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		lightBtn = (Button) findViewById(R.id.btn_light);
		lightBtn.setOnClickListener(new Mybutton());
		lightRalativtLayout = (RelativeLayout) findViewById(R.id.lightRalativtLayout);
		instance = LightActivity.this;
		toolBarTitleTextView.setText("手电筒");
		
		AdSettings.setKey(new String[]{"baidu","中国"});
		adView = new AdView(this, AppConfig.appId);
		adView.setListener(new AdViewListener() {
			public void onAdSwitch() {
				Log.w("", "onAdSwitch");
			}

			public void onAdShow(JSONObject info) {
				Log.w("", "onAdShow " + info.toString());
			}

			public void onAdReady(AdView adView) {
				Log.w("", "onAdReady " + adView);
			}

			public void onAdFailed(String reason) {
				Log.w("", "onAdFailed " + reason);
			}

			public void onAdClick(JSONObject info) {

			}
		});
		LayoutParams rllp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				RelativeLayout.TRUE);
		lightRalativtLayout.addView(adView,rllp);

		// A texture not tied to any view gives startPreview a target without showing a preview on
		// screen.
		mPreviewTexture = new SurfaceTexture(0);
		lightBtn.setBackgroundResource(R.mipmap.shou_on);
		// The camera is held from here until onDestroy releases it.
		camera = Camera.open();
		new Thread(new TurnOnLight()).start();
		// isOn being true means the next tap turns the light off.
		isOn = true;
	}

	class Mybutton implements OnClickListener{

		public void onClick(View v) {
			if (!isOn) {
				lightBtn.setBackgroundResource(R.mipmap.shou_on);
				isOn = true;
				new Thread(new TurnOnLight()).start();
			} else {
				lightBtn.setBackgroundResource(R.mipmap.shou_off);
				// The off path fetches its own parameters, as TurnOnLight may not have run yet, and
				// holds the camera's lock so that a TurnOnLight still to come sees isOn false.
				synchronized (camera) {
					instance.parameters = camera.getParameters();
					instance.parameters.setFlashMode("off");
					instance.camera
							.setParameters(instance.parameters);
					instance.camera.stopPreview();
					isOn = false;
				}
			}
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		adView.destroy();
		lightBtn.setBackgroundResource(R.mipmap.shou_off);
		// The flash is set off and the preview stopped before release, because the Camera object
		// cannot be used after release(). Under the lock, with isOn false, no TurnOnLight uses it
		// after that.
		synchronized (camera) {
			parameters = camera.getParameters();
			parameters.setFlashMode("off");
			camera.setParameters(parameters);
			camera.stopPreview();
			isOn = false;
			camera.release();
		}
	}

	/**
	 * Runs on its own thread. Each run fetches fresh parameters, sets torch mode, then starts the
	 * preview on the off-screen texture; it does nothing when the light was turned off before it ran.
	 */
	private class TurnOnLight implements Runnable {
		public void run() {
			synchronized (camera) {
				if (!isOn) {
					return;
				}
				instance.parameters = instance.camera
						.getParameters();
				instance.parameters.setFlashMode("torch");
				instance.camera
						.setParameters(instance.parameters);
				// A failure to set the texture is ignored, and startPreview is still called.
				try {
					instance.camera
							.setPreviewTexture(mPreviewTexture);
				} catch (Exception e) {
				}
				instance.camera.startPreview();
			}
		}
	}
}
