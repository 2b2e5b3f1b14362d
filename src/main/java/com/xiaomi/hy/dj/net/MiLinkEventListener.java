/*
 * Keeps a MiLinkTransfer's shared client connected. When a service token arrives or expires, or
 * the server kicks the connection, it calls initUseChannelMode again. Invalid-packet and
 * update-check events are ignored.
 */
package com.xiaomi.hy.dj.net;

import com.mi.milink.sdk.client.IEventListener;

class MiLinkEventListener implements IEventListener {
    final MiLinkTransfer transfer;

    MiLinkEventListener(MiLinkTransfer transfer) {
        this.transfer = transfer;
    }

    @Override
    public void onEventGetServiceToken() {
        transfer.client.initUseChannelMode();//Step1: 调用方在得到该消息后 要自行调用initUseChannelMode()来触发milink服务器连接
    }

    @Override
    public void onEventServiceTokenExpired() {
        transfer.client.initUseChannelMode();//Step1: 调用方在得到该消息后 要自行调用initUseChannelMode()来触发milink服务器连接
    }

    @Override
    public void onEventInvalidPacket() {

    }

    @Override
    public void onEventKickedByServer(int reason, long seq, String desc) {
        // The reason, sequence and description are not read; any kick gets the same reconnect call
        // as the token events.
        transfer.client.initUseChannelMode();//Step1: 调用方在得到该消息后 要自行调用initUseChannelMode()来触发milink服务器连接
    }

    @Override
    public void onEventShouldCheckUpdate() {

    }
}
