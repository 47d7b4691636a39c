package com.lorrivo.wnccc.util;

import java.math.BigDecimal;

public class AmountUtil {

    /**
     * 分转元, e.g. 1990 -> "19.90". A null amount throws, which every caller catches.
     */
    public static String changeF2Y(Long amount) throws Exception {
        if (amount == null) {
            throw new Exception("金额不能为空");
        }
        return BigDecimal.valueOf(amount).divide(new BigDecimal(100)).setScale(2).toString();
    }
}
