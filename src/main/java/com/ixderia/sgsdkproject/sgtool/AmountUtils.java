/*
 * Converts an amount in fen, given as a string, into a yuan string using BigDecimal; input that is
 * not numeric throws NumberFormatException.
 */
package com.ixderia.sgsdkproject.sgtool;

import java.math.BigDecimal;

/**
 * 金额换算
 */
public class AmountUtils {

    /**
     * 分转元，不带多余的 0："600" -> "6"，"1" -> "0.01"，"1250" -> "12.5"
     */
    public static String changeF2Y(String fen) {
        return new BigDecimal(fen).movePointLeft(2).stripTrailingZeros().toPlainString();
    }
}
