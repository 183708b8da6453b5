/*
 * Holds shared static dialog state for the SDK's screens. This covers one loading spinner built
 * from named resources, two further dialog slots, five button slots that the click listeners
 * compare ids against, and the activity that the exit flow finishes. showLoading replaces any
 * visible spinner before building a new one, and dismissLoading stops the spinner's animation and
 * drops it. dismissAllDialogs empties both dialog slots. Because every field is static, one
 * process holds at most one spinner reference and one pair of dialogs, and all Dialog calls belong
 * on the UI thread.
 */
package com.belbevo.sdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class LoadingDialog {
	
    private static TextView messageView = null;
    private static Dialog loadingDialog = null;
    private static ImageView circleImage = null;
    public static Dialog primaryDialog = null;
    public static Dialog secondaryDialog = null;
    private static View loadingView = null;
    public static Button firstButton = null;
    public static Button secondButton = null;
    public static Button thirdButton = null;
    public static Button fourthButton = null;
    public static Button fifthButton= null;
    public static Activity activity = null;
	
    /**
     * 显示正在加载的对话框（先关掉还在显示的那个）
     */
    public static void showLoading(Context context, String message) {
        // Closes a spinner that is still showing so that two never stack. A spinner that exists
        // but is hidden is simply overwritten.
        dismissLoading();
        // The style, layout and view ids are all looked up by type and name through
        // MResource.getIdByName.
        loadingDialog = new Dialog(context, MResource.getIdByName(context, "style", "dysdk_customDialog"));
        loadingView = LayoutInflater.from(context).inflate(MResource.getIdByName(context, "layout", "dysdk_ttw_pd"), null);
        circleImage = (ImageView) loadingView.findViewById(MResource.getIdByName(context, "id", "iv_circle"));
        //点返回键和点外部都不消失
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        messageView = (TextView) loadingView.findViewById(MResource.getIdByName(context, "id", "tv_msg"));
        loadingDialog.setContentView(loadingView);
        messageView.setText(message);
        if (null != loadingDialog && !loadingDialog.isShowing()) {
            System.out.println("showDialog showDialog");
            // The rotation is started on the image before the dialog is shown, so it is already
            // turning when the dialog appears.
            circleImage.startAnimation(createRotateAnimation());//开始转动！    
            loadingDialog.show();
        }
    }

    /**
     * Each dialog is dismissed and then cancelled. The cancel still fires any attached cancel
     * listener, which is why the exit confirm path detaches it first. The slots are then nulled so
     * the button and cancel listeners see no dialog afterwards.
     */
    public static void dismissAllDialogs() {
        if(null != primaryDialog){
            primaryDialog.dismiss();
            primaryDialog.cancel();
            primaryDialog = null;
        }
        if(null != secondaryDialog){
            secondaryDialog.dismiss();
            secondaryDialog.cancel();
            secondaryDialog = null;
        }
    }

    /**
     * 隐藏正在加载的对话框
     */
    public static void dismissLoading() {
        // Only a showing spinner is cleared. A spinner that exists but is hidden keeps its
        // reference.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            System.out.println("showDialog dismiss");
            loadingDialog.dismiss();
            // Stops the endless rotation started in showLoading.
            circleImage.clearAnimation(); 
            loadingDialog = null;
        }
    }
    
    /**   
     * 创建一个旋转动画   
     * @return   
     */    
    public static Animation createRotateAnimation() {    
        // Turns from 0 to 355 degrees about the view's centre (0.5 of its own width and height).
        // Each turn takes 888 ms at constant speed and restarts forever, and the last frame of a
        // turn is 5 degrees short of the first.
        RotateAnimation animation = new RotateAnimation( 0 ,  355 ,                
        		RotateAnimation.RELATIVE_TO_SELF,  0.5f ,         
        		RotateAnimation.RELATIVE_TO_SELF,  0.5f );
        animation.setInterpolator( new  LinearInterpolator());
        animation.setDuration( 888 );                                                 
        animation.setRepeatCount( Animation.INFINITE );                                               
        animation.setStartOffset( 0 );                                                
        animation.setRepeatMode(Animation.RESTART);  //从头开始重复播放
        return  animation;    
    }
    
    public static boolean isLoadingShowing() {
        // Returns false when no spinner has been created, or after dismissLoading has nulled it.
        if (null != loadingDialog) {
            return loadingDialog.isShowing();
        } else {
            return false;
        }
    }
    
    /**   
     * 按屏幕方向设置对话框大小   
     * @param context   
     * @param dialog   
     */    
    public static void setDialogSize (Context context, Dialog dialog) {    
        // Sizes the window from the default display: 80% of its width for the width, and 40% of
        // its height in portrait or 70% otherwise. For example, a 1080x1920 portrait display gives
        // 864x768.
        Window dialogWindow = dialog.getWindow();                              
        Display d = dialogWindow.getWindowManager().getDefaultDisplay();       
        WindowManager.LayoutParams p = dialogWindow.getAttributes();                         
        if (isPortrait(context)) {                                             
            p.height = (int) (d.getHeight() * 0.4);                            
        } else  {                                                              
            p.height = (int) (d.getHeight() * 0.7);                            
        }                                                                      
        p.width = (int) (d.getWidth() * 0.8);                                  
        dialogWindow.setAttributes(p);                                         
    }
    
    /**   
     * 是否是竖屏   
     * @param context   
     * @return   
     */    
    public static boolean isPortrait(Context context) { 
        int orientation = context.getResources().getConfiguration().orientation;    
        // Any orientation other than portrait, including undefined, counts as not portrait, so
        // setDialogSize uses the 70% height for it.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {   
            return true;   
        }     
        return false;   
    }
}
