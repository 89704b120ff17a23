/*
 * Reads device network state through Android system services. getNetworkInfo builds a
 * NetworkEntity from the active connection, detecting wap access for mobile connections by their
 * extra info. isWap, getWapProxyIP and getNetworkType all rebuild that entity on each call, and
 * getCarrierNetworkType combines the network type with the operator name. getNetworkInfo and the
 * carrier methods use Globals.getContext() rather than a passed context.
 */
package com.velralio.globalhotel.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.dp.android.elong.Globals;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.infrastructure.net.NetworkEntity;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;

/**
 * 设备网络工具类
 * <ul>
 * 获取设备相关网络信息
 * <li>{@link #getNetworkInfo()}</li>
 * <li>{@link #getCarrierNetworkType()}</li>
 * <li>{@link #getNetworkType()}</li>
 * </ul>
 */
public class NetUtils {

	public static final String TAG = "NetUtils";

	public static final String CMWAP_XHOST = "X-Online-Host";

	public static final String CTWAP_IP = "10.0.0.200";

	public static final String WAPTYPE_CMWAP = "cmwap";

	public static final String WAPTYPE_UNIWAP = "uniwap";

	public static final String WAPTYPE_CTWAP = "ctwap";

	public static final String UNIWAP_IP = "10.0.0.172";

	public static final String WAP3G_SYMBOL = "3gwap";

	public static final String CMWAP_IP = "10.0.0.172";

	public static final int CMWAP_PORT = 80;

	public static final String CMWAP_GATEWAY = CMWAP_IP + ":" + CMWAP_PORT;

	public static final int NETWORK_TYPE_3G = 0;

	public static final int NETWORK_TYPE_4G = 3;

	public static final int NETWORK_TYPE_2G = 1;

	public static final int NETWORK_TYPE_WIFI = 2;

	/**
	 * Overwritten only by isNetworkReady while Wi-Fi is connected. Until then it keeps its initial
	 * value.
	 */
	public static String s_macAddress = "00:00:00:00:00:00";

	/**
	 * 是否是wap连接
	 */
	public static final boolean isWap() {
		// False unless the active connection is mobile and its extra info names one of the wap
		// types.
		return getNetworkInfo().isWap;
	}

	/**
	 * Counts CONNECTING as active, and it does not require mobile to be the active network. A
	 * missing service or missing mobile info gives false.
	 */
	public static boolean isMobileNetwork(Context cxt) {
		boolean isMobileActive = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) cxt
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo networkInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (networkInfo != null) {
				NetworkInfo.State mobileState = networkInfo.getState();
				if (mobileState == NetworkInfo.State.CONNECTED
						|| mobileState == NetworkInfo.State.CONNECTING) {
					isMobileActive = true;
				}
			}
		}
		return isMobileActive;
	}

	/**
	 * 获取mac地址
	 * 
	 */
	public static final String getMacAddress(Context context) {
		// Stays an empty string unless Wi-Fi is CONNECTED. An exception is logged and also yields
		// the empty string.
		String mac = "";
		try {
			ConnectivityManager connMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (ni != null
					&& ni.getState() == NetworkInfo.State.CONNECTED) {
				WifiManager wifi = (WifiManager) context
						.getSystemService(Context.WIFI_SERVICE);
				WifiInfo info = wifi.getConnectionInfo();
				mac = info.getMacAddress();
			}
		} catch (Exception e) {
			LogWriter.logException(TAG, "", e);
		}
		return mac;
	}

	/**
	 * Wi-Fi is checked first, and only a connected Wi-Fi refreshes s_macAddress. Mobile counts
	 * only when CONNECTED, unlike isMobileNetwork. Any exception gives false.
	 */
	public static final boolean isNetworkReady(Context context) {
		boolean ret = false;

		try {
			ConnectivityManager connMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

			if (ni != null
					&& ni.getState() == NetworkInfo.State.CONNECTED) {
				ret = true;

				WifiManager wifi = (WifiManager) context
						.getSystemService(Context.WIFI_SERVICE);
				WifiInfo info = wifi.getConnectionInfo();
				s_macAddress = info.getMacAddress();

			} else {
				ni = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				if (ni != null
						&& ni.getState() == NetworkInfo.State.CONNECTED) {
					ret = true;
				}
			}
		} catch (Exception e) {
			LogWriter.logException(TAG, "", e);
			ret = false;
		}

		return ret;
	}

	/**
	 * 
	 * @return {@link #NETWORK_TYPE_WIFI}, {@link #NETWORK_TYPE_4G}, {@link #NETWORK_TYPE_3G}, or {@link #NETWORK_TYPE_2G}
	 */
	public static final int getNetworkType() {
		// Maps the connection to a type: Wi-Fi gives 2, the 1xRTT, CDMA, EDGE and GPRS subtypes
		// give 2G, and LTE gives 4G. Every other subtype, e.g. UMTS or HSPA, falls into 3G.
		NetworkEntity ni = getNetworkInfo();

		if (ni.networkType == ConnectivityManager.TYPE_WIFI) {
			return NETWORK_TYPE_WIFI;
		} else {
			if (ni.networkSubType == TelephonyManager.NETWORK_TYPE_1xRTT
					|| ni.networkSubType == TelephonyManager.NETWORK_TYPE_CDMA
					|| ni.networkSubType == TelephonyManager.NETWORK_TYPE_EDGE
					|| ni.networkSubType == TelephonyManager.NETWORK_TYPE_GPRS) {
				return NETWORK_TYPE_2G;
			} else if(ni.networkSubType == TelephonyManager.NETWORK_TYPE_LTE){
				return NETWORK_TYPE_4G;
			} else {
				return NETWORK_TYPE_3G;
			}
		}
	}

	/**
	 * @return wap代理IP
	 */
	public static final String getWapProxyIP() {
		NetworkEntity ni = getNetworkInfo();

		return ni.wapProxyServer;
	}

	/**
	 * The extra info is lowercased before matching, so "CMWAP" matches as well. The wap names are
	 * tried in order cmwap, ctwap, uniwap, and the first match wins. The Wi-Fi check is a separate
	 * if, but a connection has a single type, so at most one branch sets networkType.
	 */
	public static final NetworkEntity getNetworkInfo() {
		NetworkEntity ni = new NetworkEntity();

		ConnectivityManager connectivityMaanger = (ConnectivityManager) Globals
				.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo networkInfo = connectivityMaanger.getActiveNetworkInfo();
		if (networkInfo != null
				&& networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
			String extra = networkInfo.getExtraInfo();
			if (extra != null) {
				extra = extra.toLowerCase();
				if (extra.contains(WAPTYPE_CMWAP)) {
					ni.isWap = true;
					ni.wapProxyServer = UNIWAP_IP;
				} else if (extra.contains(WAPTYPE_CTWAP)) {
					ni.isWap = true;
					ni.wapProxyServer = CTWAP_IP;
				} else if (extra.contains(WAPTYPE_UNIWAP)) {
					ni.isWap = true;
					ni.wapProxyServer = UNIWAP_IP;
				}

			}
			ni.networkType = ConnectivityManager.TYPE_MOBILE;
			ni.networkSubType = networkInfo.getSubtype();
		}

		if (networkInfo != null
				&& networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			ni.networkType = ConnectivityManager.TYPE_WIFI;
		}
		return ni;
	}

	public static final String getCarrier() {

		String result = "unknown";
		try {
			TelephonyManager tMgr = (TelephonyManager) Globals.getContext()
					.getSystemService(Context.TELEPHONY_SERVICE);

			// "unknown" remains only if an exception occurs; the operator name itself may be
			// empty.
			result = tMgr.getNetworkOperatorName();
		} catch (Exception e) {
			LogWriter.logException(TAG, "No carrier found", e);
		}

		return result;
	}

	/**
	 * network operator name;(WIFI|2G|3G|4G)
	 */
	public static final String getCarrierNetworkType() {

		String result = "unknown";
		try {
			TelephonyManager tMgr = (TelephonyManager) Globals.getContext()
					.getSystemService(Context.TELEPHONY_SERVICE);
			int net = getNetworkType();
			String netType = "unknown";
			switch (net) {
			case NETWORK_TYPE_WIFI:
				netType = "WIFI";
				break;
			case NETWORK_TYPE_2G:
				netType = "2G";
				break;
			case NETWORK_TYPE_3G:
				netType = "3G";
				break;
			// The 4G case has no break and falls into default, which only breaks, so netType stays
			// "4G".
			case NETWORK_TYPE_4G:
				netType = "4G";
			default:
				break;
			}
			
			// Produces the operator name, a semicolon and the type, e.g. an operator on LTE gives
			// "<name>;4G".
			result = tMgr.getNetworkOperatorName() + ";" + netType;
		} catch (Exception e) {
			LogWriter.logException(TAG, "No carrier found", e);
		}

		return result;
	}

	// 获取IP地址
	public static String getIPAddress(boolean useIPv4) {
		// Returns the first address on an up interface that is neither loopback nor link-local,
		// and an address counts as IPv4 when it has no ':'. For IPv6 the "%scope" suffix is cut
		// and the rest uppercased, e.g. "2001:db8::1%wlan0" becomes "2001:DB8::1". It returns null
		// if nothing matches or a SocketException occurs.
		try {
			List<NetworkInterface> interfaces = Collections
					.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface intf : interfaces) {
				if (!intf.isUp()) {
					continue;
				}
				List<InetAddress> addrs = Collections.list(intf
						.getInetAddresses());
				for (InetAddress addr : addrs) {
					if (!addr.isLoopbackAddress()
							&& !addr.isLinkLocalAddress()) {
						String sAddr = addr.getHostAddress();
						boolean isIPv4 = sAddr.indexOf(':') < 0;

						if (useIPv4) {
							if (isIPv4)
								return sAddr;
						} else {
							if (!isIPv4) {
								int delim = sAddr.indexOf('%'); // drop ip6
																// scope id
																// suffix
								return delim < 0 ? sAddr.toUpperCase()
										: sAddr.substring(0, delim)
												.toUpperCase();
							}
						}
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		} // for now eat exceptions
		return null;
	}
}
