/*
 * Converts an amount typed by the user into written Chinese capital form. A click parses the text
 * as a BigDecimal and hands it to RmbCapitalConverter.convert, and its result is shown in the
 * result view. Empty input and unparsable text are reported by toast, and the previous result
 * stays in place. An ad banner is pinned to the bottom of the root layout and destroyed with the
 * activity.
 */
package com.cq.assistant.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobads.AdSettings;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.cq.assistant.R;
import com.cq.assistant.common.ToolBarActivity;
import com.cq.assistant.common.AppConfig;
import com.cq.assistant.util.RmbCapitalConverter;
import com.cq.assistant.views.ClearEditText;

import java.math.BigDecimal;

import org.json.JSONObject;

public class RMBCoverActivity extends ToolBarActivity {

	private Button coverButton;
	private ClearEditText numberInputEditText;
	private TextView resultTextView;
	private RelativeLayout rmbCoverRalativtLayout;
	private AdView adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rmb_cover_activity);
		toolBarTitleTextView.setText("人民币大写转换");
		coverButton = (Button) findViewById(R.id.rmbCoverButton);
		coverButton.setOnClickListener(new Mybutton());
		rmbCoverRalativtLayout = (RelativeLayout) findViewById(R.id.rmbCoverRalativtLayout);
		resultTextView = (TextView) findViewById(R.id.cnReslutTextView);
		numberInputEditText = (ClearEditText) findViewById(R.id.numberInputEditText);
		// Focus starts in the amount field, so typing can begin at once.
		numberInputEditText.requestFocus();
		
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
		// Full width, wrap-content height, aligned to the parent's bottom edge by the rule below.
		LayoutParams rllp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				RelativeLayout.TRUE);
		rmbCoverRalativtLayout.addView(adView,rllp);
	}

	@Override
	protected void onDestroy() {
		// The banner is released before the superclass teardown.
		adView.destroy();
		super.onDestroy();
	}
	class Mybutton implements OnClickListener{

		public void onClick(View v) {
			// The text is not trimmed. Only completely empty input is caught by the check below;
			// other text that is no number is caught where it is parsed.
			String numberStr = numberInputEditText.getText().toString();
			if (numberStr == null || numberStr.length() < 1) {
				Toast.makeText(RMBCoverActivity.this, "输入的金额不能为空！",
						Toast.LENGTH_SHORT).show();
				return;
			}
			BigDecimal bigDecimal;
			try {
				// BigDecimal keeps the exact decimal digits typed, so 12.30 stays 12.30 with scale
				// 2, not a binary double approximation. A string with spaces or letters throws
				// NumberFormatException.
				bigDecimal = new BigDecimal(numberStr);
			} catch (NumberFormatException e) {
				Toast.makeText(RMBCoverActivity.this, "输入的金额格式不正确！",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// convert gets the parsed value as it is; no range or sign check is made here.
			String cnResult = RmbCapitalConverter.convert(bigDecimal);
			resultTextView.setText(cnResult);
		}
		
	}
}
