/*
 * Corrects a money amount as it is typed, applying at most one change per callback. Editing the
 * Editable inside afterTextChanged runs the watcher again, so "007" becomes "07" and then "7",
 * while ".5" becomes "0.5".
 */
package com.example.a.petbnb.ui.listener;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 金额输入格式：以“.”开头时补成“0.”，多余的前导 0 去掉，小数最多两位。
 */
public class NumberFormatListener implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (text.startsWith(".")) {
            s.insert(0, "0");
        } else if (text.length() > 1 && text.startsWith("0") && text.charAt(1) != '.') {
            s.delete(0, 1);
        } else {
            int dot = text.indexOf('.');
            // Example: "1.2345" has 4 digits after the dot, so everything from dot+3 is cut,
            // leaving "1.23".
            if (dot >= 0 && text.length() - dot - 1 > 2) {
                s.delete(dot + 3, text.length());
            }
        }
    }
}
