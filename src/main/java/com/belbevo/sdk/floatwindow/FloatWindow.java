/*
 * Owns a single floating widget added to the WindowManager as an overlay: a dock icon with a
 * pop-out menu on each side, built once in the private constructor and reached through
 * getInstance. Window state (windowManager, layoutParams, floatView, iconSide) is static, so the
 * listener and handler classes reach it directly, while the views and menuOpen live on the
 * instance. A handler message with what 1 folds the widget 4000 ms after the last scheduleAutoHide
 * call; a touch-down cancels it, and a release or outside touch re-arms it. removeFloat detaches
 * the view and clears the singleton, so the next getInstance builds a new one.
 */
package com.belbevo.sdk.floatwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.drarotia.sdk.log.Logger;
import com.belbevo.sdk.YTAppService;
import com.belbevo.sdk.domain.OnUserOutListener;
import com.belbevo.sdk.util.MResource;
import com.belbevo.sdk.util.Md5Util;
import com.belbevo.sdk.util.ScreenUtil;

public final class FloatWindow {

    /**
     * Overwritten on every getInstance call with the context passed there; FloatClickListener
     * builds the logout dialog on it.
     */
    static Context appContext = null;
    /**
     * Read only while the menus are built, to show or hide both logout entries; a later change
     * does not affect an existing instance.
     */
    public static boolean userLoggedIn = false;
    /**
     * LogoutTask reports success or failure here, and it is skipped when null.
     */
    public static OnUserOutListener userOutListener;
    static WindowManager windowManager = null;
    /**
     * Created only when null and never reset by removeFloat, so a rebuilt window reappears at the
     * last dragged position.
     */
    static WindowManager.LayoutParams layoutParams = null;
    /**
     * Holds "right" or "left". FloatIconTouchListener writes it on release; it is read to pick the
     * menu side and the docked icon drawable.
     */
    static String iconSide = "right";
    static RelativeLayout floatView = null;
    private static FloatWindow sInstance = null;
    /**
     * Holds -1 when getStatusBarHeight could not read the dimension.
     */
    int statusBarHeight;
    private boolean animating = false;
    private int mode = 0;
    /**
     * 是否展开菜单
     */
    boolean menuOpen = false;
    // 屏幕相关数据
    int screenWidth;
    int screenHeight;
    /**
     * Built in a field initializer, so it runs on the looper of the thread that first calls
     * getInstance, the same thread that creates the views.
     */
    Handler handler = new FloatHandler(this);
    /**
     * 自动隐藏消息
     */
    private final int hideMessageWhat = 1;
    /**
     * 浮窗所在上下文
     */
    Context context;
    /**
     * 浮窗悬浮按钮
     */
    ImageView floatIcon;
    /**
     * 左侧 菜单项
     */
    LinearLayout leftMenu;
    /**
     * 左侧用户中心
     */
    LinearLayout leftUserItem;
    /**
     * 左侧福利中心
     */
    LinearLayout leftGiftItem;
    /**
     * 左侧客服中心
     */
    LinearLayout leftServerItem;
    /**
     * 左侧论坛
     */
    LinearLayout leftBbsItem;
    /**
     * 左侧退出账号
     */
    LinearLayout leftLogoutItem;
    /**
     * 右侧菜单
     */
    LinearLayout rightMenu;
    /**
     * 右侧用户中心
     */
    LinearLayout rightUserItem;
    /**
     * 右侧福利中心
     */
    LinearLayout rightGiftItem;
    /**
     * 右侧客服中心
     */
    LinearLayout rightServerItem;
    /**
     * 右侧论坛
     */
    LinearLayout rightBbsItem;
    /**
     * 右侧退出账号
     */
    LinearLayout rightLogoutItem;
    /**
     * 左侧菜单的收起图标
     */
    ImageView leftItemIcon;
    /**
     * 右侧菜单的收起图标
     */
    ImageView rightItemIcon;
    /**
     * 左侧福利中心的图标
     */
    ImageView leftGiftIcon;
    /**
     * 右侧福利中心图标
     */
    ImageView rightGiftIcon;
    private boolean iconHidden = false;
    private RelativeLayout.LayoutParams iconLayoutParams;
    /**
     * 视图渲染
     */
    private LayoutInflater inflater;
    boolean enabled = true;

    /**
     * LogoutTask sets and clears this, and FloatMenuCallbackImpl checks it before starting a
     * logout.
     */
    boolean logoutInProgress = false;

    /**
     * One listener serves all thirteen clickable views and tells them apart by view id.
     */
    private View.OnClickListener clickListener = new FloatClickListener(this);

    private FloatWindow(Context context) {
        // The instance keeps the application context, which openWebPage and all resource lookups
        // use.
        this.context = context.getApplicationContext();
        // Only the first construction creates params at offset 0,0; later constructions reuse the
        // old x and y.
        if (layoutParams == null) {
            layoutParams = new WindowManager.LayoutParams();
            layoutParams.x = 0;
            layoutParams.y = 0;
        }
        windowManager = (WindowManager) this.context
                .getSystemService(Context.WINDOW_SERVICE);
        Log.i("FloatActivity", "mWindowManager--->" + windowManager);
        // Android 8 refuses TYPE_PHONE windows of apps that target it; overlays take its place there
        layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        // 设置图片格式，效果为背景透明
        layoutParams.format = PixelFormat.RGBA_8888;
        // 设置浮动窗口不可聚焦，并接收窗口外部的触摸事件
        layoutParams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // RIGHT gravity makes x an offset from the right edge, and CENTER_VERTICAL makes y an
        // offset from the middle; the drag and snap math in FloatIconTouchListener depends on
        // both.
        layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;

        // 屏幕尺寸
        screenWidth = ScreenUtil.getScreenWidth(this.context);
        screenHeight = ScreenUtil.getScreenHeight(this.context);
        statusBarHeight = getStatusBarHeight(this.context);

        Logger.info("X:" + layoutParams.x + ", Y:" + layoutParams.y);
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        LayoutInflater inflater = LayoutInflater.from(this.context);

        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        floatView = (RelativeLayout) inflater.inflate(
                MResource.getIdByName(this.context, "layout", "dysdk_float_layout"), null);
        floatView.setOnTouchListener(new FloatOutsideTouchListener(this));
        // The view is attached before its children are looked up, so the views are live in the
        // window as soon as the listeners are set.
        windowManager.addView(floatView, layoutParams);
        //floatIcon
        floatIcon = (ImageView) floatView.findViewById(MResource.getIdByName(this.context, "id",
                "iv_float"));
        iconLayoutParams = (RelativeLayout.LayoutParams) floatIcon.getLayoutParams();


        //菜单项初始化
        leftMenu = (LinearLayout) floatView.findViewById(MResource.getIdByName(this.context,
                "id", "item_lay"));
        rightMenu = (LinearLayout) floatView.findViewById(MResource.getIdByName(this.context,
                "id", "r_item_lay"));
        leftItemIcon = (ImageView) floatView.findViewById(MResource.getIdByName(this.context,
                "id", "float_item_id"));
        rightItemIcon = (ImageView) floatView.findViewById(MResource.getIdByName(this.context,
                "id", "r_float_item_id"));

        leftGiftIcon = (ImageView) floatView.findViewById(MResource.getIdByName(this.context,
                "id", "iv_gift"));
        rightGiftIcon = (ImageView) floatView.findViewById(MResource.getIdByName(this.context,
                "id", "r_iv_gift"));
        if (YTAppService.canGetGift) {
            leftGiftIcon.setImageResource(MResource.getIdByName(this.context, "drawable",
                    "dysdk_float_gift_bg_red"));
            rightGiftIcon.setImageResource(MResource.getIdByName(this.context, "drawable",
                    "dysdk_float_gift_bg_red"));
        } else {
            leftGiftIcon.setImageResource(MResource.getIdByName(this.context, "drawable",
                    "dysdk_float_gift_bg"));
            rightGiftIcon.setImageResource(MResource.getIdByName(this.context, "drawable",
                    "dysdk_float_gift_bg"));
        }

        leftUserItem = (LinearLayout) floatView.findViewById(MResource.getIdByName(this.context,
                "id", "float_item_user_lay"));
        leftGiftItem = (LinearLayout) floatView.findViewById(MResource.getIdByName(this.context,
                "id", "float_item_gift_lay"));
        leftServerItem = (LinearLayout) floatView.findViewById(MResource.getIdByName(this.context,
                "id", "float_item_server_lay"));
        leftBbsItem = (LinearLayout) floatView.findViewById(MResource.getIdByName(this.context,
                "id", "float_item_bbs_lay"));
        leftLogoutItem = (LinearLayout) floatView.findViewById(MResource.getIdByName(this.context,
                "id", "float_item_user_out"));
        // Both logout entries are visible only when userLoggedIn was true at construction.
        leftLogoutItem.setVisibility(userLoggedIn ? View.VISIBLE : View.GONE);

        rightUserItem = (LinearLayout) floatView.findViewById(MResource.getIdByName(this.context,
                "id", "r_float_item_user_lay"));
        rightGiftItem = (LinearLayout) floatView.findViewById(MResource.getIdByName(this.context,
                "id", "r_float_item_gift_lay"));
        rightServerItem = (LinearLayout) floatView.findViewById(MResource.getIdByName(this.context,
                "id", "r_float_item_server_lay"));
        rightBbsItem = (LinearLayout) floatView.findViewById(MResource.getIdByName(this.context,
                "id", "r_float_item_bbs_lay"));
        rightLogoutItem = (LinearLayout) floatView.findViewById(MResource.getIdByName(this.context,
                "id", "r_float_item_user_out"));
        rightLogoutItem.setVisibility(userLoggedIn ? View.VISIBLE : View.GONE);

        // 测量浮窗布局的高宽
        floatView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // The drag and snap math reads floatIcon.getMeasuredWidth() and getMeasuredHeight(). The
        // UNSPECIFIED measure just above makes these available before the window's first layout
        // pass.
        floatIcon.setOnTouchListener(new FloatIconTouchListener(this));


        // 设置点击监听
        floatIcon.setOnClickListener(clickListener);
        leftItemIcon.setOnClickListener(clickListener);
        leftGiftItem.setOnClickListener(clickListener);
        leftServerItem.setOnClickListener(clickListener);
        leftBbsItem.setOnClickListener(clickListener);
        leftUserItem.setOnClickListener(clickListener);
        leftLogoutItem.setOnClickListener(clickListener);
        rightItemIcon.setOnClickListener(clickListener);
        rightGiftItem.setOnClickListener(clickListener);
        rightServerItem.setOnClickListener(clickListener);
        rightBbsItem.setOnClickListener(clickListener);
        rightUserItem.setOnClickListener(clickListener);
        rightLogoutItem.setOnClickListener(clickListener);

        // 默认四秒自动隐藏
        scheduleAutoHide();

    }

    /**
     * 锁定
     */
    public static synchronized FloatWindow getInstance(Context context) {
        // The synchronized method lets concurrent first calls create only one instance. appContext
        // is still replaced on every call, even when the instance already exists.
        if (sInstance == null)
            sInstance = new FloatWindow(context);
        appContext = context;
        return sInstance;
    }

    final void scheduleAutoHide() {
        // Removing first keeps at most one hide pending, so every call restarts the full 4000 ms.
        handler.removeMessages(hideMessageWhat);
        Message msg = handler.obtainMessage(hideMessageWhat);
        handler.sendMessageDelayed(msg, 4000);
    }

    public static void hideIcon() {
        // Hides the icon and both menus together, but the view stays attached to the window
        // manager; showIcon reverses this.
        floatView.setVisibility(View.GONE);
    }

    public static void removeFloat() {
        // On API levels above 20 the view is removed directly; on older ones its children are
        // detached first.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            windowManager.removeView(floatView);
        } else {
            floatView.removeAllViews();
            windowManager.removeView(floatView);
        }
        // Nulling both forces the next getInstance to inflate and add a fresh view, while the
        // static layoutParams keep the old position.
        floatView = null;
        sInstance = null;
    }

    public static void showIcon() {
        floatView.setVisibility(View.VISIBLE);
    }

    public static String buildWebUrl(String url) {
        String appKey = "YOUR_APP_KEY";
        String timeStr = String.valueOf(System.currentTimeMillis());
        // Dropping the last three digits of the millisecond string gives whole seconds; for
        // example, "123456789" becomes "123456".
        String loginTime = timeStr.substring(0, timeStr.length() - 3);
        // The signature is the MD5 of username, app key and that seconds value, in that order. The
        // key itself is never put in the URL. YTAppService.userInfo must be non-null here.
        String sign = Md5Util.md5("username=" + YTAppService.userInfo.username + "&appkey=" + appKey
                + "&logintime=" + loginTime);
        // The parameters are joined after a "?", so the base URL passed in is expected to have no
        // query part.
        return url + "?gameid=" + YTAppService.gameId + "&username=" + YTAppService.userInfo.username + "&logintime="
                + loginTime + "&sign=" + sign;
    }

    public final void openWebPage(String name, String url) {
        // The activity is started from the application context, which is why
        // FLAG_ACTIVITY_NEW_TASK is set. The title and address travel as the "title" and "url"
        // extras.
        Intent intent = new Intent(context, FloatWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", name);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static int getStatusBarHeight(Context context) {
        // Any exception during the lookup prints a stack trace and leaves the result at -1.
        int statusBarHeight = -1;
        try {
            // Reads the framework dimension id status_bar_height from the internal R dimen class
            // by reflection, then resolves it to pixels with the given context's resources.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object)
                    .toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

}
