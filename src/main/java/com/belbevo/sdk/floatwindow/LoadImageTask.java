/*
 * Downloads the image at the activity's pictureUrl on a background thread and shows it on the UI
 * thread. The activity is reached through the WebDataLoadTask holder. When showFullImage is set
 * the picture fills the full-image view; otherwise it goes in the banner, whose container width is
 * computed from the drawable before being applied.
 */
package com.belbevo.sdk.floatwindow;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;

import com.belbevo.sdk.util.ServerApi;

import java.io.IOException;
import java.io.InputStream;

final class LoadImageTask extends AsyncTask {

    final WebDataLoadTask holder;

    LoadImageTask(WebDataLoadTask task) {
    	holder = task;
    }

    private Bitmap loadBitmap() {
        ServerApi serverApi = ServerApi.getInstance(holder.activity);  // 加载网站图片
        // BitmapFactory.decodeStream returns null for a null stream or for data it cannot decode,
        // so a failed download yields a null bitmap.
        InputStream inputStream = serverApi.getRequest(holder.activity.pictureUrl);
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        // The stream is closed after decoding whether or not decoding worked; a close failure is
        // only printed.
        if (inputStream != null) {
        	try {
        		inputStream.close();
        	} catch (IOException e) {
        		e.printStackTrace();
        	}
        }
        return bitmap;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return loadBitmap();
    }

    @Override
    protected final void onPostExecute(Object result) {
    	Bitmap bitmap = (Bitmap)result;
        super.onPostExecute(bitmap);
        // A null bitmap leaves both the banner and the full-image layout untouched.
        if (bitmap != null) {
        	// This runs before the width is calculated from the drawable.
        	holder.activity.getAdViewSize();
            BitmapDrawable drawable = new BitmapDrawable(holder.activity.getResources(), bitmap);
            if (holder.activity.showFullImage == true) {
                holder.activity.fullImageView.setImageDrawable(drawable);
                holder.activity.fullImageLayout.setVisibility(View.VISIBLE);
            } else {
            	holder.activity.bannerImageView.setImageDrawable(drawable);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.activity.bannerContainer.getLayoutParams();
                // The banner width comes from the drawable, and text scale and shadow are set from
                // that width before the params are applied and the banner is shown.
                params.width = holder.activity.getCalculatedAdWidth(drawable);
                holder.activity.getTextScaleAndShadow(params.width);
                holder.activity.bannerContainer.setLayoutParams(params);
                holder.activity.bannerLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
