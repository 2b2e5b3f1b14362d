/*
 * Callback for login results: success with user info, failure with a code and message, and a
 * logout outcome.
 */
package com.soul.sdk.plugin.user;

import java.util.Map;

public interface IUserListener {
    void onLoginSuccess(UserInfos pUserInfo, Map<String, String> ext);

    void onLoginFail(int code, String msg, Map<String, String> ext);

    void onLogout(boolean isSuccess);
}
