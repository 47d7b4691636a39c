// Stand-in for RxTool (com.vondear.rxtool.RxDataTool), not served in any registry: the members this app calls, written for it.
package com.vondear.rxtool;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** String helpers for numbers, bank card numbers and money amounts. */
public class RxDataTool {

    /** True for a whole number: optional leading minus, then one or more digits. */
    public static boolean isNumber(String str) {
        return str != null && str.matches("-?\\d+");
    }

    /** The int value of the (trimmed) text, or 0 when it is not an int. */
    public static int stringToInt(String str) {
        if (str == null) return 0;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Card number in groups of four digits: "6222021234567890" -> "6222 0212 3456 7890". */
    public static String formatCard(String cardNo) {
        if (cardNo == null) return "";
        String digits = cardNo.replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) sb.append(' ');
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }

    /** The last four digits of a card number (the whole number when it is shorter). */
    public static String formatCardEnd4(String cardNo) {
        if (cardNo == null) return "";
        String digits = cardNo.replace(" ", "");
        return digits.length() <= 4 ? digits : digits.substring(digits.length() - 4);
    }

    /**
     * A yuan amount as shown on screen, with two decimals: callers pass fen / 100 as text
     * (e.g. "12.5" or "1.0E7"), which gives "12.50" / "10000000.00". Text that is not a number gives "0.00".
     */
    public static String getAmountValue(String value) {
        if (value == null) return "0.00";
        try {
            return new BigDecimal(value.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return "0.00";
        }
    }
}
