/*
 * Attaches a TextWatcher that rewrites an EditText's text into a price format whenever it changes,
 * doing all its work in onTextChanged.
 */
package com.example.a.petbnb.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 输入框工具
 */
public class EditTextUtil {

    /**
     * 金额输入：小数点后最多两位，以 "." 开头时补 "0"，整数部分不以多个 0 开头
     */
    public static void setPricePoint(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                String price = text;
                int point = price.indexOf(".");
                // Cuts anything past two decimals, e.g. 12.345 becomes 12.34.
                if (point >= 0 && price.length() - 1 - point > 2) {
                    price = price.substring(0, point + 3);
                }
                if (price.startsWith(".")) {
                    price = "0" + price;
                }
                // Drops one leading zero per pass, e.g. 05 becomes 5 and 007 takes two passes,
                // while 0.5 is kept.
                if (price.startsWith("0") && price.length() > 1 && price.charAt(1) != '.') {
                    price = price.substring(1);
                }
                // setText fires this watcher again with the corrected text, which then passes
                // unchanged and stops; the cursor is moved to the end.
                if (!price.equals(text)) {
                    editText.setText(price);
                    editText.setSelection(price.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
