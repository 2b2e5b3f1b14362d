/*
 * Single-method callback that receives onExit together with a map of extra strings.
 */
package com.soul.sdk.plugin.user;

import java.util.Map;

public interface IExitListener {
    void onExit(Map<String, String> extra);
}
