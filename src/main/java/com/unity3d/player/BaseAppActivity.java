/*
 * Hosts the Unity player and connects it to the native SDK layer. onCreate lays a launch logo over
 * the Unity view and stores the application context in a static field. It also hands this activity
 * to JniService, so that the game's static calls can reach it, and hideLogo later removes the
 * logo. initSdk registers an ad listener that forwards rewards to the game's "Platform" object,
 * then initializes IFlyService. onStop and onResume track leaving and returning to the foreground,
 * and the clipboard helpers use the stored context.
 */
package com.unity3d.player;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nf.ad.AdBase;
import com.nf.ad.AdListener;
import com.nf.common.Common;
import com.nf.ifly.IFlyService;
import com.nf.jni.JniBase;
import com.unity3d.service.JniService;

public class BaseAppActivity extends UnityPlayerActivity {

    public static Context m_instance;
    private ClipboardManager m_clipboard;
    /**
     * Starts at -1, so the first onResume sends nothing. Only after onStop has set 0 while in the
     * background does the next onResume set 1 and notify the game.
     */
    public int isForeground = -1;
    private ImageView imageView ;

    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before content is added, which is why this comes
        // before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity= Gravity.FILL;
        imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.launch_logo);
        // Added on top of the Unity view, and it stays visible until hideLogo sets it to GONE.
        addContentView(imageView, params);

        // onStop and both clipboard methods read this, so they depend on onCreate having run.
        m_instance = getApplicationContext();

        // The static JniService methods that use the activity throw a NullPointerException until
        // this call has run.
        JniService.init(this);
        // Messages the game side sends through com.nf.jni.JniService reach the Unity player.
        JniBase delegate = new JniBase() {
            @Override
            public void UnitySendMessage(String classN, String methodN, String parameters) {
                UnityPlayer.UnitySendMessage(classN, methodN, parameters);
            }
        };
        // The anonymous JniBase passes itself as the delegate, together with this activity.
        delegate.setDelegate(delegate, this);
    }


    public void initSdk(){
        // Each ad result reaches the game as its values joined with "#".
        IFlyService.SetAdListener(new AdListener() {
            @Override
            public void OnVideoAdReward(int type, int code, String placeId, String unitId, String extra, String msg) {
                // For example, type 1, code 0, placeId "p", unitId "u", extra "" and msg "ok" give
                // "1#0#p#u##ok".
                UnityPlayer.UnitySendMessage("Platform", "OnVideoAdReward", type + "#" + code + "#" + placeId + "#" + unitId + "#" + extra + "#" + msg);
            }
        });
        // The listener is set before initActivity, so results raised during initialization are not
        // missed.
        IFlyService.getInstance().initActivity(this);
    };


    public void hideLogo(){
        imageView.setVisibility(View.GONE);
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        IFlyService.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // This is true only when onStop saw the app in the background, so returning from an
        // activity of this app sends nothing.
        if(isForeground == 0){
            isForeground = 1;
            UnityPlayer.UnitySendMessage("Platform", "EnterForeground", "");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        //处在后台情况
        if(!Common.isAppOnForeground(m_instance)){
            isForeground = 0;
        }
    }

    public void onDestroy() {
        super.onDestroy();
        if (AdBase.getDelegate() != null) {
            AdBase.getDelegate().onDestroy();
        }
    }

    public void copyTextToClipboard(String text) throws Exception{
        // Prepares a Looper on a calling thread that has none. The check matters because preparing
        // twice on one thread throws.
        if(Looper.myLooper() == null)
            Looper.prepare();

        // The looked-up manager is stored in m_clipboard, and getTextFromClipboard reuses it.
        m_clipboard = (ClipboardManager) m_instance.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("data", text);
        m_clipboard.setPrimaryClip(clip);
    }

    public String getTextFromClipboard() {
        // Gives "null" when the clipboard holds no plain text.
        if(m_clipboard == null)
            m_clipboard = (ClipboardManager) m_instance.getSystemService(Context.CLIPBOARD_SERVICE);
        if(m_clipboard != null && m_clipboard.hasPrimaryClip() && m_clipboard.getPrimaryClipDescription().hasMimeType("text/plain")){
            // Only the first item of the clip is read.
            return m_clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        }
        else
            return "null";
    }

}
