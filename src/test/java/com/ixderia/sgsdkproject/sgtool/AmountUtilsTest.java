package com.ixderia.sgsdkproject.sgtool;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AmountUtilsTest {

    /** Fen to yuan as a plain decimal, no trailing zeros (the price the pay screen shows). */
    @Test
    public void changeF2Y() {
        // Divides by 100 and drops trailing zeros, yet 100000 gives "1000", never an exponent form
        // such as "1E+3".
        assertEquals("6", AmountUtils.changeF2Y("600"));
        assertEquals("0.01", AmountUtils.changeF2Y("1"));
        assertEquals("12.5", AmountUtils.changeF2Y("1250"));
        assertEquals("0.1", AmountUtils.changeF2Y("10"));
        assertEquals("0", AmountUtils.changeF2Y("0"));
        assertEquals("1000", AmountUtils.changeF2Y("100000"));
    }
}
