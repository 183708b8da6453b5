/*
 * Static helpers for an Android app: a regex search, the package's version name, two channel
 * values read from marker entries inside the installed APK, dp-to-pixel conversion and rounded
 * decimal division. Both channel readers open the APK file as a zip archive, take the first entry
 * whose name starts with a fixed META-INF prefix and split that name on underscores. They return
 * an empty string when no such entry exists or the name has too few pieces. No method keeps state
 * between calls.
 */
package com.belbevo.sdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.drarotia.sdk.log.Logger;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * <br>类描述:此类用于提供一系列app应用的常用操作方法工具类 
 */
public class AppUtils {

	/**
	 * 判断字符串中是否含有与正则匹配的内容
	 * @param pat
	 * @param str
	 * @return
	 */
	public static boolean matchesRegex(String pat, String str) {
		// Uses find rather than matches, so the pattern only has to match some substring:
		// matchesRegex("\\d+", "ab12") is true.
		boolean flag = false;
		Pattern p = null;
		Matcher m = null;
		p = Pattern.compile(pat);
		m = p.matcher(str);
		flag = m.find();
		return flag;
	}
	
	/**
     * @Title: getVersionName
     * @说明：得到应用版本名称
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        int versionCode = 0;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            versionCode = pi.versionCode;
            Logger.info("versionName:"+versionName+",versionCode:"+versionCode);
            // An empty string comes back both when the package lookup throws and when the manifest
            // has no version name. The versionCode is read only for the log line.
            if(versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }
    /**
     * <br>功能简述:获取渠道号
     * @param context
     * @return
     */
    public static String getChannelName(Context context){
        String channelName = "";
        ApplicationInfo appInfo = context.getApplicationInfo();
        // 获取apk包的绝对路径，sourceDir在系统中定义，它是指一个apk文件的路径
        String sourceDir = appInfo.sourceDir;
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration entries = zipfile.entries();
            String name = "";
            // Entries are scanned in archive order and the loop stops at the first name with the
            // prefix, so any later marker entry is ignored.
            while (entries.hasMoreElements()) {
                name = ((ZipEntry) entries.nextElement()).getName();
                if(name.startsWith("META-INF/gamechannel")) {
                    channelName = name;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The second underscore-separated piece is the channel: META-INF/gamechannel_abc and
        // META-INF/gamechannel_abc_x both give abc. With no matching entry, channelName stays
        // empty, split returns a single empty piece and the method returns an empty string.
        String[] pathArray = channelName.split("_");
        if(null == pathArray || pathArray.length < 2) {
            return "";
        }
        return  pathArray[1];
    }
    /**
     * <br>功能简述:获取渠道版本
     * @param context
     * @return
     */
    public static String getChannelVersion(Context context){
        String  channelVersionName = "";
        ApplicationInfo appInfo = context.getApplicationInfo();
        // 获取apk包的绝对路径，sourceDir在系统中定义，它是指一个apk文件的路径
        String sourceDir = appInfo.sourceDir;
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration entries = zipfile.entries();
            String name = "";
            while (entries.hasMoreElements()) {
                name = ((ZipEntry) entries.nextElement()).getName();
                // Only the first entry with this prefix counts, as in getChannelName.
                if(name.startsWith("META-INF/dy_channel_version_")) {
                    channelVersionName = name;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The prefix itself holds three underscores, so index 3 is the text after the prefix up to
        // the next underscore. For example, META-INF/dy_channel_version_12 splits into
        // META-INF/dy, channel, version and 12, giving 12. A bare prefix loses its trailing empty
        // piece in split, leaves three pieces and returns an empty string.
        String[] pathArray = channelVersionName.split("_");
        if(null == pathArray || pathArray.length < 4) {
            return "";
        }
        return  pathArray[3];
    }
    
    /**
	 * 把dp单位转换成pix像素
	 * @param context
	 * @param dp
	 * @return
	 */
	public static int dpToPx(Context context, float dp){
		// Adding 0.5 before the int cast rounds positive results to the nearest pixel, with halves
		// going up: density 1.5 and 3 dp give 4.5 + 0.5 = 5. Negative results are truncated toward
		// zero instead.
		return (int) (context.getResources().getDisplayMetrics().density*dp + 0.5f);
	}
	
	/**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指 定精度，以后的数字四舍五入。
     * 
     * @param dividend
     *            被除数
     * @param divisor
     *            除数
     * @param scale
     *            表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */

    public static double divide(double dividend, double divisor, int scale) {
        // Delegates with HALF_UP rounding: divide(10, 3, 2) gives 3.33 and divide(2, 3, 2) gives
        // 0.67.
        return divide(BigDecimal.ROUND_HALF_UP, dividend, divisor, scale);
    }

    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指定 精度，以后的数字四舍五入。
     * 
     * @param mode
     *            指定舍入模式。(BigDecimal.ROUND_HALF_UP)
     * @param dividend
     *            被除数
     * @param divisor
     *            除数
     * @param scale
     *            表示表示需要精确到小数点以后几位
     * @return 两个参数的商
     */
    private static double divide(int mode, double dividend, double divisor,
            int scale) {
        // A negative scale is rejected before any arithmetic. A zero divisor makes
        // BigDecimal.divide throw ArithmeticException.
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        // Going through Double.toString builds each BigDecimal from the shortest decimal form of
        // the double. So 0.1 becomes exactly 0.1 rather than the long binary expansion that new
        // BigDecimal(0.1) would hold.
        BigDecimal b1 = new BigDecimal(Double.toString(dividend));
        BigDecimal b2 = new BigDecimal(Double.toString(divisor));
        return b1.divide(b2, scale, mode).doubleValue();
    }
}
