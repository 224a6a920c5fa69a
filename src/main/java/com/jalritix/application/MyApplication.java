/*
 * Sets up the process at start. onCreate stores the application as its own context, sets the
 * enabled flag to false, and installs a CrashHandler as the default handler for uncaught
 * exceptions. The class also implements the uncaught-exception callback, which reports the
 * throwable through MobclickAgent using that stored context.
 */
package com.jalritix.application;

import android.app.Application;
import android.content.Context;

import com.jalritix.crash.CrashHandler;
import com.umeng.analytics.MobclickAgent;

/**
 * 设置异常捕捉并处理
 */
public class MyApplication extends Application implements Thread.UncaughtExceptionHandler{
    /**
     * onCreate sets this to false, and only setEnabled changes it afterwards.
     */
    private boolean enabled;
    private Context context;
    
    public boolean getEnabled(){
        return enabled;
    }
    
    
    public void setEnabled(boolean enabled){
        this.enabled = enabled;
    }
    
    @Override
    public void onCreate(){
        super.onCreate();
        this.context = this;
        this.enabled = false;
        // Installed in onCreate, so it covers every thread from the start of the process.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
        
        
    }
    
    @Override
    public void uncaughtException(Thread thread,Throwable throwable){
        // context is assigned in onCreate, so it is set only once onCreate has run.
        MobclickAgent.reportError(context,throwable);
    }
    
    
}
