/*
 * Reads price text leniently and prints it without needless zeros.
 */
package com.dtk.lib_base.utinity;

import java.math.BigDecimal;

/**
 * 价格文本的解析与格式化
 */
public class PriceUtil {
    /**
     * 无法解析的文本按 0 处理
     */
    public static double toDouble(String price) {
        try {
            // A null or non-numeric input throws inside the try and yields 0, e.g. " 9.90 " gives
            // 9.9, "abc" gives 0.
            return Double.parseDouble(price.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 去掉多余的小数位，如 "10.00" -> "10"，"9.90" -> "9.9"
     */
    public static String formatPrice(String price) {
        // valueOf(10.0) becomes 10.0; stripTrailingZeros turns it into 1E+1, which toPlainString
        // prints as "10". Unparsable text prints as "0".
        return BigDecimal.valueOf(toDouble(price)).stripTrailingZeros().toPlainString();
    }
}
