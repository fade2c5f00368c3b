/*
 * Static billing settings: a product-id-to-SKU map and a public key, which Pay reads when it
 * loads.
 */
package com.android.pay;

import java.util.HashMap;
import java.util.Map;

public class PayConfig {
	public static Map<Integer, String> SKU_MAP = new HashMap<Integer, String>();
	public static String publicKey = ""; // 设置在应用中的key
	public static boolean OPEN_PAY_MODE = false; // 是否开启支付
}
