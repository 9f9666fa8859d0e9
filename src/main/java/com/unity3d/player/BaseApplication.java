/*
 * Application entry point that records app info, keeps a static reference to the Application and
 * initializes IFlyService before any activity starts.
 */
package com.unity3d.player;

import android.app.Application;

import com.nf.ifly.IFlyService;
import com.nf.util.AppInfoUtil;

/**
 * APP入口类
 */
public class BaseApplication extends Application {


    public static Application mApplication;

    @Override
    public void onCreate() {
        super.onCreate();

        //设置AppInfo信息
        AppInfoUtil.setMyApplicationInfo(this);

        //初始化上下文
        mApplication = this;

        IFlyService.getInstance().initAtApplication(this);
    }
}
