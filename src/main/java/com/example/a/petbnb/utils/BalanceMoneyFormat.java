/*
 * Formats a number with the default-locale DecimalFormat using groups of two digits, then reshapes
 * the text according to its length into a dotted string; lengths other than 5, 7, 8, 10 and 11
 * return an empty string.
 */
package com.example.a.petbnb.utils;

import java.text.DecimalFormat;

public class BalanceMoneyFormat {
    public static String numberSegment(Float number) {
        DecimalFormat df1 = (DecimalFormat) DecimalFormat.getInstance();
        df1.setGroupingSize(2);
        String sf = df1.format(number);
        String s1 = "";
        // With a comma separator, 1234 formats as 12,34 (length 5) and becomes 1.234; 12345
        // formats as 1,23,45 (length 7) and becomes 12.345.
        if (sf.length() == 5) {
            s1 = sf.substring(0, 5).replace(",", "");
            s1 = new StringBuffer(s1).insert(1, ".").toString();
        } else if (sf.length() == 7) {
            s1 = sf.substring(0, 7).replace(",", "");

            s1 =  new StringBuffer(s1).insert(2, ".").toString();

        } else if (sf.length() == 8) {
            s1 = sf.substring(0, 5).replace(",", ".");
        } else if (sf.length() == 10) {
            s1 = sf.substring(0, 7).replace(",", ".");
            int i = s1.indexOf(".") ;
            s1 = s1.substring(0,i) + s1.substring(i+1);

            String s2 = s1.substring( i + 1);
            System.out.println("s1\t\t" + s1 );
            System.out.println("s2\t\t" + s2 );

        } else if (sf.length() == 11) {
            s1 = sf.substring(0, 8).replaceFirst(",", "").replace(",", ".");
        }
        return new StringBuffer(s1).toString();

    }
}
