package com.garmeria.vender.jizhu.util;

import java.text.DecimalFormat;

/**
 * 浮点数格式化
 */
public class FloatUtil {

    /**
     * @param price 以元为单位的价格
     * @return 保留两位小数, 例如 3.5 -> "3.50"
     */
    public static String formatPrice(float price) {
        // DecimalFormat rounds HALF_EVEN by default, not half-up.
        return new DecimalFormat("0.00").format(price);
    }
}
