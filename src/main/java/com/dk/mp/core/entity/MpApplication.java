/*
 * Sets up process-wide services when the Android application starts: a shared HTTP client, a crash
 * handler, the image loader with an on-disk cache, and the Bmob and JPush SDKs. onCreate stores
 * the instance in two static fields before anything else, so instance and getContext() are set for
 * code that runs during and after the rest of the setup. Any exception during setup is caught and
 * printed, so a failing step skips the steps after it while startup still reaches super.onCreate.
 * The instance also carries an in-memory key/value map and a login flag that screens share for the
 * life of the process.
 */
package com.dk.mp.core.entity;

import android.app.Application;
import android.content.Context;

import cn.bmob.v3.Bmob;
import cn.jpush.android.api.JPushInterface;

import com.dk.mp.core.util.CrashHandler;
import com.dk.mp.core.util.DeviceUtil;
import com.lidroid.xutils.HttpUtils;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MpApplication extends Application {
    public static MpApplication instance;

    @Override
    public void onCreate() {
        try{
            // Both static references are assigned before the other steps, so they are set even if
            // a later step throws.
            mApplication = this;
            instance = this;

            //初始化httputils
            initHttpUtils();
            //注册crashHandler
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.init(getApplicationContext());

            //初始化ImageLoader
            initLoadImageUnit();
            //初始话Bmob
            Bmob.initialize(this, "YOUR_BMOB_APP_ID");
            //初始话jpush
            JPushInterface.init(this);

        }catch (Exception e){
            e.printStackTrace();
        }
        super.onCreate();
    }

    private static final int SO_TIMEOUT = 60000;// 60秒
    private static final int REQUEST_TIMEOUT = 30000;
    public static HttpUtils httpUtils = null;
    /**
     * Replaces the shared static client each time it is called; configTimeout and configSoTimeout
     * both get SO_TIMEOUT (60000 ms), and up to 10 request threads run at once.
     */
    public void initHttpUtils(){
        httpUtils = new HttpUtils();
        httpUtils.configTimeout(SO_TIMEOUT);
        httpUtils.configRequestThreadPoolSize(10);
        // 设置读取超时
        httpUtils.configSoTimeout(SO_TIMEOUT);
    }

    /**
     * Images are cached under a "/pic" subdirectory named after the package; LIFO order loads the
     * most recently requested image first, and the lowered thread priority keeps decoding behind
     * the UI thread. 50*1024*1024 is 52,428,800 bytes.
     */
    private void initLoadImageUnit() {
        File cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(), DeviceUtil.getPackage
                (getApplicationContext()) + "/pic");
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheSize(50*1024*1024) //50m
                .discCache(new UnlimitedDiscCache(cacheDir))
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);

    }

    private static Application mApplication;
    public static Context getContext(){
        return mApplication;
    }


    /**
     * Values live only in memory; a missing key returns null, and setMap with an existing key
     * overwrites the old value.
     */
    private Map<String,Object> map = new HashMap<String, Object>();

    public Object getMap(String key) {
        return map.get(key);
    }

    public void setMap(String key,Object obj) {
        this.map.put(key,obj);
    }

    private boolean isLogin;

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }


}
