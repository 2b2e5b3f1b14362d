/*
 * Defines network-type codes, a mutable current filter that starts at NETWORK_TYPE_DEFAULT, and a
 * lookup from code to display message.
 */
package com.lanvalio.minigame.bumper.constant;

import java.util.HashMap;

public class SGConstants {

	public static final int NETWORK_TYPE_DEFAULT = -2;
	/**
	 * 网络类型过滤
	 */
	public static int NETWORK_TYPE_CURRENT_FILTER = NETWORK_TYPE_DEFAULT;

	public static final int NETWORK_TYPE_NONE = -1;
	public static final int NETWORK_TYPE_MOBILE = 100;
	public static final int NETWORK_TYPE_WIFI = 101;

	private static final HashMap<Integer, String> CODE_MSG_MAP = new HashMap<Integer, String>();

	static {
		CODE_MSG_MAP.put(NETWORK_TYPE_MOBILE, "连接上移动网络");
		CODE_MSG_MAP.put(NETWORK_TYPE_WIFI, "连接上WIFI");
		CODE_MSG_MAP.put(NETWORK_TYPE_NONE, "断开网络连接");
	}

	public static final String getMessage(int code) {
		final String message = CODE_MSG_MAP.get(code);
		// Codes not in the map, including NETWORK_TYPE_DEFAULT (-2), get the fallback message.
		return (message == null) ? "未知错误" : message;
	}

}
