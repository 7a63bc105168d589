/*
 * Checks a 15- or 18-digit identity number typed by the user. On the search button it fills the
 * result views with three things: the region found for the first six digits, the birth date and
 * sex read from fixed positions, and a verdict line. The region comes from the shared
 * PhoneLocationDatabase instance taken in onCreate. For 18 digits, the verdict also compares the
 * last character with the weighted-sum check character from getConclutionCode. An ad banner is
 * added in code at the bottom of the root layout and destroyed with the activity, and tapping the
 * layout hides the keyboard.
 */
package com.cq.assistant.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobads.AdSettings;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.cq.assistant.R;
import com.cq.assistant.database.PhoneLocationDatabase;
import com.cq.assistant.common.ToolBarActivity;
import com.cq.assistant.common.AppConfig;
import com.cq.assistant.views.ClearEditText;

import org.json.JSONObject;

public class IDSearchActivity extends ToolBarActivity {

	private ClearEditText numberInputEditText;
	private Button idSearchButton;
	private TextView birthdayTextView, sexTextView, idNumberTextView;
	private RelativeLayout idSearchRalativtLayout;
	private TextView locationTextView;
	private TextView idDefineTextView;

	/**
	 * Singleton taken in onCreate; the click handler calls its queryLocation to turn a six-digit
	 * prefix into a region name.
	 */
	private PhoneLocationDatabase idSearchTable;
	AdView adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.id_search_activity);
		numberInputEditText = (ClearEditText) findViewById(R.id.numberInputEditText);
		idSearchButton = (Button) findViewById(R.id.idSearchButton);
		idSearchRalativtLayout = (RelativeLayout) findViewById(R.id.idSearchRalativtLayout);
		sexTextView = (TextView) findViewById(R.id.sexTextView);
		birthdayTextView = (TextView) findViewById(R.id.birthdayTextView);
		locationTextView = (TextView) findViewById(R.id.locationTextView);
		idNumberTextView = (TextView) findViewById(R.id.idNumberTextView);
		idDefineTextView = (TextView) findViewById(R.id.idDefineTextView);

		toolBarTitleTextView.setText("身份证号码查询");

		idSearchTable = PhoneLocationDatabase.getInstance(IDSearchActivity.this);

		AdSettings.setKey(new String[] { "baidu", "中国" });
		// The banner is built in code, not in the layout, so onDestroy must destroy it explicitly.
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
		// The banner fills the width, wraps its height, and the ALIGN_PARENT_BOTTOM rule pins it
		// to the bottom edge of the root layout.
		LayoutParams rllp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				RelativeLayout.TRUE);
		idSearchRalativtLayout.addView(adView, rllp);

		// Tapping the background dismisses the soft keyboard opened by the input field.
		idSearchRalativtLayout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		});

		idSearchButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String idInputString = numberInputEditText.getText().toString()
						.trim();
				// Every result view is cleared first, so a rejected input never leaves the
				// previous number's region, birthday or verdict on screen.
				sexTextView.setText("");
				birthdayTextView.setText("");
				locationTextView.setText("");
				idNumberTextView.setText("");
				idDefineTextView.setText("");
				// The input was trimmed, so spaces alone count as empty and get this toast, not
				// the length message.
				if (idInputString == null || idInputString.length() < 1) {
					showToast("身份证号不能为空！");
					return;
				}
				// Any length other than 15 or 18 falls to the final else, which only shows a
				// toast.
				boolean isValidLength = idInputString.length() == 15
						|| idInputString.length() == 18;
				if (isValidLength) {
					// The first six characters are the region code. A null or empty lookup result
					// gives the error verdict and stops before anything else is filled in.
					String locationInfo = idSearchTable
							.queryLocation(idInputString.substring(0, 6));
					if (locationInfo == null || locationInfo.length() < 1) {
						idDefineTextView
								.setText("(身份证号错误，请重新输入！)");
						idDefineTextView.setTextColor(Color
								.parseColor("#B91313"));
						return;
					}
					locationTextView.setText(locationInfo);
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					// In 18 digits the year is characters 6 to 9, the month 10 to 11 and the day
					// 12 to 13; for example ...19900521... shows 1990年05月21日.
					if (idInputString.length() == 18) {
						String year = idInputString.substring(6, 10);
						String month = idInputString.substring(10, 12);
						String day = idInputString.substring(12, 14);
						int monthInt = Integer.parseInt(month);
						int dayInt = Integer.parseInt(day);
						// Only upper bounds are checked: a month above 12 or a day above 31 gives
						// the error verdict and stops before birthday or sex is shown.
						if (monthInt > 12 || dayInt > 31) {
							idDefineTextView
									.setText("(身份证号错误，请重新输入！)");
							idDefineTextView.setTextColor(Color
									.parseColor("#B91313"));
							return;
						}
						birthdayTextView.setText(year
								+ "年" + month
								+ "月" + day
								+ "日");

						// Characters 14 to 16 form a three-digit sequence code; odd shows male,
						// even female, so 123 shows 男 and 124 shows 女.
						String sexStr = idInputString.substring(14, 17);
						if (Integer.parseInt(sexStr) % 2 == 0) {
							sexTextView.setText("女");
						} else {
							sexTextView.setText("男");
						}

						// The eighteenth character is matched ignoring case, so a typed X or x
						// both match the lowercase x that getConclutionCode returns for remainder
						// 2.
						String confirmStr = idInputString.substring(17, 18);
						idNumberTextView.setText(idInputString);
						if (confirmStr
								.equalsIgnoreCase(getConclutionCode(idInputString))) {
							idDefineTextView
									.setText("(身份证号校验正确)");
							idDefineTextView.setTextColor(Color
									.parseColor("#47c99d"));
						} else {
							idDefineTextView
									.setText("(身份证号码校验位错误！)");
							idDefineTextView.setTextColor(Color
									.parseColor("#B91313"));
						}

					} else if (idInputString.length() == 15) {
						// A 15-digit number has a two-digit year at 6 to 7, a month at 8 to 9 and
						// a day at 10 to 11. It has no check character, so once region and date
						// pass it is always shown as correct.
						String year = idInputString.substring(6, 8);
						String month = idInputString.substring(8, 10);
						String day = idInputString.substring(10, 12);
						int monthInt = Integer.parseInt(month);
						int dayInt = Integer.parseInt(day);
						if (monthInt > 12 || dayInt > 31) {
							idDefineTextView
									.setText("(身份证号错误，请重新输入！)");
							idDefineTextView.setTextColor(Color
									.parseColor("#B91313"));
							return;
						}
						imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
						birthdayTextView.setText(year
								+ "年" + month
								+ "月" + day
								+ "日");
						// Sex comes from the last three characters, 12 to 14, by the same
						// odd-male, even-female rule.
						String sexStr = idInputString.substring(12, 15);
						if (Integer.parseInt(sexStr) % 2 == 0) {
							sexTextView.setText("女");
						} else {
							sexTextView.setText("男");
						}
						idNumberTextView.setText(idInputString);
						idDefineTextView
								.setText("(身份证号校验正确)");
						idDefineTextView
								.setTextColor(Color.parseColor("#47c99d"));
					}
				} else {
					showToast("身份证号为15位或18位！");
				}
			}
		});
	}

	/**
	 * Short toast used for the empty-input and wrong-length messages.
	 */
	private void showToast(String src) {
		Toast toast = Toast.makeText(IDSearchActivity.this, src,
				Toast.LENGTH_SHORT);
		toast.show();
	}

	@Override
	protected void onDestroy() {
		// The banner is released before the superclass tears the activity down.
		adView.destroy();
		super.onDestroy();
	}

	/**
	 *
	 * 1.将前面的身份证号码17位数分别乘以不同的系数。从第一位到第十七位的系数分别为：7－9－10－5－8－4－ 2－1－6－3－7－9－10－5－8－4－2
	 *
	 * 2.将这17位数字和系数相乘的结果相加。
	 *
	 * 3.用加出来和除以11，看余数是多少
	 *
	 * 4.余数只可能有0－1－2－3－4－5－6－7－8－9－10这11个数字。
	 *
	 * 5.其分别对应的最后一位身份证的号码为1－0－X－9－8－7－6－5－4－3－2。
	 *
	 * 6.通过上面得知如果余数是2，就会在身份证的第18位数字上出现罗马数字的Ⅹ。如果余数是10，身份证的最后一位号码就是 2
	 **/
	private String getConclutionCode(String idInputString) {
		// The first 17 characters must each be a digit for parseInt. Example: seventeen 1s give
		// 100, the sum of the weights. 100 % 11 is 1, so the result is "0".
		int numb1 = Integer.parseInt(idInputString.substring(0, 1)) * 7;
		int numb2 = Integer.parseInt(idInputString.substring(1, 2)) * 9;
		int numb3 = Integer.parseInt(idInputString.substring(2, 3)) * 10;
		int numb4 = Integer.parseInt(idInputString.substring(3, 4)) * 5;
		int numb5 = Integer.parseInt(idInputString.substring(4, 5)) * 8;
		int numb6 = Integer.parseInt(idInputString.substring(5, 6)) * 4;
		int numb7 = Integer.parseInt(idInputString.substring(6, 7)) * 2;
		int numb8 = Integer.parseInt(idInputString.substring(7, 8));
		int numb9 = Integer.parseInt(idInputString.substring(8, 9)) * 6;
		int numb10 = Integer.parseInt(idInputString.substring(9, 10)) * 3;
		int numb11 = Integer.parseInt(idInputString.substring(10, 11)) * 7;
		int numb12 = Integer.parseInt(idInputString.substring(11, 12)) * 9;
		int numb13 = Integer.parseInt(idInputString.substring(12, 13)) * 10;
		int numb14 = Integer.parseInt(idInputString.substring(13, 14)) * 5;
		int numb15 = Integer.parseInt(idInputString.substring(14, 15)) * 8;
		int numb16 = Integer.parseInt(idInputString.substring(15, 16)) * 4;
		int numb17 = Integer.parseInt(idInputString.substring(16, 17)) * 2;
		int totol = numb1 + numb2 + numb3 + numb4 + numb5 + numb6 + numb7
				+ numb8 + numb9 + numb10 + numb11 + numb12 + numb13 + numb14
				+ numb15 + numb16 + numb17;
		int totolMod = totol % 11;
		String s = "";
		// The sum is never negative, so the remainder is always 0 to 10 and always hits a case.
		// Remainder 2 yields lowercase x.
		switch (totolMod) {
		case 0:
			s = "1";
			break;
		case 1:
			s = "0";
			break;
		case 2:
			s = "x";
			break;
		case 3:
			s = "9";
			break;
		case 4:
			s = "8";
			break;
		case 5:
			s = "7";
			break;
		case 6:
			s = "6";
			break;
		case 7:
			s = "5";
			break;
		case 8:
			s = "4";
			break;
		case 9:
			s = "3";
			break;
		case 10:
			s = "2";
			break;

		default:
			break;
		}
		return s;
	}
}
