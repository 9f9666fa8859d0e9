/*
 * Holds a single app-wide delegate and Activity in static fields for JniService to reach. The base
 * methods do nothing or return empty strings, so a subclass overrides only the hooks it needs.
 */
package com.nf.jni;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.nf.util.NFBundle;

public class JniBase {
    @SuppressLint("StaticFieldLeak")
    static JniBase m_delegate;
    @SuppressLint("StaticFieldLeak")
    public static Activity mActivity;
    /**
     * An instance method that writes static fields, so the last call wins for the whole process.
     */
    public void setDelegate(final JniBase delegate, final Activity activity){
        m_delegate = delegate;
        mActivity = activity;
    }
    
    public static JniBase getDelegate(){
        return m_delegate;
    }
    
    public void UnitySendMessage(final String classN, final String methodN, final String parameters){}
    
    public void customMethod(final String appClass, final String args){}
    
    /**
     * Default returns an empty string, not null.
     */
    public String customMethodByString(final String appClass, final String args){return "";}
    
    public void onEventCount(final String event_id, final NFBundle m_bundle){}
    
    public void toPay(final int pId, final int payType){}
    public String getLeaderBoardId(int type){ return ""; }
}
