/*
 * Gathers device, telephony, network and memory facts through static getters, each of which
 * queries its system service, Build constant or /proc file again on every call. getPhoneInfo runs
 * many of these getters once and stores the results in a new DeviceInf snapshot, which toString
 * prints. getAD_REQUEST feeds a fresh set of readings, plus the screen size from DisplayUtil, into
 * an AD_REQUEST. The only shared state is the static telephonyManager, which getIMSI and
 * getNativePhoneNumber write and getProvidersName reads, so that method sees a manager only after
 * one of those two has run.
 */
package com.cn.valderel.tools;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.cn.valderel.model.AD_REQUEST;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;

/**
 * Only getPhoneInfo creates instances, because the constructor is private; it fills in the public
 * fields.
 */
public class DeviceInf {
    /**
     * Log tag, the simple class name.
     */
    private static final String tag = DeviceInf.class.getSimpleName();
    /**
     * Shared by all callers; it stays null until getIMSI or getNativePhoneNumber assigns it, and
     * getProvidersName only reads it.
     */
    public static TelephonyManager telephonyManager;
    /**
     * TelephonyManager.PHONE_TYPE_GSM
     * TelephonyManager.PHONE_TYPE_NONE
     * TelephonyManager.PHONE_TYPE_CDMA
     * 0是未知类型
     * 1是为GSM
     * 2是为CDMA 
     */
    public int mPhoneType;
    /**
     * Android API level from Build.VERSION.SDK_INT.
     */
    public int mSysVersion;

    /**
     * 运营商国家ISO
     */
    public String mNetWorkCountryIso;
    public String mNetWorkOperator;// 运营商ID 
    public String mNetWorkOperatorName;//运营商名称
    public String mIMEI;
    public int mNetWorkType;// 网络类型
    public boolean mIsOnLine;
    public String mConnectTypeName;

    /**
     * Available memory in whole megabytes, truncated by getFreeMem.
     */
    public long mFreeMem;
    /**
     * Total memory in megabytes, or -1 when getTotalMem could not read /proc/meminfo.
     */
    public long mTotalMem;
    /**
     * CPU text taken from the first line of /proc/cpuinfo by getCpuInfo; null when the file could
     * not be read.
     */
    public String mCupInfo;

    /**
     * 以下三个参数是手机硬件信息：品牌、型号、厂商名称
     */
    public String mProductName;
    public String mModelName;
    public String mManufacturerName;

    private DeviceInf() {
    }

    /**
     * 获取设备硬件信息   
     */
    public static DeviceInf getPhoneInfo(Context context) {
        // Each getter below looks up its own system service, and nothing is cached between calls
        // or between getters.
        DeviceInf deviceInf = new DeviceInf();

        // Falls back to the Wi-Fi MAC when the permission is missing or the id is blank, so this
        // field may hold a MAC instead of an IMEI.
        deviceInf.mIMEI = getIMEI(context);
        deviceInf.mPhoneType = getPhoneType(context);
        deviceInf.mSysVersion = getSysVersion();
        deviceInf.mNetWorkCountryIso = getNetWorkCountryIso(context);
        deviceInf.mNetWorkOperator = getNetWorkOperator(context);
        deviceInf.mNetWorkOperatorName = getNetWorkOperatorName(context);
        deviceInf.mNetWorkType = getNetworkType(context);
        deviceInf.mIsOnLine = isOnline(context);
        deviceInf.mConnectTypeName = getConnectTypeName(context);

        // Both figures are in megabytes; mTotalMem is -1 if reading failed.
        deviceInf.mFreeMem = getFreeMem(context);
        deviceInf.mTotalMem = getTotalMem(context);
        deviceInf.mCupInfo = getCpuInfo();

        deviceInf.mProductName = getProductName();
        deviceInf.mModelName = getModelName();
        deviceInf.mManufacturerName = getManufacturerName();

        return deviceInf;
    }

    public static int getSysVersion() {
        int version = Build.VERSION.SDK_INT;
        return version;
    }

    /**
     * Returns Build.BRAND, so mProductName holds the brand.
     */
    public static String getProductName() {
        return Build.BRAND;
    }

    /**
     * Build.DEVICE; getAD_REQUEST sends it beside Build.BRAND from getProductName.
     */
    public static String getProductNO() {
        return Build.DEVICE;
    }

    public static String getModelName() {
        return Build.MODEL;
    }

    public static String getManufacturerName() {
        return Build.MANUFACTURER;
    }

    // 获取IMEI号 
    public static String getIMEI(Context context) {
        // ts ends up as either the device id or the MAC.
        String ts = "";
        String tel = "";

        // 讀取手機IMEI 
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // The permission is checked by name before getDeviceId is called, so an app without it
        // takes the MAC branch instead of hitting a SecurityException.
        int permission = context.getPackageManager().checkPermission("android.permission.READ_PHONE_STATE",
                context.getPackageName());

        // 如果有讀取電話狀態的權限 
        if (permission == PackageManager.PERMISSION_GRANTED) {
            tel = tm.getDeviceId();

            // 判断读取到的IMEI号是否为空或全零 
            if (tel == null || tel.matches("[0]*")) {
                tel = getMAC(context);
            }
            ts = tel;
        } else {
            // 如果没有权限 
            ts = getMAC(context);
        }
        return ts;
    }

    // 获取电话类型 
    public static int getPhoneType(Context context) {
        // One of the TelephonyManager PHONE_TYPE_* codes described on mPhoneType.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int phoneType = tm.getPhoneType();
        return phoneType;
    }

    // 获取网络运营商代号ISO
    public static String getNetWorkCountryIso(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String networkCountryIso = tm.getNetworkCountryIso();
        return networkCountryIso;
    }

    /**
     * 获取网络运营商代号
     */
    public static String getNetWorkOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String networkOperator = tm.getNetworkOperator();
        return networkOperator;
    }

    /**
     * 获取网络运营商名称
     */
    public static String getNetWorkOperatorName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String networkOperatorName = tm.getNetworkOperatorName();
        return networkOperatorName;
    }

    /**
     * Raw TelephonyManager NETWORK_TYPE_* code, not a name.
     */
    public static int getNetworkType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int networktype = tm.getNetworkType();
        return networktype;
    }

    /**
     * 手机卡序列号IMSI（唯一的，区分手机用户的合法性）
     */
    public static String getIMSI(Context context) {
        // Side effect: overwrites the shared static telephonyManager, which getProvidersName reads
        // later.
        telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String imsi;
        // A null subscriber id is turned into "", so callers get an empty string for a missing id.
        if (telephonyManager.getSubscriberId() != null) {
            imsi = telephonyManager.getSubscriberId();
        } else {
            imsi = "";
        }
        return imsi;
    }

    //获取当前手机号
    public static String getNativePhoneNumber(Context context) {
        // Like getIMSI, this assigns the shared telephonyManager and turns a null line number into
        // "".
        String NativePhoneNumber = "";
        telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager.getLine1Number() != null) {
            NativePhoneNumber = telephonyManager.getLine1Number();
        } else {
            NativePhoneNumber = "";
        }
        return NativePhoneNumber;
    }

    /**
     * Settings.Secure.ANDROID_ID, passed through as returned.
     */
    public static String getAid(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * 判断是否有网络
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // True only when an active network exists and reports itself connected; no active network
        // gives false.
        return (info != null && info.isConnected());
    }

    /**
     * 判断wifi连接状态
     */
    public static boolean isWifiConnected(Context ctx) {
        // A null context gives false instead of throwing. Unlike isOnline, this asks for the Wi-Fi
        // network specifically and reports isAvailable, not isConnected.
        if (ctx != null) {
            ConnectivityManager connMgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (netInfo != null) {
                return netInfo.isAvailable();
            }
        }
        return false;
    }

    // 获取连接类型 
    public static String getConnectTypeName(Context context) {
        // "OFFLINE" is kept when isOnline is false or when the second lookup finds no active
        // network.
        String connTypeName = "OFFLINE";
        if (isOnline(context)) {
            ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = conn.getActiveNetworkInfo();
            if (info != null) {
                // Type names such as "WIFI" or "MOBILE"; getAD_REQUEST tests for exactly "WIFI".
                connTypeName = info.getTypeName();
            }
        }
        return connTypeName;

    }

    /**
     * 获取运营商名称
     */
    public String getProvidersName() {
        // An instance method that reads only the static telephonyManager, so the result depends on
        // getIMSI or getNativePhoneNumber having run first; otherwise the id is "" and null is
        // returned.
        String ProvidersName = null;
        // 返回唯一的用户ID;就是这张卡的编号神马的
        String IMSI = telephonyManager == null || telephonyManager.getSubscriberId() == null ? ""
                : telephonyManager.getSubscriberId();
        // Writes the subscriber id to standard output.
        System.out.println(IMSI);
        // Prefix match on the subscriber id; for example, an id starting with "46001" takes the
        // second branch, and an id matching none of the four prefixes leaves the result null.
        if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
            ProvidersName = "";
        } else if (IMSI.startsWith("46001")) {
            ProvidersName = "";
        } else if (IMSI.startsWith("46003")) {
            ProvidersName = "";
        }
        return ProvidersName;
    }

    /**
     * 获取系统可用内存大小
     */
    public static long getFreeMem(Context context) {
        long free = 0;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // availMem is in bytes, and two integer divisions give whole megabytes; for example,
        // 1,610,612,736 bytes becomes 1536.
        free = mi.availMem / 1024 / 1024;

        return free;
    }

    /**
     * 获取CPU运行信息
     */
    public static String getCpuInfo() {
        String[] cpuInfo = null;
        String str = null;
        try {
            FileReader fr = new FileReader("/proc/cpuinfo");
            BufferedReader reader = new BufferedReader(fr);
            // Only the first line of /proc/cpuinfo is read.
            str = reader.readLine();
            reader.close();
            cpuInfo = str.split("", 2);
            for (int i = 0; i < cpuInfo.length; i++) {
                Log.w(tag, " .....  " + cpuInfo[i]);
            }
            Log.w(tag, str);
            // Returns element 1 of the split line; the whole line is logged just above.
            return cpuInfo[1];
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an IOException, so null means /proc/cpuinfo could not be read.
        return null;
    }

    /**
     * 获取mac地址
     */
    public static String getMAC(Context context) {
        // Any exception while querying Wi-Fi is swallowed and "" is returned; otherwise the result
        // is whatever getMacAddress gives.
        String macAddress = "";
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            macAddress = info.getMacAddress();
        } catch (Exception e) {

        }
        return macAddress;
    }

    /**
     * The arguments are positional and must stay in the order of the AD_REQUEST constructor; every
     * value is read from the system now, not from a DeviceInf snapshot.
     */
    public static AD_REQUEST getAD_REQUEST(Activity activity, String adKey, String appKey, String adType) {

        // The connection flag is "1" only when getConnectTypeName returns "WIFI", and "0" for
        // mobile or "OFFLINE"; the getIMSI and getNativePhoneNumber calls here also set the static
        // telephonyManager.
        AD_REQUEST request = new AD_REQUEST(
                adKey,                        //广告位 id
                adType,
                DeviceInf.getProductNO(),
                DeviceInf.getProductName(),
                "android",                    //设备系统
                DeviceInf.getSysVersion() + "",//设备版本号
                DisplayUtil.getScreenWidth(activity) + "",    //屏幕宽
                DisplayUtil.getScreenHeight(activity) + "",    //屏幕高
                DeviceInf.getIMEI(activity),
                "",
                DeviceInf.getNetWorkOperator(activity),
                "",
                "",
                DeviceInf.getConnectTypeName(activity).equals("WIFI") ? "1" : "0",
                DeviceInf.getIP(),            // IP
                DeviceInf.getIMSI(activity),
                DeviceInf.getAid(activity),
                DeviceInf.getMAC(activity),
                "",
                "0",
                appKey,
                activity.getPackageName(),
                DeviceInf.getNativePhoneNumber(activity)
        );
        return request;
    }

    /**
     * 获取真实ip
     */
    public static String getIP() {
        try {
            // Walks every interface and address in enumeration order and returns the first match,
            // so when several interfaces are up the result depends on that order.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        String hostAddress = inetAddress.getHostAddress();
                        // IPv6 addresses fail this check and are skipped.
                        boolean isIPv4 = InetAddressUtils.isIPv4Address(hostAddress);
                        if (isIPv4) {
                            return hostAddress;
                        }
                    }
                }
            }

        } catch (SocketException ex) {

        }
        // Returned when no interface has a non-loopback IPv4 address or when enumeration throws
        // SocketException.
        return "";
    }

    /**
     * 获取手机总内存大小
     */
    public static long getTotalMem(Context context) {
        // -1 stays when /proc/meminfo could not be read.
        long mTotal = -1;
        // /proc/meminfo读出的内核信息进行解释
        String path = "/proc/meminfo";
        BufferedReader br = null;
        try {
            FileReader fr = new FileReader(path);
            br = new BufferedReader(fr);
            // Only the first line is read, which in /proc/meminfo is the MemTotal entry in
            // kilobytes.
            String text = br.readLine();
            String[] array = text.split("");
            Log.w(tag, text);
            br.close();
            // Integer division turns kilobytes into megabytes; for example, 3,906,250 becomes
            // 3814.
            mTotal = Long.valueOf(array[1]).longValue() / 1024;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mTotal;

    }

    /**
     * Concatenates the snapshot fields filled by getPhoneInfo, mostly as "name : value" lines.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("IMEI : " + mIMEI + "\n");
        sb.append("mPhoneType : " + mPhoneType + "\n");
        sb.append("mSysVersion : " + mSysVersion + "\n");
        sb.append("mNetWorkCountryIso : " + mNetWorkCountryIso + "\n");
        sb.append("mNetWorkOperator : " + mNetWorkOperator + "\n");
        sb.append("mNetWorkOperatorName : " + mNetWorkOperatorName + "\n");
        sb.append("mNetWorkType : " + mNetWorkType + "\n");
        sb.append("" + mIsOnLine + "\n");
        sb.append("mConnectTypeName : " + mConnectTypeName + "\n");

        sb.append("" + mFreeMem + "");

        sb.append("" + mTotalMem + "");

        sb.append("" + mCupInfo + "\n");

        sb.append("mProductName : " + mProductName + "\n");
        sb.append("mModelName : " + mModelName + "\n");
        sb.append("mManufacturerName : " + mManufacturerName + "\n");

        return sb.toString();
    }

}
