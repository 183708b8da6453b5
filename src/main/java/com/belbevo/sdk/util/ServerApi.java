/*
 * Wraps each server endpoint in a static method that builds a short-keyed JSON request, sends it
 * through postRequest and maps the decoded reply into a ResultCode, LoginAccount, String or
 * boolean. postRequest passes the body through CharShiftCodec.encode, gzips it and POSTs it with
 * device headers, making up to two attempts. readGzipResponse reverses this on the reply (gunzip,
 * then CharShiftCodec.decode), giving the JSON text or null. Both request methods hand the static
 * appContext, set through getInstance, to NetworkImpl, and postRequest reads
 * YTAppService.userSession, so both must be set before any call. JSON errors are caught inside
 * each method, so callers see default fields or null rather than exceptions.
 */
package com.belbevo.sdk.util;

import android.content.Context;
import android.util.Log;

import com.drarotia.sdk.log.Logger;
import com.belbevo.sdk.YTAppService;
import com.belbevo.sdk.domain.ResultCode;
import com.belbevo.sdk.model.LoginAccount;
import com.belbevo.sdk.ui.ChargeActivity;
import com.belbevo.sdk.ui.PayType;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONException;
import org.json.JSONObject;

public final class ServerApi {
	/**
	 * Single shared instance, created on the first getInstance call and never replaced afterwards.
	 */
	private static ServerApi instance;
	/**
	 * Context read by postRequest and getRequest; because getInstance only fills it while it is
	 * null, a later call with a different context does not replace it.
	 */
	private static Context appContext;

	private ServerApi(Context context) {
		appContext = context;
	}

	/**
	 * The null check on appContext covers a first call made with a null context: the instance is
	 * built then, and a later call with a real context still fills appContext in.
	 */
	public static ServerApi getInstance(Context context) {
		if (instance == null) {
			instance = new ServerApi(context);
		}
		if (appContext == null) {
			appContext = context;
		}
		return instance;
	}

	/**
	 * Sends appId as "a" and gameId as "g", then reads code from "a", msg from "g", the notice
	 * title from "t" and its time from "time"; with no reply body the ResultCode keeps its
	 * defaults.
	 */
	public static ResultCode queryNotify(String appId, String gameId) {
		ResultCode result = new ResultCode();
		try {

/*
 * 请求：
        a		appid		string		虚拟平台分配的应用id
        g		gameid		string		分配的游戏id
        响应
        a		code		string		1:成功,其他:失败
        g		msg			string		错误信息
        t		notice_title string			游戏公告标题
        time	notice_time string			游戏公告更新时间
*/
			JSONObject json = new JSONObject();
			json.put("a", appId);
			json.put("g", gameId);
			InputStream input = postRequest(
					"https://api.example/queryNotify.php", json.toString());
			String body = readGzipResponse(input);
			if (body != null) {
				JSONObject jsonResult = new JSONObject(body);
                // isNull is true both for an absent key and for a JSON null, so either case yields
                // code 0; a value getInt cannot read as an int throws, and the catch returns the
                // result with the later fields unset.
                result.code = jsonResult.isNull("a") ? 0 : jsonResult.getInt("a");
				result.msg = jsonResult.isNull("g") ? "" : jsonResult
						.getString("g");
                result.noticeTitle = jsonResult.optString("t","");
                result.time = jsonResult.optString("time","");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
    /**
     * 获取广告
     */
    public static ResultCode queryAd(String appId, String gameId) {
        // Same request keys as queryNotify; the reply fills code and two URLs, each URL defaulting
        // to "" when absent, and msg is never set here.
        ResultCode result = new ResultCode();
        try {

/*
 * 请求：
        a		appid		string		虚拟平台分配的应用id
        g		gameid		string		分配的游戏id
        响应
        a		code		string		1:成功,其他:失败
        url	    content_url			图片url
        img_url picture_url			图片url
*/
            JSONObject json = new JSONObject();
            json.put("a", appId);
            json.put("g", gameId);
            InputStream input = postRequest(
                    "https://api.example/queryAd.php", json.toString());
            String body = readGzipResponse(input);
            if (body != null) {
                JSONObject jsonResult = new JSONObject(body);
                result.code = jsonResult.isNull("a") ? 0 : jsonResult.getInt("a");
                result.pushContentUrl = jsonResult.optString("url","");
                result.pictureUrl = jsonResult.optString("img_url", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Unlike the short-keyed endpoints, this one uses full field names on both request and reply,
     * with the result in "status", the text in "message" and the identity details in "data".
     */
    public static ResultCode verifyRealName(String appId, String username, String realName, String idCard, String timestamp) {
        ResultCode result = new ResultCode();
        try {

/*
 * 请求：
        appid
        username
        realname
        idcard
        timestamp
        响应
        status	    验证结果  1：有效, 0:无效
        message		错误信息
        data   返回的实名认证信息
*/
            JSONObject json = new JSONObject();
            json.put("appid", appId);
            json.put("username", username);
            json.put("realname", realName);
            json.put("idcard", idCard);
            json.put("timestamp", timestamp);
            InputStream input = postRequest(
                    "https://api.example/user/realname_verify.php", json.toString());
            String body = readGzipResponse(input);
            if (body != null) {
                JSONObject jsonResult = new JSONObject(body);
                result.code = jsonResult.isNull("status") ? 0
                        : jsonResult.getInt("status");
                result.msg = jsonResult.isNull("message") ? "" : jsonResult
                        .getString("message");
                result.idCardInfoJson = new JSONObject();
                // getJSONObject throws when "data" is absent or not an object, so the catch
                // returns with code and msg already set and idCardInfoJson holding the empty
                // object created just above.
                result.idCardInfoJson = jsonResult.getJSONObject("data");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Posts appId, gameId and username under "a", "g" and "u"; the reply gives code in "a" and the
     * gift flag in "b".
     */
    public static ResultCode queryGift(String appId, String gameId,String username) {
        ResultCode result = new ResultCode();
        try {

/*
 * 请求：
        a		appid		string		虚拟平台分配的应用id
        g		gameid		string		分配的游戏id
        u		username	string		用户名
        响应
        a		code		string		1:成功,其他:获取失败
        b		is_gift		string		true:正常获取礼包,其他：不能获取礼包
*/
            JSONObject json = new JSONObject();
            json.put("a", appId);
            json.put("g", gameId);
            json.put("u", username);
            InputStream input = postRequest("https://api.example/queryGift.php" , json.toString());
            String body = readGzipResponse(input);
            if (body != null) {
                JSONObject jsonResult = new JSONObject(body);
                result.code = jsonResult.isNull("a") ? 0 : jsonResult.getInt("a");
                // Defaulting to true means a reply such as {"a":1}, with no readable boolean in
                // "b", yields code 1 and isCanGetGift true.
                result.isCanGetGift = jsonResult.optBoolean("b",true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /* 其他接口, 获取新版本 & 测试信息 */
    public static ResultCode queryChannelVersion(Context context, String appId, String gameId, String channelId) {
        // Posts app, game and channel ids plus the installed version name, and reads status,
        // message, newest version code and URL, and a debug flag.
        ResultCode result = new ResultCode();
        try {
            /*
    	*渠道信息
			请求：
				a       string		appid
				g		string		游戏id
				c		string		渠道编号
				v		string		当前版本
            响应
                a		string		服务器回传状态
                g		string		错误信息
                v		int		最新版本的版本号
				u		string		最新版本的下载地址
				yaoxing_debug	int
	     */
            JSONObject json = new JSONObject();
            json.put("a", appId);
            json.put("g", gameId);
            json.put("c", channelId);
            json.put("v", AppUtils.getVersionName(context));
            InputStream input = postRequest("https://api.example/queryChannelVersion.php", json.toString());
            String body = readGzipResponse(input);
            if (body != null) {
                JSONObject jsonResult = new JSONObject(body);
                result.code = jsonResult.isNull("a") ? 0 : jsonResult
                        .getInt("a");
                result.msg = jsonResult.isNull("g") ? "" : jsonResult
                        .getString("g");
                // Missing fields fall back to version code -1, an empty URL and debug flag 0.
                result.cpNewestVersionCode = jsonResult.optInt("v",-1);
                result.cpNewestVersionUrl = jsonResult.optString("u","");
                result.channelDebug = jsonResult.optInt("yaoxing_debug",0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Posts appId as "a" and the code as "m"; the reply fills code from "a" and msg from "g".
     */
    public static ResultCode verifySmsCode(String appId, String code) {
        ResultCode result = new ResultCode();
        try {

/*
 * 请求：
        a	appid	int	開發者註冊時平台分配的參數
        m	code	string	驗證碼
    响应：
        a	code	string	結果代碼1:成功,其他:失敗
        g	msg	string
*/
            JSONObject json = new JSONObject();
            json.put("a", appId);
            json.put("m", code);
            InputStream input = postRequest(
                    "https://api.example/smsVerifyCode.php", json.toString());
            String body = readGzipResponse(input);
            if (body != null) {
                JSONObject jsonResult = new JSONObject(body);
                result.code = jsonResult.isNull("a") ? 0 : jsonResult
                        .getInt("a");
                result.msg = jsonResult.isNull("g") ? "" : jsonResult
                        .getString("g");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Takes an already built request string; postRequest is called before the try because it
     * throws no JSONException.
     */
    public static ResultCode guestLogin(String postData) {
        InputStream input = postRequest("https://api.example/guestlogin.php",
                postData);
        ResultCode result = new ResultCode();
        try {
            String body = readGzipResponse(input);
            if (body != null) {
                JSONObject jsonResult = new JSONObject(body);
                result.code = jsonResult.isNull("status") ? 0 : jsonResult
                        .getInt("status");
                result.msg = jsonResult.isNull("message") ? "" : jsonResult
                        .getString("message");
                JSONObject subDataObject = new JSONObject();
                // A missing or null "data" becomes an empty object, so username and password fall
                // back to "" instead of throwing.
                subDataObject = jsonResult.isNull("data") ? new JSONObject() : jsonResult.getJSONObject("data");
                result.username = subDataObject.isNull("username") ? "" : subDataObject.getString("username");
                result.password = subDataObject.isNull("password") ? "" : subDataObject.getString("password");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Field mapping is left to ResultCode.parseJson; this method only handles transport and the
     * no-body case, returning a default ResultCode then.
     */
    public static ResultCode login(String postData) {
        InputStream input = postRequest("https://api.example/login.php", postData);
        ResultCode result = new ResultCode();
        try {
            String body = readGzipResponse(input);
            if (body != null) {
                JSONObject jsonResult = new JSONObject(body);
                result.parseJson(jsonResult);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same flow as login against the third-party login endpoint, with parseJson mapping the reply.
     */
    public static ResultCode thirdLogin(String postData) {
        InputStream input = postRequest("https://api.example/user/thirdLogin.php", postData);
        ResultCode result = new ResultCode();
        try {
            String body = readGzipResponse(input);
            if (body != null) {
                JSONObject jsonResult = new JSONObject(body);
                result.parseJson(jsonResult);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same flow as login: prebuilt postData in, parseJson mapping out.
     */
    public static ResultCode switchLogin(String postData) {
        InputStream input = postRequest("https://api.example/switchlogin.php", postData);
        ResultCode result = new ResultCode();
        try {
            String body = readGzipResponse(input);
            if (body != null) {
                JSONObject jsonResult = new JSONObject(body);
				result.parseJson(jsonResult);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same flow as login; the block below lists the fields parseJson is expected to find.
     */
    public static ResultCode switchRegister(String postData) {
        InputStream input = postRequest("https://api.example/switchregister.php",
                postData);
        ResultCode result = new ResultCode();
        try {
            String body = readGzipResponse(input);

/*
	        返 回 	   		int		服务器回传状态，
	        消 息 	   		string		错误描述
	        id（userid）	string		游戏登录uid或帐号(注意：这里uid指是登录的证明)
	        sessionkey	string		游戏SESSIONKEY
	        timestamp	string		用户登录的时间【可作 为防刷】
*/
            if (body != null) {
                JSONObject jsonResult = new JSONObject(body);
				result.parseJson(jsonResult);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads status from "a", the account name from "b" and the value under "c", using the short
     * keys rather than parseJson.
     */
    public static ResultCode oneRegister(String postData){
        InputStream input = postRequest("https://api.example/oneRegister.php", postData);
        ResultCode result = new ResultCode();
        try {
            String body = readGzipResponse(input);

/*
				a	status	int	服务器回传状态
				b	username	string	用户帐号（加密）
				c	password	string	用户实际密码（系统自动生成的密码）
*/
            if (body != null) {
                JSONObject jsonResult = new JSONObject(body);
                result.code = jsonResult.isNull("a") ? 0 : jsonResult
                        .getInt("a");
                result.username = jsonResult.isNull("b") ? "" : jsonResult
                        .getString("b");
                // The "c" value is stored in msg, so callers of oneRegister read it from
                // result.msg.
                result.msg = jsonResult.isNull("c") ? "" : jsonResult
                        .getString("c");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same flow as login, posting prebuilt postData and mapping the reply with parseJson.
     */
    public static ResultCode registerNew(String postData) {
        InputStream input = postRequest("https://api.example/registernew.php",
                postData);
        ResultCode result = new ResultCode();
        try {
            String body = readGzipResponse(input);
            if (body != null) {
                JSONObject jsonResult = new JSONObject(body);
				result.parseJson(jsonResult);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns a ResultCode even when no body arrives, and null only when the body is not valid
     * JSON, since the result is created after parsing.
     */
    public static ResultCode getTtb(String postData) {
        ResultCode result = null;
        try {
            String body = null;
            // Starting from an empty object means a missing body still yields code 0, data "" and
            // msg "".
            JSONObject jsonResult = new JSONObject();
            InputStream input = postRequest("https://api.example/ttbpay/getTTB.php",
                    postData);
            body = readGzipResponse(input);
            if (body != null) {
                jsonResult = new JSONObject(body);
            }
            result = new ResultCode();

/*
            a	返 回 消 息	Int	服务器回传状态， 1：成功， 0：失败
            b	data		string		json数据(具体看下面的例子)
            c	返 回 描 述	string	服务器消息
*/
            result.code = jsonResult.isNull("a") ? 0 : jsonResult.getInt("a");
            result.data = jsonResult.isNull("b") ? "" : jsonResult
                    .getString("b");
            result.msg = jsonResult.isNull("c") ? "" : jsonResult
                    .getString("c");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    // 支付宝支付下单
    public static ResultCode payAlipay(String gameId, double amount, String itemName, String itemDisplay, String sessionkey,
                                       String callbackUrl, String cpOrderId, String gameRoleName, String gameLevel, String message, String callbackInfo,
                                       String serverName, String gameRoleId, String notifyUrl, String fCallbackUrl, String vipLevel) {
        // Returns null when no body arrives or the body fails to parse; otherwise code comes from
        // "a", msg from "b" and the payment string from "c".
        ResultCode result = null;
        try {

/*
	            门户ID			用户所属平台的游戏门户ID
	            渠道ID			渠道Id（六位数）
	            服务器ID		用户选定的服务器
	            用户名			用户帐号
	            商品名称	用户选定订单商品名称
	            商品描述	用户选定订单商品描述
	            商品单价	用户商品单价 单位：元
	            充值额度	用户选定商品单价对应的额度 单位：游戏币
	            支付类型	支付宝
	            签名参数	平台服务器验证用户时拿到的 token
	            通道ID		第三方平台渠道ID
*/
            JSONObject json = new JSONObject();
            json.put("a", gameId);        //支付平台家目录名称 	string
            json.put("b", amount);                   //商品价格
            json.put("c", itemName);                    //商品名称	string
            json.put("d", itemDisplay);            //商品描述	string
            json.put("e", cpOrderId);  //商家订单号	string
            json.put("f", gameRoleName);                     //游戏角色	string
            json.put("g", gameLevel);                   //角色等级	string
            json.put("h", message);               //透传参数	string
            json.put("j", callbackInfo);
            json.put("k", serverName);                //区服ID 	string
            json.put("l", gameRoleId);
            json.put("m", notifyUrl);                //CP方通知支付回调,用于校验数据是否合法 	string
            json.put("n", vipLevel);          //用户VIP 	string
            json.put("fcallbackurl", fCallbackUrl);          /* 联运渠道：可选	string */
            json.put("o", sessionkey);              /* 联运渠道：可选	string */
            json.put("p", callbackUrl);              /* 联运渠道：可选	string */
            // The coin flag is always sent as 0 for this order type.
            json.put("useDycoin", 0);
            InputStream input = postRequest(
                    "https://api.example/alipay/alipay.php", json.toString());
            String body = readGzipResponse(input);
            if (body != null) {
                JSONObject jsonResult = new JSONObject(body);
                result = new ResultCode();

/*
        返回：
		            a	        status	int	服务器回传状态 1：成功 0：失败
		            b	        message		string		 错误信息描述
		            c	        payInfo		string		 支付宝回调结果签名
*/
                result.code = jsonResult.isNull("a") ? 0 : jsonResult.getInt("a");
                result.msg = jsonResult.isNull("b") ? "" : jsonResult.getString("b");
                // The isNull check comes first because optString alone would turn a JSON null into
                // text rather than "".
                result.data = jsonResult.isNull("c") ? "" : jsonResult.optString("c");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }


    // 天天币充值下单
    public static ResultCode payTtb(String gameId, double amount, String outTradeNo, String showName, String describe,
                                    String callbackInfo, String notifyUrl, String gameLevel, String callbackUrl, String serverName, String customer,
                                    String vipLevel, String partnerId, String gameArea, String gameRole) {
        // Stays null unless a reply body is parsed, so callers must tell null (no reply) apart
        // from code 0 (a refused order).
        ResultCode result = null;

/*
        返回：
            a	status	int	服务器回传状态 1：成功 0：失败
		    b	data		string		 错误信息描述
*/
        try {
            JSONObject json = new JSONObject();
            json.put("a", gameId);              /* 支付平台家目录名称	String */
            json.put("b", amount);      /*  商品最小单位不能小于0.01 */
            json.put("c", outTradeNo); 	/*  游戏自己的订单号,不能重复 String */
            json.put("d", showName);        /* 商品名称，如“1024个游戏币”	String */
            json.put("e", describe);  /* 商品描述如“成功充值1024个游戏币”	String */
            json.put("f", callbackInfo);       /* 透传参数，和游戏订单对应，回调时原数据返回到游戏的回调接口	String */
            json.put("g", notifyUrl);      /* CP方通知支付回调,用于校验数据是否合法	String */
            json.put("h", serverName);     /* 游戏服务器名 String */
            json.put("j", customer);           /* 游戏客户名称 String */
            json.put("k", vipLevel);      /*  用户VIP String */
            json.put("l", partnerId);    /*  定制的子用户ID String */
            json.put("m", gameArea);     /* 游戏区 String */
            json.put("z", gameRole);     /* 游戏角色 String */
            json.put("o", gameLevel);    /* 游戏角色等级 String */
            json.put("p", callbackUrl);    /*  联运渠道：可选 String */

            InputStream input = postRequest(
                    "https://api.example/ttbpay/ttbnew.php", json.toString());

            String body = readGzipResponse(input);
            if (body == null) {
                // Early return keeps the null result for a missing body, skipping the JSON parse.
                return result;
            }
            JSONObject jsonResult = new JSONObject(body);

            result = new ResultCode();
            result.code = jsonResult.isNull("a") ? 0 : jsonResult.getInt("a");
            result.data = jsonResult.isNull("b") ? "" : jsonResult
                    .getString("b");
            result.msg = jsonResult.isNull("c") ? "" : jsonResult
                    .getString("c");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 查充值记录
     */
    public static String queryPayRecords(String appId, String username, String gameId,int pageIndex) {
        // Returns the decoded reply text without parsing it, or null when the request or
        // decompression fails or building the request throws.
        try {

/*
 * 请求：
        appid（String）		应用的appid
        username（String）	CP用户的唯一标示  但是不要用昵称点点敢
        gameid（String）		游戏的唯一标识  游戏id
        pagindex（int）      本次请求的页数（分页）
        响应：
                appid 	，appid
            username 	，CP中的用户名
            gameid 	，游戏id
            type 	，充值的类型  默认：3
            order_number  ，游戏中的平台交易流水号
            order_status  ，订单状态
            appcount  ，游戏币
            gameCount  ，游戏币
            msg  ，游戏中的平台交易流水号
            content  ，交易内容
            create_time_db  ，交易创建时间
            time  ，请求的时间
            token  ，验证

*/
            JSONObject json = new JSONObject();
            json.put("a", appId);
            json.put("c", username);
            json.put("b", gameId);
            // The page index goes as a JSON number under "d", while username is under "c" and
            // gameId under "b".
            json.put("d", pageIndex);
            InputStream input = postRequest(
                    "https://api.example/payRecords_page.php", json.toString());

            return readGzipResponse(input);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

	/**
	 * Posts prebuilt postData and reads code from "a" and msg from "b"; with no body the default
	 * ResultCode is returned.
	 */
	public static ResultCode logout(String postData) {
		Logger.info("loginOut = :退出");
		InputStream input = postRequest("https://api.example/logout.php",
				postData);
		ResultCode result = new ResultCode();
		try {
			String body = readGzipResponse(input);
			if (body != null) {
				JSONObject jsonResult = new JSONObject(body);
                result.code = jsonResult.isNull("a") ? 0 : jsonResult
                        .getInt("a");
                result.msg = jsonResult.isNull("b") ? "" : jsonResult
                        .getString("b");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/** 游戏角色信息
	 */
	public static ResultCode submitRoleInfo(String appId, String username, String roleName,
			String roleId, String roleLevel, String vip, String server, String serverName, String serverCreateDate, boolean createOrUpdate) {
		// Null is returned when no reply body arrives or it fails to parse; otherwise code and msg
		// come from "a" and "b".
		ResultCode result = null;
        /*
            返回：
                //请求
                b	guid	string	用户GUID
                c	rolename	string	游戏角色名
                d	roleid	string	游戏角色ID
                e	rolelevel	string	游戏角色等级ID
                f	vip	string	VIP等级
                g	server	string	游戏角色所在区
                h	servername	string	区服名称
                i	servercreatedate	string	服务器开服时间
                j	createorupdate	booleans	true 创建角色  false 更新角色
                k   合力appid  string
                l   渠道号     string
                //响应
                a	status	int	服务器回传状态
                b	message	string	错误信息

       */
		try {
			JSONObject json = new JSONObject();
			json.put("a", appId);
			json.put("b", username);
			json.put("c", roleName); //角色名
			json.put("d", roleId);
			json.put("e", roleLevel);
			json.put("f", vip);
			json.put("g", server);
			json.put("h", serverName);
			json.put("i", serverCreateDate);
			json.put("j", createOrUpdate);
            // Besides the caller's appId under "a", the global YTAppService appId and gameId are
            // sent under "k" and "l".
            json.put("k", YTAppService.appId); // 合力appid
            json.put("l", YTAppService.gameId); // 渠道号
			InputStream input = postRequest("https://api.example/roleinfo.php",
                    json.toString());
			String body = readGzipResponse(input);
			if (body == null) {
				return result;
			}
			JSONObject jsonResult = new JSONObject(body);
			result = new ResultCode();
            result.code = jsonResult.isNull("a") ? 0 : jsonResult.getInt("a");
            result.msg = jsonResult.isNull("b") ? "" : jsonResult
                    .getString("b");

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Blocks the calling thread for the network call and any retry wait, and returns the open
	 * response stream, or null when no client is available or both attempts fail.
	 */
	public static InputStream postRequest(String url, String postData) {
		int count = 0;
		// Every caller treats a null stream as "no body", because readGzipResponse turns it into
		// null.
		HttpClient client = NetworkImpl.getHttpClient(appContext);
        if (client == null) {
            return null;
        }
		HttpPost post = new HttpPost(url);
		post.setHeader("versionName", "2.3.1");
		post.setHeader("content-type", "text/html");
		post.setHeader("device", "2");
		// These headers read YTAppService.userSession, so the session must exist before the first
		// POST.
		post.setHeader("imei", YTAppService.userSession.imei);
        post.setHeader("deviceinfo", YTAppService.userSession.deviceInfo);
		if (postData != null) {

            // The order is encode, convert to bytes in the platform default charset, then gzip;
            // readGzipResponse undoes it in reverse, so both ends must keep these steps matched.
            String encrypt = CharShiftCodec.encode(postData);

			byte[] bytes = encrypt.getBytes();
			post.setEntity(new ByteArrayEntity(gzipCompress(bytes)));
		}
		// 最多尝试两次，失败后等待3秒
		while (count < 2) {
			try {
				HttpResponse response = client.execute(post);
				if (response.getStatusLine().getStatusCode() == 200) {
					// The caller owns this stream; readGzipResponse closes it once the body is
					// read.
					return response.getEntity().getContent();
				}
			} catch (ClientProtocolException e) {
				Log.i("game_sdk", "网络连接异常");
				e.printStackTrace();
			} catch (IOException e) {
				Log.i("game_sdk", "网络连接异常");
				e.printStackTrace();
			}
			count++;
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				Log.i("game_sdk", "网络连接异常");
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Same two-attempt loop and 3-second waits as postRequest, but without headers or body, and
	 * the stream is returned raw rather than decoded.
	 */
	public static InputStream getRequest(String url) {
		int count = 0;
		HttpClient client = NetworkImpl.getHttpClient(appContext);
        if (client == null) {
            return null;
        }
		HttpGet get = new HttpGet(url);
		while (count < 2) {
			try {
				HttpResponse response = client.execute(get);
				if (response.getStatusLine().getStatusCode() == 200) {
					return response.getEntity().getContent();
				}
			} catch (ClientProtocolException e) {
				Log.i("game_sdk", "网络连接异常");
				e.printStackTrace();
			} catch (IOException e) {
				Log.i("game_sdk", "网络连接异常");
				e.printStackTrace();
			}
			count++;
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				Log.i("game_sdk", "网络连接异常");
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 数据gzip压缩
	 */
	private static byte[] gzipCompress(byte[] data) {
        // Returns null when any step throws, after logging.
        ByteArrayInputStream inputStream;
        ByteArrayOutputStream outputStream;
        try {
            inputStream = new ByteArrayInputStream(data);
            outputStream = new ByteArrayOutputStream();

            // pipeGzip closes its GZIP stream and with it outputStream; closing a
            // ByteArrayOutputStream has no effect, so toByteArray still returns the full
            // compressed bytes.
            pipeGzip(inputStream, outputStream);

            byte[] bytes = outputStream.toByteArray();
            outputStream.flush();
            outputStream.close();
            inputStream.close();

            return bytes;
        } catch (Exception e) {
            Log.i("game_sdk", "数据压缩异常！");
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Copies in 1024-byte chunks; finish writes the gzip trailer, and close then closes out as
     * well.
     */
    private static void pipeGzip(InputStream in, OutputStream out) throws IOException {
        GZIPOutputStream gzipOut = new GZIPOutputStream(out);

        byte[] buffer = new byte[1024];
        int count = -1;
        while ((count = in.read(buffer, 0, buffer.length)) != -1) {
            gzipOut.write(buffer, 0, count);
        }
        gzipOut.finish();
        gzipOut.close();
    }

	/**
	 * 对gzip格式的响应数据进行解压
	 * 
	 * @param in
	 * @return 根据字符串编码生成的String
	 */
	public static String readGzipResponse(InputStream in) {
		// Returns the decoded text, or null when the stream is null, the data is not gzip, or
		// reading fails.
		GZIPInputStream gin = null;
        ByteArrayOutputStream byteArrayOutputStream;
		String back = null;
		try {
			// Every failed request reaches this branch, which is why callers only need to check
			// the returned string for null.
			if (in == null) {
				Log.i("game_sdk", "没有输入流========");
				return null;
			}
			// A reply that is not gzip data makes this constructor throw IOException, which leads
			// to the null return.
			gin = new GZIPInputStream(new BufferedInputStream(in));
            Log.i("kd", "文件解压中1。。。");
            byteArrayOutputStream = new ByteArrayOutputStream();

			byte[] buffer = new byte[1024];
			int read = 0;
			// GZIPInputStream.read returns -1 at the end of data, which stops the loop.
			while ((read = gin.read(buffer)) > 0) {
                byteArrayOutputStream.write(buffer, 0, read);
			}

            gin.close();

            byteArrayOutputStream.close();
            // Uses the platform default charset, matching the getBytes call in postRequest.
            back = new String(byteArrayOutputStream.toByteArray());
            back = CharShiftCodec.decode(back);

		} catch (IOException e) {
			Log.i("game_sdk", "解压文件异常:" + e.getMessage());
			e.printStackTrace();
		} finally {
			// Closing gin also closes in; when gin was never created, in is closed directly, and a
			// null in needs no closing.
			try {
				if (gin != null) {
					gin.close();
				} else if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return back;
	}

    /**
     * Always returns a non-null LoginAccount: with no body only defaults are set, and a status
     * other than 1 carries the server message instead of order data.
     */
    public static LoginAccount createWxOrder(String appId, double price, String orderSn, String extDate, String callBackData, String itemName, String itemDisplay,
                                             String serverName, String callbackUrl, String gameRoleName, String gameLevel, String userName, String notifyUrl, int useDycoin) {
        LoginAccount wxResult = new LoginAccount();
        try {

/*
 * 响应
        code	int		1:成功
        data	string
        orderid	string
        msg		string		出错信息
*/
            JSONObject json = new JSONObject();
            json.put("a", appId);
            json.put("b", price);
            json.put("c", itemName);
            json.put("d", itemDisplay);
            json.put("e", gameRoleName);
            json.put("f", gameLevel);
            json.put("h", orderSn);
            json.put("j", extDate);
            json.put("k", callBackData);
            json.put("l", userName);
            json.put("n", notifyUrl);
            json.put("o", serverName);
            json.put("p", callbackUrl);
            // Unlike payAlipay, the coin flag here comes from the caller.
            json.put("useDycoin", useDycoin);
            InputStream input = postRequest(
                    "https://api.example/wxwftpay/unifiedorder_new.php", json.toString());
            String body = readGzipResponse(input);
            if (body == null) {
                return wxResult;
            }
            JSONObject jsonResult = new JSONObject(body);
            // optInt defaults to 0, so a reply without "code" is treated as failure; for example
            // {"code":2,"msg":"x"} sets code 2 and msg "x", leaving data and orderId unset.
            int status = jsonResult.optInt("code", 0);
            wxResult.code = status;
            if (status == 1) {
                wxResult.data = jsonResult.optString("data");
                wxResult.orderId = jsonResult.optString("orderid");
            } else {
                wxResult.msg = jsonResult.optString("msg");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wxResult;
    }

    /**
     * Returns true only when status is 1 and an "amount" object is present, and it updates
     * ChargeActivity.realNameWindow and the PayType default amounts as side effects.
     */
    public static boolean queryPayDiscount(double amount, String username, String gameId) {
        boolean discounted = false;
        try {
/*
 * 请求：
            username = 用户名
            gameid = 游戏标识
            amount = 支付默认金额
            响应
            status 	int 	返回状态 1表示成功 0表示失败
            show_realname_window 	int 	0：弹出窗口关闭 1：弹出窗口打开 2: 过渡窗口 3:正式窗口
            amount  array
                    dycoin  天天币的默认金额
                    wxpay   微信默认金额
                    alipay  支付金额

*/
            JSONObject json = new JSONObject();
			json.put("gameid", gameId); // 游戏id
			json.put("username", username); // 用户名
            json.put("amount", amount);// 用户充值的金额
            InputStream input = postRequest(
                    "https://api.example/queryPayDiscountAmount.php", json.toString());
            String body = readGzipResponse(input);
            if (body == null) {
                return discounted;
            }
            JSONObject jsonResult = new JSONObject(body);
            int status = jsonResult.optInt("status", 0);
            // getInt throws when the key is absent, so such a reply ends in the catch with false
            // and no PayType change; the value is stored before the status check, so it is updated
            // even when status is not 1.
            ChargeActivity.realNameWindow = jsonResult.getInt("show_realname_window");
            Logger.info("充值实名标识符:" + ChargeActivity.realNameWindow);

            if (status == 1) {
                // getJSONObject throws rather than returning null when "amount" is absent or not
                // an object, ending in the catch with a false result.
                JSONObject amounts = jsonResult.getJSONObject("amount");
                if (amounts != null) {
                    // optDouble returns NaN for a missing key, so a reply lacking one pay type's
                    // code key stores NaN as that type's amount.
                    double value = amounts.optDouble(PayType.DYPTB.code);// 天天币的默认金额
                    System.out.println("value = " + value);
                    PayType.setAmountByCode(PayType.DYPTB.code, value);

                    value = amounts.optDouble(PayType.WXPAY.code);// 微信默认金额
                    PayType.setAmountByCode(PayType.WXPAY.code, value);
                    value = amounts.optDouble(PayType.ALIPAY.code);// 支付金额
                    PayType.setAmountByCode(PayType.ALIPAY.code, value);
                    discounted = true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return discounted;

    }
}
