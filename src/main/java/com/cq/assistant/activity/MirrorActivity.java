/*
 * Shows a live preview from the camera with index 1 on a SurfaceView. The camera is opened and the
 * preview started when the surface is created, and stopped and released when the surface is
 * destroyed. If opening or starting throws, a non-cancelable dialog says a front camera is needed
 * and closes the activity on its button.
 */
package com.cq.assistant.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;

import com.cq.assistant.R;
import com.cq.assistant.common.ToolBarActivity;

public class MirrorActivity extends ToolBarActivity {

	private SurfaceView mView = null;
	private SurfaceHolder mHolder = null;
	private Camera mCamera = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mirror_activity);
		toolBarTitleTextView.setText("镜子");
		mView = (SurfaceView) findViewById(R.id.surfaceView1);
		mHolder = mView.getHolder();
		mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		mHolder.addCallback(new Callback() {

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				if (mCamera != null) {
					mCamera.stopPreview();
					mCamera.release();
				}
			}

			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				try {
					mCamera = Camera.open(1);
					mCamera.setPreviewDisplay(mHolder);
					// Rotates the preview image by 90 degrees before it starts.
					mCamera.setDisplayOrientation(90);
					mCamera.startPreview();
				} catch (Exception e) {
					// Setting mCamera to null after a failed start makes surfaceDestroyed skip
					// stopPreview and release.
					mCamera = null;
					e.printStackTrace();
					new AlertDialog.Builder(MirrorActivity.this).setTitle("提示")
							.setMessage("由于您的手机不支持前置摄像头，不能使用此功能！")
							.setPositiveButton("确定", new OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									MirrorActivity.this.finish();
								}
							}).setCancelable(false).show();
				}
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			}
		});
	}

}
