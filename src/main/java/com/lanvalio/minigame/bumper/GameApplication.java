/*
 * Installs MultiDex as soon as the base context is attached, then prints how long that took. In
 * onCreate it reads the device's Umeng channel and starts Umeng's common SDK with that channel as
 * a phone device.
 */
package com.lanvalio.minigame.bumper;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.soul.sdk.common.SGApplication;
import com.soul.sdk.utils.SGDebug;
import com.ixderia.sgsdkproject.sgtool.DeviceUtil;
import com.umeng.commonsdk.UMConfigure;

public class GameApplication extends SGApplication {

    @Override
    public void attachBaseContext(Context base){
        super.attachBaseContext(base);

        long start = System.currentTimeMillis();
        // Runs right after super.attachBaseContext, so classes in secondary dex files can be
        // loaded before onCreate or any SDK code needs them.
        MultiDex.install(this);
        long duration = System.currentTimeMillis()-start;
        System.out.println("load dex dulation : " + duration);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //umeng
        String umengChannel = DeviceUtil.getUmengChannel(this);
        SGDebug.d("umengChannel=" + umengChannel);
        UMConfigure.init(this,"YOUR_UMENG_APP_KEY", umengChannel, UMConfigure.DEVICE_TYPE_PHONE,"YOUR_UMENG_PUSH_SECRET");

    }
}
