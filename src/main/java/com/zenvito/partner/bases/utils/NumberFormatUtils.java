/*
 * numberFormat returns the money string exactly as passed in. A null or non-numeric value makes
 * parseDouble throw inside the try, and the empty catch blocks let the call still return the
 * argument.
 */
package com.zenvito.partner.bases.utils;

import java.text.NumberFormat;

public class NumberFormatUtils {
    /**
     * 尝试按两位小数格式化数字，返回传入的原字符串
     */
    public static String numberFormat(String money){
        try {
            NumberFormat nf = NumberFormat.getNumberInstance();
            nf.setMaximumFractionDigits(2);
            if(!"0".equals(nf.format(Double.parseDouble(money)))){
                nf.format(Double.parseDouble(money));
            }
        }catch (Exception e){

        }catch (Throwable e){

        }
        return money;
    }
}
