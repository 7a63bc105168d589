/*
 * Drives the home screen: a paged grid of feature icons, a four-button tab strip kept in step with
 * the pager, a keyword box that opens one of four search result pages in WebMainActivity, and a
 * weather panel. onCreate first shows the weather last saved in SharedPreferences, builds the
 * pager, and starts a one-shot location request through activate. When onLocationChanged receives
 * a fix, it stops locating. Unless a fetch already happened for the current TimeUtil.getDateTime()
 * value, getWeather then queries the weather service on a worker thread, stores the parsed strings
 * in shared fields and preferences, and sends message 3 so mHandler redraws the panel on the main
 * thread. Back must be pressed twice within two seconds to exit.
 */
package com.cq.assistant.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.LocationSource;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.UICheckUpdateCallback;
import com.baidu.mobads.BaiduManager;
import com.baidu.mobads.production.BaiduXAdSDKContext;
import com.cq.assistant.R;
import com.cq.assistant.database.DatabaseHelper;
import com.cq.assistant.common.BaseActivity;
import com.cq.assistant.model.FunctionItem;
import com.cq.assistant.util.FunctionProvider;
import com.cq.assistant.util.Logger;
import com.cq.assistant.util.LoggerFactory;
import com.cq.assistant.util.NetworkUtil;
import com.cq.assistant.util.TimeUtil;
import com.cq.assistant.views.ClearEditText;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the click listener for its own widgets and as the location listener that receives fixes;
 * LocationSource's activate and deactivate are called directly here to start and stop the location
 * client.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener, LocationSource {

    private static final Logger log = LoggerFactory.getLogger();
    @ViewInject(id = R.id.funcationsViewPager)
    ViewPager viewpaper;
    @ViewInject(id = R.id.btnLinearLayout)
    LinearLayout btnLinearLayout;
    @ViewInject(id = R.id.lifeButton)
    Button lifeButton;
    @ViewInject(id = R.id.studyButton)
    Button studyButton;
    @ViewInject(id = R.id.traficButton)
    Button traficButton;
    @ViewInject(id = R.id.funButton)
    Button funButton;
    @ViewInject(id = R.id.mainLinearLayout)
    LinearLayout mainLinearLayout;
    @ViewInject(id = R.id.webSideTextView)
    TextView webSideTextView;
    @ViewInject(id = R.id.pictureTextView)
    TextView pictureTextView;
    @ViewInject(id = R.id.mapTextView)
    TextView mapTextView;
    @ViewInject(id = R.id.knowTextView)
    TextView knowTextView;
    @ViewInject(id = R.id.baiduSearchButton)
    Button baiduSearchButton;
    @ViewInject(id = R.id.keywordInputEditText)
    ClearEditText keywordInputEditText;
    /**
     * Pixel heights for unselected and selected tab buttons; both stay zero until onCreate
     * converts 28 dp and 33 dp, so setButtonHight must not run before that conversion.
     */
    private static int buttonNotSelectHight;
    private static int buttonSelectHight;
    /**
     * Search-type codes held in baiduSearchSelect; they share the values 11 to 14 with the tab
     * codes below, and each group is only compared against its own field.
     */
    private static final int WEB_SELECT = 11;
    private static final int PICTURE_SELECT = 12;
    private static final int MAP_SELECT = 13;
    private static final int KNOW_SELECT = 14;
    /**
     * Tab codes held in currentSelect; LIFE, TRAFIC, STUDY and FUN correspond to pager pages 0, 1,
     * 2 and 3 in both onPageSelected and onClick.
     */
    private static final int LIFE_SELECT = 11;
    private static final int TRAFIC_SELECT = 12;
    private static final int STUDY_SELECT = 13;
    private static final int FUN_SELECT = 14;
    LinearLayout.LayoutParams lifelinearParams;
    LinearLayout.LayoutParams traficlinearParams;
    /**
     * currentSelect is the selected tab code and drives setButtonHight; baiduSearchSelect is the
     * chosen search type and drives both initBaiduTextViewBgroud and the URL built when searching.
     */
    private int currentSelect;
    private int baiduSearchSelect;
    private int back = 0;


    @ViewInject(id = R.id.cityTextView)
    TextView cityTextView;
    @ViewInject(id = R.id.weatherTextView)
    TextView weatherTextView;
    @ViewInject(id = R.id.windInfoTextView)
    TextView windInfoTextView;
    @ViewInject(id = R.id.weatherImageView)
    ImageView weatherImageView;
    @ViewInject(id = R.id.airQulitTextView)
    TextView airQulitTextView;
    /**
     * Display strings for the weather panel, loaded from preferences in onCreate, overwritten by
     * the getWeather worker thread, and read back on the main thread when mHandler receives
     * message 3.
     */
    private String weatherInfo = "";
    private String cityName = "";
    private String airQualit = "";
    private String cloudCode = "";
    private String windInfo = "";

    /**
     * Preferences holding the last weather strings plus the update_wether_time stamp that
     * onLocationChanged uses to limit fetches.
     */
    private SharedPreferences wetherSharePref;


    /**
     * The client exists only between activate and deactivate; deactivate sets it back to null so a
     * later activate builds a fresh one.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Latest fix from onLocationChanged; getWeather replaces any value below 0.01 with a fixed
     * default before building its request.
     */
    private double gps_lat;
    private double gps_lon;
    private DatabaseHelper dbHelper;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 means no such
     * press yet.
     */
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaiduManager.init(this);
        wetherSharePref = getSharedPreferences("weather_info", Context.MODE_PRIVATE);
        dbHelper = new DatabaseHelper(this);
        dbHelper.init(this);
        // Restore the cached panel strings so the screen shows the last known weather before any
        // location fix or network reply arrives.
        cityName = wetherSharePref.getString("cityName", "");
        weatherInfo = wetherSharePref.getString("weatherInfo", "");
        airQualit = wetherSharePref.getString("airQualit", "");
        windInfo = wetherSharePref.getString("windInfo", "");
        cloudCode = wetherSharePref.getString("cloudCode", "");
        back= 0;
        // getRes maps the cached condition code to an icon and returns the placeholder drawable
        // when no matching resource is found.
        weatherImageView.setImageResource(getRes(cloudCode));
        airQulitTextView.setText(airQualit);
        cityTextView.setText(cityName);
        weatherTextView.setText(weatherInfo);
        windInfoTextView.setText(windInfo);

        // MenuAdapter splits the function list from FunctionProvider into pages of twelve icons.
        viewpaper.setAdapter(new MenuAdapter(FunctionProvider.createFunctionList()));
        // Start locating right away; activate ignores its listener argument, and fixes arrive in
        // onLocationChanged.
        activate(null);
        currentSelect = LIFE_SELECT;
        baiduSearchSelect = WEB_SELECT;
        initBaiduTextViewBgroud();
        // Heights must exist before the setButtonHight call further down; e.g. at density 3.0, 28
        // dp gives 28*3+0.5 = 84.5, truncated to 84 px, and 33 dp gives 99 px.
        buttonNotSelectHight = dip2px(this, 28);
        buttonSelectHight = dip2px(this, 33);

        lifeButton.setOnClickListener(this);
        studyButton.setOnClickListener(this);
        traficButton.setOnClickListener(this);
        funButton.setOnClickListener(this);
        baiduSearchButton.setOnClickListener(this);
        mainLinearLayout.setOnClickListener(this);
        webSideTextView.setOnClickListener(this);
        pictureTextView.setOnClickListener(this);
        mapTextView.setOnClickListener(this);
        knowTextView.setOnClickListener(this);
        // Keeps the tab strip in step with swipes: page index 0 to 3 becomes the matching tab code
        // and the buttons are resized; other indexes change nothing.
        viewpaper.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                switch (i) {
                    case 0:
                        currentSelect = LIFE_SELECT;
                        setButtonHight();
                        break;
                    case 1:
                        currentSelect = TRAFIC_SELECT;
                        setButtonHight();
                        break;
                    case 2:
                        currentSelect = STUDY_SELECT;
                        setButtonHight();
                        break;
                    case 3:
                        currentSelect = FUN_SELECT;
                        setButtonHight();
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The listener was added after the adapter was set, so the initial LIFE tab heights are
        // applied here.
        setButtonHight();

        // Starts the update SDK's built-in check-and-prompt flow; the callback's onCheckComplete
        // does nothing.
        BDAutoUpdateSDK.uiUpdateAction(this, new MyUICheckUpdateCallback());
    }

    @Override
    public void onClick(View v) {
        // One handler for every widget wired in onCreate; the tab and search-type cases only act
        // when the choice actually changes, so repeated taps do no layout work.
        switch (v.getId()) {
            // Tapping the background dismisses the soft keyboard.
            case R.id.mainLinearLayout:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;
            case R.id.webSideTextView:
                if (baiduSearchSelect != WEB_SELECT) {
                    baiduSearchSelect = WEB_SELECT;
                    initBaiduTextViewBgroud();
                }
                break;
            case R.id.pictureTextView:
                if (baiduSearchSelect != PICTURE_SELECT) {
                    baiduSearchSelect = PICTURE_SELECT;
                    initBaiduTextViewBgroud();
                }
                break;
            case R.id.mapTextView:
                if (baiduSearchSelect != MAP_SELECT) {
                    baiduSearchSelect = MAP_SELECT;
                    initBaiduTextViewBgroud();
                }
                break;
            case R.id.knowTextView:
                if (baiduSearchSelect != KNOW_SELECT) {
                    baiduSearchSelect = KNOW_SELECT;
                    initBaiduTextViewBgroud();
                }
                break;
            case R.id.baiduSearchButton:
                // An empty box opens nothing, but the keyboard is still hidden at the end of this
                // case.
                String keyword = keywordInputEditText.getText().toString();
                if (!keyword.isEmpty()) {
                    try {
                        // Web search values are set first so that any unmatched baiduSearchSelect
                        // still opens a web search.
                        String pageTitle = "网页";
                        // The trimmed keyword is percent-encoded as UTF-8, e.g. "a b" becomes
                        // "a+b", and appended to the query parameter of the chosen search page.
                        String webUrl = "http://www.baidu.com/s?wd=" + URLEncoder.encode(keyword.trim(), "utf-8");
                        switch (baiduSearchSelect) {
                            case WEB_SELECT:
                                pageTitle = "网页";
                                webUrl = "http://www.baidu.com/s?wd=" + URLEncoder.encode(keyword.trim(), "utf-8");
                                break;
                            case PICTURE_SELECT:
                                pageTitle = "图片";
                                webUrl = "http://image.baidu.com/search/wiseala?tn=wiseala&word=" + URLEncoder.encode(keyword.trim(), "utf-8");
                                break;
                            case MAP_SELECT:
                                pageTitle = "地图";
                                webUrl = "http://map.baidu.com/mobile/webapp/search/search/qt=s&wd=" + URLEncoder.encode(keyword.trim(), "utf-8");
                                break;
                            case KNOW_SELECT:
                                pageTitle = "知道";
                                webUrl = "http://zhidao.baidu.com/search?word=" + URLEncoder.encode(keyword.trim(), "utf-8");
                                break;
                            default:
                                break;
                        }
                        // WebMainActivity receives the title and target address through the
                        // pageTitle and urlStr extras, the same keys the icon grid uses.
                        Intent intent = new Intent();
                        intent.putExtra("pageTitle", pageTitle);
                        intent.putExtra("urlStr", webUrl);
                        intent.setClass(this, WebMainActivity.class);
                        startActivity(intent);
                    } catch (Exception e) {
                        // Encoding or launch failures are only printed, so the search does nothing
                        // visible.
                        e.printStackTrace();
                    }
                }
                InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm2.hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;
            case R.id.lifeButton:
                // The pager listener sets the same tab code and heights for the new page, so the
                // order of these statements does not change the final state.
                if (currentSelect != LIFE_SELECT) {
                    viewpaper.setCurrentItem(0);
                    currentSelect = LIFE_SELECT;
                    setButtonHight();
                }
                break;
            case R.id.traficButton:
                if (currentSelect != TRAFIC_SELECT) {
                    currentSelect = TRAFIC_SELECT;
                    viewpaper.setCurrentItem(1);
                    setButtonHight();
                }
                break;
            case R.id.studyButton:
                if (currentSelect != STUDY_SELECT) {
                    currentSelect = STUDY_SELECT;
                    viewpaper.setCurrentItem(2);
                    setButtonHight();
                }
                break;
            case R.id.funButton:
                if (currentSelect != FUN_SELECT) {
                    currentSelect = FUN_SELECT;
                    viewpaper.setCurrentItem(3);
                    setButtonHight();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void clickEvent(View v) {
        super.clickEvent(v);
    }

    /**
     * Gives the chosen search type the rounded background and clears the other three to
     * transparent so exactly one label stands out; an unknown code leaves every background as it
     * was.
     */
    private void initBaiduTextViewBgroud() {
        switch (baiduSearchSelect) {
            case WEB_SELECT:
                webSideTextView.setBackgroundResource(R.drawable.baidu_search_textview_round);
                pictureTextView.setBackgroundColor(Color.TRANSPARENT);
                mapTextView.setBackgroundColor(Color.TRANSPARENT);
                knowTextView.setBackgroundColor(Color.TRANSPARENT);
                break;
            case PICTURE_SELECT:
                webSideTextView.setBackgroundColor(Color.TRANSPARENT);
                pictureTextView.setBackgroundResource(R.drawable.baidu_search_textview_round);
                mapTextView.setBackgroundColor(Color.TRANSPARENT);
                knowTextView.setBackgroundColor(Color.TRANSPARENT);
                break;
            case MAP_SELECT:
                mapTextView.setBackgroundResource(R.drawable.baidu_search_textview_round);
                pictureTextView.setBackgroundColor(Color.TRANSPARENT);
                webSideTextView.setBackgroundColor(Color.TRANSPARENT);
                knowTextView.setBackgroundColor(Color.TRANSPARENT);
                break;
            case KNOW_SELECT:
                knowTextView.setBackgroundResource(R.drawable.baidu_search_textview_round);
                pictureTextView.setBackgroundColor(Color.TRANSPARENT);
                mapTextView.setBackgroundColor(Color.TRANSPARENT);
                webSideTextView.setBackgroundColor(Color.TRANSPARENT);
                break;
            default:
                break;
        }
    }

    /**
     * Enlarges the selected tab button to buttonSelectHight and sets the other three to
     * buttonNotSelectHight. Each case reads a button's params, changes the height and sets them
     * back so the layout is requested again. The casts assume each button sits directly in a
     * LinearLayout.
     */
    private void setButtonHight() {
        switch (currentSelect) {
            case LIFE_SELECT:
                LinearLayout.LayoutParams lifeLlinearParams = (LinearLayout.LayoutParams) lifeButton.getLayoutParams();
                lifeLlinearParams.height = buttonSelectHight;
                lifeButton.setLayoutParams(lifeLlinearParams);

                LinearLayout.LayoutParams ltraficLinearParams = (LinearLayout.LayoutParams) traficButton.getLayoutParams();
                ltraficLinearParams.height = buttonNotSelectHight;
                traficButton.setLayoutParams(ltraficLinearParams);

                LinearLayout.LayoutParams studyLinearParams = (LinearLayout.LayoutParams) studyButton.getLayoutParams();
                studyLinearParams.height = buttonNotSelectHight;
                studyButton.setLayoutParams(studyLinearParams);

                LinearLayout.LayoutParams funLinearParams = (LinearLayout.LayoutParams) funButton.getLayoutParams();
                funLinearParams.height = buttonNotSelectHight;
                funButton.setLayoutParams(funLinearParams);
                break;
            case TRAFIC_SELECT:
                lifeLlinearParams = (LinearLayout.LayoutParams) lifeButton.getLayoutParams();
                lifeLlinearParams.height = buttonNotSelectHight;
                lifeButton.setLayoutParams(lifeLlinearParams);

                ltraficLinearParams = (LinearLayout.LayoutParams) traficButton.getLayoutParams();
                ltraficLinearParams.height = buttonSelectHight;
                traficButton.setLayoutParams(ltraficLinearParams);

                studyLinearParams = (LinearLayout.LayoutParams) studyButton.getLayoutParams();
                studyLinearParams.height = buttonNotSelectHight;
                studyButton.setLayoutParams(studyLinearParams);

                funLinearParams = (LinearLayout.LayoutParams) funButton.getLayoutParams();
                funLinearParams.height = buttonNotSelectHight;
                funButton.setLayoutParams(funLinearParams);
                break;
            case STUDY_SELECT:
                lifeLlinearParams = (LinearLayout.LayoutParams) lifeButton.getLayoutParams();
                lifeLlinearParams.height = buttonNotSelectHight;
                lifeButton.setLayoutParams(lifeLlinearParams);

                ltraficLinearParams = (LinearLayout.LayoutParams) traficButton.getLayoutParams();
                ltraficLinearParams.height = buttonNotSelectHight;
                traficButton.setLayoutParams(ltraficLinearParams);

                studyLinearParams = (LinearLayout.LayoutParams) studyButton.getLayoutParams();
                studyLinearParams.height = buttonSelectHight;
                studyButton.setLayoutParams(studyLinearParams);

                funLinearParams = (LinearLayout.LayoutParams) funButton.getLayoutParams();
                funLinearParams.height = buttonNotSelectHight;
                funButton.setLayoutParams(funLinearParams);
                break;
            case FUN_SELECT:
                lifeLlinearParams = (LinearLayout.LayoutParams) lifeButton.getLayoutParams();
                lifeLlinearParams.height = buttonNotSelectHight;
                lifeButton.setLayoutParams(lifeLlinearParams);

                ltraficLinearParams = (LinearLayout.LayoutParams) traficButton.getLayoutParams();
                ltraficLinearParams.height = buttonNotSelectHight;
                traficButton.setLayoutParams(ltraficLinearParams);

                studyLinearParams = (LinearLayout.LayoutParams) studyButton.getLayoutParams();
                studyLinearParams.height = buttonNotSelectHight;
                studyButton.setLayoutParams(studyLinearParams);

                funLinearParams = (LinearLayout.LayoutParams) funButton.getLayoutParams();
                funLinearParams.height = buttonSelectHight;
                funButton.setLayoutParams(funLinearParams);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Location updates stop whenever the screen is paused; activate is called only from
        // onCreate in this class.
        deactivate();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Created on the main thread, so handleMessage runs there; getWeather sends message 3 only
     * after updating the shared strings and preferences, and the panel is repainted from those
     * fields.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3:
                    weatherImageView.setImageResource(getRes(cloudCode));
                    airQulitTextView.setText(airQualit);
                    cityTextView.setText(cityName);
                    weatherTextView.setText(weatherInfo);
                    windInfoTextView.setText(windInfo);
                    break;

                default:
                    break;
            }

        }
    };


    /**
     * Fetches current weather for the last fix on a new thread so network I/O stays off the main
     * thread. A geocoder IOException is printed and ignored; any later failure ends in the outer
     * catch without repainting the panel or writing preferences.
     */
    public void getWeather(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    log.errorVerbose("getWeather start");
                    String latLongString = "";
                    List<Address>  addList = null;
                    // The reverse-geocoded country and locality are only logged; the request below
                    // uses the raw coordinates.
                    Geocoder ge = new Geocoder(MainActivity.this);
                    try {
                        addList = ge.getFromLocation(gps_lat, gps_lon, 1);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (addList != null && addList.size() > 0) {
                        for (int i = 0; i < addList.size(); i++) {
                            Address ad = addList.get(i);
                            // Each result appends a newline followed by country;locality, so one
                            // result gives a two-part string after a leading line break.
                            latLongString += "\n";
                            latLongString += ad.getCountryName() + ";" + ad.getLocality();
                        }
                    }
                    log.errorVerbose("latLongString = " + latLongString);
                    // Any coordinate below 0.01, whether no fix yet, zero or negative, is replaced
                    // by the fixed defaults 31.22 and 121.48, so the request always carries a
                    // position.
                    if (gps_lon < 0.01) {
                        gps_lon = 121.48;
                    }
                    if (gps_lat < 0.01) {
                        gps_lat = 31.22;
                    }
                    // The city parameter is the coordinate pair written as lat:lon, e.g.
                    // 31.22:121.48, with Celsius units and city-level air quality requested.
                    String path = "http://api.thinkpage.cn/v2/weather/all.json?city=" +
                            gps_lat + ":" + gps_lon + "&language=zh-chs&unit=c&aqi=city&key=YOUR_API_KEY";
                    URL url = new URL(path);
                    HttpURLConnection cn = (HttpURLConnection) url.openConnection();
                    String line;
                    try {
                        // Only the connect phase has a 5000 ms limit; no read timeout is set here.
                        cn.setConnectTimeout(5000);
                        cn.setRequestMethod("GET");
                        InputStreamReader in = new InputStreamReader(cn.getInputStream());

                        BufferedReader bu = new BufferedReader(in);
                        // Only the first line of the body is read, so the JSON must arrive on one
                        // line; an empty body yields null, and the exception from new String at
                        // the next step goes to the outer catch.
                        line = bu.readLine();
                        bu.close();
                        in.close();
                    } finally {
                        // Disconnecting also closes the body's stream when reading it failed.
                        cn.disconnect();
                    }
                    String json = new String(line);
                    JSONObject item;
                    item = new JSONObject(json);
                    // Fields are updated only when status is OK; any other status, or none, ends
                    // the thread without touching the panel.
                    if (item.has("status")) {
                        String status = item.getString("status");

                        if ("OK".equals(status)) {
                            String temperature = "";
                            String cloudText = "";
                            String aqi = "";
                            String airQualityInfoStr = "";
                            String windScale = "";
                            String windDirection = "";
                            // Each entry of the weather array overwrites the same variables, so
                            // the last entry wins. cityName and cloudCode go straight into the
                            // shared fields, while the other values are kept locally until all
                            // entries are read.
                            JSONArray jsitem1 = item.getJSONArray("weather");
                            for (int i = 0; i < jsitem1.length(); i++) {
                                JSONObject jsitem2 = jsitem1.getJSONObject(i);
                                if (jsitem2.has("city_name")) {
                                    cityName = jsitem2.getString("city_name");
                                }
                                if (jsitem2.has("now")) {
                                    JSONObject jsitem3 = jsitem2.getJSONObject("now");
                                    if (jsitem3.has("temperature")) {
                                        temperature = jsitem3.getString("temperature");
                                    }
                                    if (jsitem3.has("text")) {
                                        cloudText = jsitem3.getString("text");
                                    }
                                    if (jsitem3.has("code")) {
                                        cloudCode = jsitem3.getString("code");
                                    }
                                    if (jsitem3.has("wind_direction")) {
                                        windDirection = jsitem3.getString("wind_direction");
                                    }
                                    if (jsitem3.has("wind_scale")) {
                                        windScale = jsitem3.getString("wind_scale");
                                    }
                                    // air_quality and its city object may be JSON null, so both
                                    // are checked with isNull before getJSONObject.
                                    if (jsitem3.has("air_quality") && !jsitem3.isNull("air_quality")) {
                                        JSONObject jsitem4 = jsitem3.getJSONObject("air_quality");
                                        if (jsitem4.has("city") && !jsitem4.isNull("city")) {
                                            JSONObject jsitem5 = jsitem4.getJSONObject("city");
                                            if (jsitem5.has("aqi")) {
                                                aqi = jsitem5.getString("aqi");
                                            }
                                            if (jsitem5.has("quality")) {
                                                airQualityInfoStr = jsitem5.getString("quality");
                                            }
                                        }
                                    }
                                }
                            }

                            // Compose the panel strings, e.g. text "Sunny" and temperature "25"
                            // give "Sunny 25℃", and quality "Good" with aqi "60" gives "Good 60";
                            // a missing key leaves its part empty but keeps the separators and
                            // suffixes.
                            weatherInfo = cloudText + " " + temperature + "℃";
                            airQualit = airQualityInfoStr + " " + aqi;
                            windInfo = windDirection + "风 " + windScale + "级";

                            // Saving the update stamp with the strings lets onLocationChanged skip
                            // further fetches while TimeUtil.getDateTime() returns the same value;
                            // commit writes synchronously on this worker thread before the repaint
                            // message is sent.
                            SharedPreferences.Editor editor = wetherSharePref.edit();
                            editor.putString("update_wether_time", TimeUtil.getDateTime());
                            editor.putString("cityName", cityName);
                            editor.putString("weatherInfo", weatherInfo);
                            editor.putString("airQualit", airQualit);
                            editor.putString("windInfo", windInfo);
                            editor.putString("cloudCode", cloudCode);
                            editor.commit();
                            // Views may only be touched on the main thread, so the repaint goes
                            // through mHandler.
                            Message message = Message.obtain();
                            message.what = 3;
                            mHandler.sendMessage(message);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }).start();
    }
    @Override
    public void onLocationChanged(AMapLocation location) {
        // A null location is ignored and locating keeps running.
        if (location != null) {
            log.verbose("onLocationChanged lat " + location.getLatitude() + " lan " + location.getLongitude());
            Log.e("Life", "onLocationChanged lat " + location.getLatitude() + " lan " + location.getLongitude());
            gps_lat = location.getLatitude();
            gps_lon = location.getLongitude();
            log.verbose("gps_lat为" + gps_lat);
            log.verbose("gps_lon为" + gps_lon);

            // One fix is enough, so locating stops at once.
            deactivate();
            // Fetch only when the stored stamp differs from the current TimeUtil.getDateTime()
            // string.
            if (!TimeUtil.getDateTime().equals(wetherSharePref.getString("update_wether_time", ""))) {
                getWeather();
            }
        }
    }

    /**
     * Converts dp to px by multiplying by the screen density and adding 0.5 before truncation,
     * which rounds positive values to the nearest pixel; e.g. 33 dp at density 1.5 is 49.5 + 0.5 =
     * 50.0, giving 50.
     */
    private int dip2px( Context context,float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        log.verbose("11 开始定位");
        if (mlocationClient == null) {
            //初始化定位
            mlocationClient = new AMapLocationClient(this);
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为省电定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);

            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // Fixes are delivered to onLocationChanged, which stops the client after the first
            // non-null one.
            mlocationClient.startLocation();
            log.verbose("开始定位");
        }
    }
    @Override
    public void deactivate() {
        // Stops and destroys the client, then clears the field so the null check in activate
        // allows a restart; with no client, only the field is cleared.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    protected void onDestroy() {
        // Releases the ad SDK's context before the activity is torn down.
        BaiduXAdSDKContext.exit();

        super.onDestroy();
    }
    /**
     * Builds every page up front. Each group of twelve function items becomes one vertical page
     * with a leading spacer row, three rows of up to four icons and a trailing spacer row. The
     * adapter also handles taps on those icons.
     */
    private class MenuAdapter extends PagerAdapter implements View.OnClickListener {
        private List<View> views;

        public MenuAdapter(List<FunctionItem> menus) {
            views = new ArrayList<View>();
            Log.i("MenuAdapter", "MenuAdapter menu size: " + menus.size());
            LinearLayout.LayoutParams params;

            LinearLayout child1 = null;
            LinearLayout child2 = null;
            LinearLayout child3 = null;

            // This one params object, with weight 1, is set on all five rows of every page.
            params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            params.gravity = Gravity.CENTER_VERTICAL;

            for (int i = 0; i < menus.size(); i++) {
                // A new page starts at items 0, 12, 24 and so on; e.g. 26 items produce three
                // pages, the last holding two icons in its first row.
                if (i % 12 == 0) {
                    LinearLayout parent = new LinearLayout(MainActivity.this);
                    parent.setOrientation(LinearLayout.VERTICAL);
                    int leftPadding = dip2px(MainActivity.this, 0);
                    int topPadding = 0;
                    int rightPadding = leftPadding;
                    int buttomPadding = 0;

                    LinearLayout linearLayout1 = new LinearLayout(MainActivity.this);
                    linearLayout1.setLayoutParams(params);
                    parent.addView(linearLayout1);
                    parent.setPadding(leftPadding, topPadding, rightPadding, buttomPadding);
                    child1 = new LinearLayout(MainActivity.this);
                    child1.setOrientation(LinearLayout.HORIZONTAL);
                    child1.setLayoutParams(params);
                    parent.addView(child1);

                    child2 = new LinearLayout(MainActivity.this);
                    child2.setOrientation(LinearLayout.HORIZONTAL);
                    child2.setLayoutParams(params);
                    parent.addView(child2);

                    child3 = new LinearLayout(MainActivity.this);
                    child3.setOrientation(LinearLayout.HORIZONTAL);
                    child3.setLayoutParams(params);
                    parent.addView(child3);

                    LinearLayout linearLayout2 = new LinearLayout(MainActivity.this);
                    linearLayout2.setLayoutParams(params);
                    parent.addView(linearLayout2);
                    views.add(parent);
                }

                FunctionItem menuItem = menus.get(i);
                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                imageParams.weight = 1;
                imageParams.gravity = Gravity.CENTER;
                // Each icon gets 18 dp side margins, 5 dp above and 10 dp below, and weight 1 so
                // up to four icons share a row's width.
                int imageMarginLenght = dip2px(MainActivity.this, 18);
                imageParams.leftMargin = imageMarginLenght;
                imageParams.rightMargin = imageMarginLenght;

                imageParams.topMargin = dip2px(MainActivity.this, 5);
                imageParams.bottomMargin = dip2px(MainActivity.this, 10);

                ImageView imageView = new ImageView(MainActivity.this);
                // The FunctionItem stored as the tag is what onClick reads to decide where the tap
                // leads.
                imageView.setOnClickListener(this);
                imageView.setTag(menuItem);

                imageView.setImageResource(menuItem.getIconRes());
                imageView.setLayoutParams(imageParams);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                // The position within the page picks the row: 0 to 3 first, 4 to 7 second, 8 to 11
                // third; e.g. item 17 has 17 % 12 = 5 and lands in the second row of the second
                // page.
                if (i % 12 < 4) {
                    child1.addView(imageView);
                } else if (i % 12 >= 4 && i % 12 < 8) {
                    child2.addView(imageView);
                } else {
                    child3.addView(imageView);
                }
            }
        }

        @Override
        public int getCount() {
            // The page count equals the number of twelve-item groups, e.g. 0 items give 0 pages
            // and 12 items give 1.
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // destroyItem is empty, so pages remain in the container once added; the isShown check
            // keeps a page that is already visible from being added twice.
            if (!views.get(position).isShown()) {
                container.addView(views.get(position));
            }
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public void onClick(View v) {
            // Routes a tap by the item's icon resource id. Listed icons open their own activities,
            // and the placeholder icon does nothing. Any other icon opens the item's URL in
            // WebMainActivity with its title. The joke screen and web pages first need NetworkUtil
            // to report a connection, and show a toast otherwise.
            if (v instanceof ImageView && v.getTag() != null) {
                ImageView imageView = (ImageView) v;
                FunctionItem menu = (FunctionItem) imageView.getTag();
                switch (menu.getIconRes()) {
                    case R.mipmap.fun_12:
                        if (!NetworkUtil.isNetworkAvailable(MainActivity.this)) {
                            Toast.makeText(getApplicationContext(), "请检查网络设置！", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        Intent intent= new Intent();
                        intent.setClass(MainActivity.this, JokeActivity.class);
                        startActivity(intent);
                        break;
                    case R.mipmap.life_1:
                        intent = new Intent();
                        intent.setClass(MainActivity.this, MirrorActivity.class);
                        startActivity(intent);
                        break;
                    case R.mipmap.life_2:
                        intent = new Intent();
                        intent.setClass(MainActivity.this, LightActivity.class);
                        startActivity(intent);
                        break;
                    case R.mipmap.life_4:
                        intent = new Intent();
                        intent.setClass(MainActivity.this, IDSearchActivity.class);
                        startActivity(intent);
                        break;
                    case R.mipmap.life_10:
                        intent = new Intent();
                        intent.setClass(MainActivity.this, CalendarActivity.class);
                        startActivity(intent);
                        break;
                    case R.mipmap.life_11:
                        intent = new Intent();
                        intent.setClass(MainActivity.this, RMBCoverActivity.class);
                        startActivity(intent);
                        break;
                    case R.mipmap.life_13:
                        intent = new Intent();
                        intent.setClass(MainActivity.this, CompassActivity.class);
                        startActivity(intent);
                        break;
                    // The placeholder icon, the same one getRes returns as its fallback, opens
                    // nothing.
                    case R.mipmap.funcation_null:
                        break;
                    default:
                        if (!NetworkUtil.isNetworkAvailable(MainActivity.this)) {
                            Toast.makeText(getApplicationContext(), "请检查网络设置！", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        final String page_url = menu.getUrl();
                        intent = new Intent();
                        intent.putExtra("pageTitle", menu.getTitle());
                        intent.putExtra("urlStr", page_url);
                        intent.setClass(MainActivity.this, WebMainActivity.class);
                        startActivity(intent);
                        break;
                }
            }
        }
    }

    /**
     * 自定义的 检查更新回调
     */
    private class MyUICheckUpdateCallback implements UICheckUpdateCallback {
        @Override
        public void onCheckComplete() {
        }
    }

    /**
     * Finds the mipmap resource named weather_ plus the condition code through reflection on the
     * app's R$mipmap class, e.g. code 4 looks up the field weather_4; if the class or field cannot
     * be found or read, the placeholder icon is returned instead.
     */
    public int getRes(String name) {
        int resId = 0;
        try {
            Class<?> c = Class.forName(getPackageName() + ".R$mipmap"); // 包名+R$mipmap
            Field field = c.getField("weather_" + name);
            resId = field.getInt(c);
        } catch (Exception e) {
            e.printStackTrace();
            resId =R.mipmap.funcation_null;  // 找不到对应图片时使用默认图
        }
        return resId;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监控/拦截/屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A first press, or one more than 2000 ms after the last toast, only warns and records
            // the time; e.g. presses at 10000 ms and 11500 ms are 1500 ms apart, so the second
            // finishes the activity and ends the process.
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            // Back is consumed in both branches so the default back handling never runs; every
            // other key goes to the superclass.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
