/*
 * Stand-in for Xiaomi's game billing service (HyDJ):
 * the callback of its initialisation.
 */
package com.xiaomi.hy.dj;

public interface InitCallback {
    void onInitCompleted();

    void onInitFail(String message);
}
