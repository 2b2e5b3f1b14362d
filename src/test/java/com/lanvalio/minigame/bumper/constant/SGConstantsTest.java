package com.lanvalio.minigame.bumper.constant;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SGConstantsTest {
    @Test
    public void messageOfAKnownAndAnUnknownCode() {
        assertEquals("连接上WIFI", SGConstants.getMessage(SGConstants.NETWORK_TYPE_WIFI));
        // The default code has no message of its own and gets the unknown-error text.
        assertEquals("未知错误", SGConstants.getMessage(SGConstants.NETWORK_TYPE_DEFAULT));
    }
}
