/*
 * Singleton for the exit and more-games actions. exit follows mHasExitDialog: when it is true the
 * channel SDK's exit handles the request, otherwise the listener is told at once with isExit set
 * to "true". moreGame opens the moreGameUrl from the SDK params through an ACTION_VIEW intent.
 */
package com.soul.sdk.plugin.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.soul.sdk.SGProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户入口：退出、更多游戏
 */
public class UserProxy {
    private static final UserProxy instance = new UserProxy();

    /**
     * False by default, so until setHasExitDialog(true) is called, exit never reaches the channel
     * SDK.
     */
    private boolean mHasExitDialog = false;

    private UserProxy() {
    }

    public static UserProxy getInstance() {
        return instance;
    }

    /**
     * @param hasExitDialog true 时由渠道 SDK 的 exit 决定退出方式
     */
    public void setHasExitDialog(boolean hasExitDialog) {
        mHasExitDialog = hasExitDialog;
    }

    /**
     * 退出：有退出框时交给渠道 SDK，否则直接回调 isExit=true
     */
    public void exit(Activity pActivity, Map<String, String> customParams, IExitListener pExitListener) {
        if (mHasExitDialog) {
            SGProxy.getInstance().getChannelSdk().exit(pActivity, customParams, pExitListener);
        } else {
            // A fresh map; customParams is not passed on in this branch.
            Map<String, String> extra = new HashMap<String, String>();
            extra.put("isExit", "true");
            pExitListener.onExit(extra);
        }
    }

    /**
     * 用浏览器打开 SDK 参数里的 moreGameUrl
     */
    public void moreGame(Activity pActivity) {
        String url = SGProxy.getInstance().getSDKParamsJSON(pActivity).optString("moreGameUrl");
        // A missing moreGameUrl gives an empty Uri, and startActivity throws
        // ActivityNotFoundException if no activity handles the intent.
        pActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
