/*
 * Told on the main thread whether the server accepted an order event.
 */
package com.soul.sdk.game.order;

public interface IOrderCallback {
    void onCallback(boolean pSuccess);
}
