// Stand-in for the SwiftPass pay SDK's MainApplication: only the trade type constant WxPrepayTask passes on.
package com.switfpass.pay;

public class MainApplication {
	public static final String PAY_WX_WAP = "pay.weixin.wap";
}
