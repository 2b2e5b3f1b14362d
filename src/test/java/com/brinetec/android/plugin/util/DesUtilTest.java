/*
 * Checks DesUtil's triple-DES helpers: encrypting then decrypting returns the input and the
 * ciphertext differs from it, while a key of the wrong size makes both calls return null instead
 * of throwing.
 */
package com.brinetec.android.plugin.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class DesUtilTest {
    /**
     * 24 bytes, the length of a three-key DESede key.
     */
    private static final byte[] KEY = "0123456789abcdefghijklmn".getBytes(StandardCharsets.UTF_8);

    @Test
    public void encryptThenDecryptGivesTheInputBack() {
        byte[] plain = "order=1001&price=600".getBytes(StandardCharsets.UTF_8);
        byte[] secret = DesUtil.encrypt3DES(KEY, plain);
        // Only shows that the bytes changed, not any particular ciphertext.
        assertFalse(Arrays.equals(plain, secret));
        assertArrayEquals(plain, DesUtil.decrypt3DES(KEY, secret));
    }

    @Test
    public void aBadKeyGivesNull() {
        byte[] shortKey = "short".getBytes(StandardCharsets.UTF_8);
        // Five bytes is too short for a DESede key, so the helpers are expected to catch the
        // failure and return null.
        assertNull(DesUtil.encrypt3DES(shortKey, new byte[]{1, 2, 3}));
        // Eight bytes is one DES block, so the input length is valid and only the key is at fault.
        assertNull(DesUtil.decrypt3DES(shortKey, new byte[8]));
    }
}
