/*
 * Shared string constants: a few plain key names followed by full request addresses, most on the
 * SDK's own server hosts and a few on outside hosts. Because these are compile-time constant
 * strings, javac copies their values into every class that reads them. Changing a value therefore
 * needs those classes rebuilt too.
 */
package com.belbevo.sdk.util;

public class Constants {

	/**
	 * Plain names rather than addresses, to be used as keys.
	 */
	public static final String CONFIG         	 = "config";
	public static final String LOGIN_USER_USERNAME = "login_user_username";
	public static final String LOGIN_USER_PWD      = "login_user_pwd";
	public static final String ISQUICK_LOGIN     = "isquick_login_config";
	public static final String ISFIRST_INSTALL   = "isfirst_install_config";
	
	public static final String URL_USER_AGREMENT = "http://jdk.gamesdk.example/xieyi.html";
	public static final String URL_USER_EXPLAIN = "http://jdk.gamesdk.example/pay_des.html";
	public static final String URL_USER_REGISTER =   "https://jdk.gamesdk.example/registernew.php";		
	public static final String URL_USER_LOGIN	 = "https://jdk.gamesdk.example/extend/login.php";
	public static final String URL_SWITCH_ACCOUNT_LOGIN = "https://jdk.gamesdk.example/switchlogin.php";
	public static final String URL_SWITCH_ACCOUNT_REGISTER = "https://jdk.gamesdk.example/switchregister.php";
	public static final String URL_USER_ONKEY2REGISTER =   "https://jdk.gamesdk.example/oneRegister.php";
	public static final String URL_USER_LOGIN_OUT	 = "http://jdk.gamesdk.example/logout.php";
	public static final String URL_GET_CHARGERCHANNEL	   = "http://jdk.gamesdk.example/getPayWay.php";
	public static final String URL_UNIFIED_ORDER_PAY	   = "http://jdk.gamesdk.example/extend/unifiedorder.php";
	public static final String URL_CHARGER_ZIFUBAO	       = "http://jdk.gamesdk.example/alipay/alipay.php";
	public static final String URL_NOTIFY_URL	           = "http://jdk.gamesdk.example/alipay/notify_url2.php";
	public static final String URL_USER_PAYTTB	       = "http://jdk.gamesdk.example/ttbpay/getTTB.php";
	public static final String URL_USER_CHAGETTB	       = "http://jdk.gamesdk.example/ttbpay/ttbnew.php";
	public static final String URL_STATE_ORDER_SERCH	   ="http://jdk.gamesdk.example/ypay/nobankcard/search_orderid.php";
	public static final String URL_IMSI_USERINFO	   ="http://jdk.gamesdk.example/searchUserBuImeil.php";
	public static final String URL_GETSERVICE_TELANDQQ	   ="http://jdk.gamesdk.example/getKefu.php";
	public static final String URL_ZDYX_PAY_NOTIFY	   ="http://jdk.gamesdk.example/extend/zdyx/pay.php";
    public static final String URL_ORDER_SEARCH =    "http://jdk.gamesdk.example/payRecords_page.php";    
    public static final String URL_GAMEDTAIL_MSG  =    "http://jdk.gamesdk.example/getGameDetail.php";
    public static final String URL_GET_GAMEGIFT  =    "http://jdk.gamesdk.example/getGiftCode.php";
    public static final String URL_GAMEGIFT_ITEM  =    "http://jdk.gamesdk.example/getGiftList.php"; 
    public static final String  URL_Float_USER  =    "http://jdk.gamesdk.example/cysdkfloat/user.php"; 
    public static final String  URL_Float_Gift  =    "http://jdk.gamesdk.example/cysdkfloat/giftList.php"; 
    public static final String  URL_Float_Kefu  =    "http://jdk.gamesdk.example/cysdkfloat/kefu.php"; 
    public static final String  URL_Float_BBS  =    "http://bbs.gamecommunity.example/forum.php"; 
    public static final String  URL_Game_Leyou  =    "http://www.gamecommunity.example/"; 
    public static final String URL_Forgetpwd=    "http://jdk.gamesdk.example/cysdkfloat/forgetpwd.php";
    public static final String URL_USER_CHAGEWX	       = "http://jdk.gamesdk.example/wxwftpay/unifiedorder_new.php";//微信威富通接口    
    public static final String URL_WXPAY_QUERY	       = "http://jdk.gamesdk.example/queryOrder.php";    //第三方支付订单状态确认接口
    public static final String URL_WFT_WXPAY	       = "https://pay.swiftpass.cn/pay/gateway";
    public static final String URL_QUERY_PAY_DISCOUNT = "http://jdk.gamesdk.example/queryPayDiscountAmount.php";
    public static final String URL_SET_GAMEROLE_INFO = "http://jdk.gamesdk.example/roleinfo.php";
    
	/**
	 * Ends with a slash, so whatever is appended forms a further path segment.
	 */
	public static final String CHANNEL_LOGIN_CHECK = "http://newjdk.gamesdk.example/juhe/login/";
	/**
	 * Already carries a query string, so any further parameters added to this address have to
	 * start with an ampersand.
	 */
	public static final String CHANNEL_UPDATE_ROLE_INFO = "http://jdk.gamesdk.example/roleinfo.php?type=complex";
	public static final String URL_VISITOR_CREATE = "http://jdk.gamesdk.example/guestlogin.php";
	public static final String URL_REAL_NAME_VERIFY = "http://jdk.gamesdk.example/user/realname_verify.php";
	public static final String URL_DY_USER_LOGIN = "http://jdk.gamesdk.example/login.php";
	public static final String URL_ROLE_TIME_INFO = "http://jdk.gamesdk.example/getroleinfo.php";
	public static final String URL_PAYMENT_EXTRA_INFO = "http://newjdk.gamesdk.example/juhe/getpayrequestinfo";
	public static final String URL_PAY_CANCEL_NOTIFY = "http://jdk.gamesdk.example/order/cannelOrder.php";
	public static final String URL_HDU_ORDER_EXTENSION = "http://newjdk.gamesdk.example/juhe/thirdCall/getOrderId/dyhdu8/857";
	public static final String CP_LOGIN_CHECK_URL = "http://sync.1sdk.cn/login/check.html";
	public static final String URL_THIRD_PARTY_LOGIN = "http://jdk.gamesdk.example/user/thirdLogin.php";

	public static final String URL_SDK_NOTICE = "http://jdk.gamesdk.example/queryNotify.php";
	public static final String URL_PUSH_CONTENT = "http://jdk.gamesdk.example/queryAd.php";
	public static final String URL_IS_GETGIFT = "http://jdk.gamesdk.example/queryGift.php";
	public static final String URL_CHANGEL_VERSION = "http://jdk.gamesdk.example/queryChannelVersion.php";
	public static final String URL_USER_VERIFYCODE = "http://jdk.gamesdk.example/smsVerifyCode.php";
}
