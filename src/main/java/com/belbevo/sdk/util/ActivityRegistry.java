/*
 * Keeps a process-wide map from string keys to Activity instances, so an activity registered under
 * a key can later be finished by that key from elsewhere. The single instance is created lazily
 * under the class lock.
 */
package com.belbevo.sdk.util;

import android.app.Activity;

import java.util.HashMap;

public final class ActivityRegistry {
    
    private static ActivityRegistry instance = null; 
    private HashMap activities = null; 
    
    private ActivityRegistry() { 
        activities = new HashMap(); 
    } 
    
    public static synchronized ActivityRegistry getInstance() { 
        if (instance == null) { 
            instance = new ActivityRegistry(); 
        }  
        return instance; 
    } 
    
    /**
     * Any activity already stored under the same key is replaced without being finished. That
     * previous activity, or null, is returned so the caller can deal with it.
     */
    public final Activity putActivity(String key, Activity activity) { 
        return (Activity)activities.put(key, activity); 
    } 
    
    /**
     * The entry is removed first, so a second call with the same key does nothing. An activity
     * that is already finishing is only dropped from the map.
     */
    public final void finishActivity(String key) { 
        Activity activity = (Activity)activities.remove(key); 
        if (null != activity && !activity.isFinishing()) { 
            activity.finish(); 
        } 
    } 
    
}
