package com.soul.sdk.plugin.user;

/**
 * 渠道登录返回的用户信息
 */
public class UserInfos {
}
