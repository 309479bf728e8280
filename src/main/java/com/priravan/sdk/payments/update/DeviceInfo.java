/*
 * Reads device and telephony details through Android system services and reports them either as
 * codes or as one XML string. buildDeviceXml gathers device id, Wi-Fi IP, OS release, line number,
 * model, screen size, IMSI and MAC, and fills them into template in that order. The private
 * getImsi and getMacAddress supply the last two values. The other public helpers each return a
 * single value.
 */
package com.priravan.sdk.payments.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;

public final class DeviceInfo {
	
	    /**
	     * Eight %s slots are filled by position through String.format. Values go in unescaped, and
	     * a null value is rendered as the text null.
	     */
	    private static String template = "<device><deviceid>%s</deviceid><ip>%s</ip><os_ver>%s</os_ver><tel>%s</tel>" +
	    		                         "<device_type>%s</device_type>" +
                                         "<screen>%s</screen><IMSI>%s</IMSI><mac>%s</mac></device>";
	    
	    public static String getOsVersion()
	    {
	        return Build.VERSION.RELEASE;
	    }
	    
	    public static String getOperatorType(Context context)
	    {
	    	String typeName = null;
	    	TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		    // Returns "4" when there is no telephony service.
		    if (!"null".equals(tm) && tm != null)
		    {
		    	String imsi = tm.getSubscriberId();
		    	// The code comes from the IMSI prefix: 46000 or 46002 gives "1", 46001 gives "2",
		    	// 46003 gives "3", and an empty id or any other prefix gives "4".
		    	if (TextUtils.isEmpty(imsi))
		    		typeName = "4"; // 未知
		    	else if (imsi.startsWith("46000") || imsi.startsWith("46002"))
		    		typeName = "1"; // 中国移动
		    	else if (imsi.startsWith("46001"))
		    		typeName = "2"; // 中国联通
		    	else if (imsi.startsWith("46003"))
		    		typeName = "3"; // 中国电信
		    	else
		    		typeName = "4"; // 未知
		    }
		    else
		    {
		    	typeName = "4"; // 未知
		    }
	        return typeName;
	    }
	    
	    public static String getModel()
	    {
	        return Build.MODEL;
	    }
	    
	    public static String getAppVersion(Context context) throws PackageManager.NameNotFoundException
	    {
	    	// Throws NameNotFoundException instead of returning a default.
	    	PackageInfo info =context.getPackageManager().getPackageInfo(context.getPackageName(),0); 
	    	return info.versionName; 
	    }
	    
	    public static String buildDeviceXml(Context context)
	    {
	    	String deviceId = "";
	    	String ip = "";
	    	String os_ver = Build.VERSION.RELEASE;
	    	String telNumber = "";
	    	String deviceType = Build.MODEL;
	    	String screen = "";
	    	TelephonyManager tm = null;
	    	// deviceid
	    	tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	        // Stays "" without a telephony service. getDeviceId itself may return null, which then
	        // appears as null in the XML.
	        if (tm != null) deviceId = tm.getDeviceId();
	        // ip
	        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	        int wifiStat = wifi.getWifiState();
	        // The IP is read only when Wi-Fi is enabled and connection info exists; otherwise it
	        // stays empty.
	        if (wifiStat != WifiManager.WIFI_STATE_ENABLED)
	        {
	        	ip = "";
	        }
	        else
	        {
		        WifiInfo wifiInfo = wifi.getConnectionInfo();
		        if (wifiInfo == null)
		        {
		        	ip = "";
		        }
		        else
		        {
		        	// The int holds the address low byte first, so 0x0101A8C0 becomes 192.168.1.1.
		        	int ipAddress = wifiInfo.getIpAddress();
			    	StringBuilder sb = new StringBuilder();
			    	sb.append(ipAddress & 0xFF).append(".");
			    	sb.append((ipAddress >> 8 ) & 0xFF).append(".");
			    	sb.append((ipAddress >> 16 ) & 0xFF).append(".");
			    	sb.append((ipAddress >> 24 ) & 0xFF);
			    	ip = sb.toString();
		        }
	        }
	        
	        // tel number
            tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (!"null".equals(tm) && tm != null)
            {
                telNumber = tm.getLine1Number();
                // A null or empty line number becomes "".
                if (TextUtils.isEmpty(telNumber))
                	telNumber = "";
            }
            else
            {
                telNumber = "";
            }

            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (!"null".equals(wm) && wm != null)
            {
                int w = wm.getDefaultDisplay().getWidth();
                int h = wm.getDefaultDisplay().getHeight();
                
                // Width, then a capital X, then height, for example 1080X1920. The literal "null"
                // is used when there is no window service.
                screen = w + "X" + h;
            }
            else
            {
                screen = "null";
            }
	    	return String.format(template,deviceId, ip, os_ver, telNumber, deviceType, screen, getImsi(context),DeviceInfo.getMacAddress(context));
	    }
	    
	    private static String getImsi(Context context)
	    {
	        // Fifteen zeros is the result when there is no telephony service.
	        String imsi = "000000000000000";
	        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	        if (!"null".equals(tm) && tm != null)
	        {     
	        	StringBuffer sb = new StringBuffer();
	        	try
	        	{
	        		String subscriberId = tm.getSubscriberId();
	        		sb.append(subscriberId != null ? subscriberId : "");
	        		// Short or missing ids are padded with trailing zeros to 15 characters, so
	        		// "12345" becomes "123450000000000".
	        		while (sb.length() < 15)
	                {
	                    sb.append("0");
	                }
	        	}
	        	catch (Exception e)
	        	{
	        		// On failure, fifteen zeros are appended after whatever the buffer already
	        		// held.
	        		sb.append("000000000000000");
	        	}
                imsi = sb.toString();
	        }
	        return imsi;
	    }
	    
	    private static String getMacAddress(Context context)
	    {
	    	// Returns the text "null" when Wi-Fi or its connection info is missing, or when any
	    	// Throwable occurs.
	    	String macAddress = "null";
	        try
	        {
	            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	            if (!"null".equals(wifi) && wifi != null)
	            {
	                WifiInfo info = wifi.getConnectionInfo();
	                if (!"null".equals(info) && info != null)
	                    macAddress = info.getMacAddress();
	            }
	        }
	        catch (Throwable e)
	        {
	        	
	        }
	        return macAddress;
	    }
}
