/*
 * Provides the shared frame for the payment screens: a title bar with close, back and help views,
 * a content area each subclass fills, and a helper that writes device and network details into an
 * order. onCreate fixes the order of the hooks: prefs are opened, initData runs before any view
 * exists, the title layout is inflated and setTitleText runs, createContentView's view is added,
 * setContentView is called, and bindData runs last. All clicks go through onClick, which handles
 * the title views and then always forwards them to onViewClicked. Each static helper catches
 * exceptions and falls back to a default string.
 */
package com.priravan.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priravan.sdk.payments.model.ReqApplyOrderExtInfo;
import com.priravan.sdk.payments.model.RequestOrderInfo;
import com.priravan.sdk.payments.update.PayLog;

public abstract class AnzhiWoBaseActivity extends Activity implements
        View.OnClickListener {

    protected TextView titleView;

    protected RelativeLayout contentLayout;

    protected LinearLayout rootLayout;

    /**
     * Opened from the "config" preferences in onCreate before initData; fillRequestInfo reads its
     * "tel" entry, so it must not be called earlier.
     */
    protected SharedPreferences prefs;

    /**
     * Only the IMSI prefix decides the result; with no IMSI, or on any exception, it stays "4".
     */
    protected static String getOperatorType(Context context) {
        String type = "4";

        try {
            TelephonyManager telMgr = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);

            if (!"null".equals(telMgr) && telMgr != null) {
                // 国际移动用户识别码
                String imsi = telMgr.getSubscriberId();
                if (!TextUtils.isEmpty(imsi)) {
                    if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
                        type = "1"; // 中国移动
                    } else if (imsi.startsWith("46001")) {
                        type = "2"; // 中国联通
                    } else if (imsi.startsWith("46003")) {
                        type = "3"; // 中国电信
                    } else {
                        type = "4"; // 其他
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            type = "4";
        }

        return type;
    }

    /**
     * Returns an empty string unless wifi is enabled and has connection info.
     */
    private static String getWifiIp(Context context) {
        String ip = "";
        try {
            WifiManager wifiManager = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            if (wifiManager == null) {
                return "";
            }

            int state = wifiManager.getWifiState();

            if (state != WifiManager.WIFI_STATE_ENABLED) {
                return "";
            }

            WifiInfo info = wifiManager.getConnectionInfo();
            if (info == null) {
                return "";
            }

            int ipAddress = info.getIpAddress();

            ip = String.valueOf(ipAddress & 0xFF) + "."
                    + String.valueOf(ipAddress >> 8 & 0xFF) + "."
                    + String.valueOf(ipAddress >> 16 & 0xFF) + "."
                    + String.valueOf(ipAddress >> 24 & 0xFF);

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        return ip;
    }

    private static String getNetworkName(Context context) {
        // Stays "unknow" when there is no active, available network; otherwise it is the network
        // type name, such as "WIFI".
        String netWorkName = "unknow";

        try {
            ConnectivityManager connMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            if (!"null".equals(connMgr) && null != connMgr) {
                NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isAvailable()) {
                    netWorkName = networkInfo.getTypeName();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            netWorkName = "unknow";
        }

        return netWorkName;
    }

    private static String getImsi(Context context) {

        String imsi = "000000000000000";
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);

            if (!"null".equals(tm) && null != tm) {
                StringBuffer sb = new StringBuffer();
                try {
                    String subscriberId = tm.getSubscriberId();
                    sb.append(subscriberId != null ? subscriberId : "");
                    // Pads with trailing zeros to 15 characters, e.g. "12345" becomes
                    // "123450000000000"; a null id gives all zeros and a longer id is kept whole.
                    while (sb.length() < 15) {
                        sb.append("0");
                    }
                } catch (Exception e) {
                    PayLog.logErrorMessage(e.toString());

                    // On failure 15 zeros are appended to whatever was already built.
                    sb.append("000000000000000");
                }

                imsi = sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            imsi = "000000000000000";
        }
        return imsi;
    }

    private static String getMacAddress(Context context) {
        // Yields the string "null", not a null reference, when wifi info is unavailable or reading
        // it throws.
        String macAddress = "null";
        try {
            try {
                WifiManager wifiManager = (WifiManager) context
                        .getSystemService(Context.WIFI_SERVICE);
                if (!"null".equals(wifiManager) && null != wifiManager) {
                    WifiInfo info = wifiManager.getConnectionInfo();
                    if (!"null".equals(info) && null != info) {
                        macAddress = info.getMacAddress();
                    }
                }
            } catch (Throwable e) {
                PayLog.logErrorMessage(e.toString());
                macAddress = "null";
            }
        } catch (Exception e) {
            e.printStackTrace();
            macAddress = "";
        }

        return macAddress;
    }

    /**
     * 初始化data;
     * */
    protected void initData() {
    }

    /**
     * 处理点击事件
     * 
     * @param v
     *            用户点了此view;
     * */
    protected abstract void onViewClicked(View v);

    /**
     * 向orderInfo填充设备及网络参数
     * 
     * @param orderInfo
     * */
    protected final void fillRequestInfo(RequestOrderInfo orderInfo) {

        // Changes the order's ext info in place; each call overwrites every field it sets.
        ReqApplyOrderExtInfo extInfo = orderInfo.getExtInfo();

        // IP地址
        extInfo.setIp(getWifiIp(this));

        // Gives 15 zeros when the telephony service throws; otherwise whatever getDeviceId
        // returns.
        extInfo.setImei(getImei());
        // 操作系统
        extInfo.setOs("Android");
        // 操作系统版本
        extInfo.setOsVersion(Build.VERSION.SDK);
        // 获取玩家手机号码

        String tel = prefs.getString("tel", "");
        PayLog.logErrorMessage("getTEL:\t" + tel);

        // The phone number is whatever was stored under "tel" in prefs, or empty if nothing was
        // stored.
        extInfo.setTel(tel);
        // 手机硬件型号
        extInfo.setDeviceType(Build.MODEL);
        // 运营商类型
        extInfo.setNetServer(getOperatorType(this));
        // 网络接入名字
        extInfo.setNetType(getNetworkName(this));

        // 获取屏幕宽高
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        // Stays the string "null" when no window manager is available; otherwise it is width X
        // height, e.g. "720X1280".
        String deviceResolution = "null";

        if (!"null".equals(wm) && null != wm) {
            int width = wm.getDefaultDisplay().getWidth();
            int height = wm.getDefaultDisplay().getHeight();

            deviceResolution = width + "X" + height;
        }
        extInfo.setScreen(deviceResolution);
        // 获取IMSI
        String imsi = getImsi(this);

        extInfo.setImsi(imsi);
        // 获取手机当前MAC地址
        extInfo.setMac(getMacAddress(this));

    }

    /**
     * 绑定数据
     * */
    protected void bindData() {

    }

    /**
     * 设置标题文本
     * */
    protected void setTitleText() {
        if (titleView != null) {
            titleView.setText("支付中心       ");
        }
    }

    /**
     * 创建ContentView
     * 
     * @return 需要显示的contentView
     * */
    protected abstract View createContentView();

    /**
     * 关闭Activity
     **/
    protected void closeActivity() {
        this.finish();
    }

    protected final String getImei() {
        String imei = "000000000000000";
        try {
            TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (!"null".equals(tManager) && null != tManager) {
                imei = tManager.getDeviceId();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            PayLog.logErrorMessage("get imei error");
            imei = "000000000000000";
        }
        return imei;
    }

    private LinearLayout backLayout;
    private ImageView closeButton;

    private ImageView helpButton;

    /**
     * Subclasses override this to hide the help button; by default it is shown.
     */
    protected boolean isHelpVisible() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Close and back both go through closeActivity, which subclasses may override.
        if (v == closeButton || backLayout == v) {
            // 关闭activity
            closeActivity();
        } else if (v == helpButton) {
            Intent intent = new Intent(AnzhiWoBaseActivity.this,
                    HelpActivity.class);

            startActivity(intent);
        }
        // Called for every click, including close, back and help after they are handled, so
        // subclasses must ignore views they don't own.
        onViewClicked(v);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which is why it precedes all inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Created before initData so that subclass hooks can use prefs.
        prefs = getSharedPreferences("config", 0);

        initData();

        rootLayout = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.pay_wo_title_layout, null);

        titleView = (TextView) rootLayout
                .findViewById(R.id.pay_wo_info_textview);
        closeButton = (ImageView) rootLayout.findViewById(R.id.pay_wo_close);
        closeButton.setOnClickListener(this);
        helpButton = (ImageView) rootLayout.findViewById(R.id.pay_wo_help);
        backLayout = (LinearLayout) rootLayout.findViewById(R.id.pay_wo_back);
        helpButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);

        if (isHelpVisible()) {
            helpButton.setVisibility(View.VISIBLE);
        } else {
            helpButton.setVisibility(View.GONE);
        }

        setTitleText();
        contentLayout = (RelativeLayout) rootLayout
                .findViewById(R.id.pay_wo_content_layout_Id);
        // The subclass view is added to the content area before setContentView, and bindData runs
        // after both, so subclasses can fill the views they created in createContentView.
        contentLayout.addView(createContentView());

        setContentView(rootLayout);

        bindData();
    }
}
