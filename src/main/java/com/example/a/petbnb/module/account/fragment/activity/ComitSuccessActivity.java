/*
 * Supplies the base activity with an empty title and null for both its view content and its
 * edit-field view.
 */
package com.example.a.petbnb.module.account.fragment.activity;

import android.view.View;

import com.example.a.petbnb.main.PetBasicActivity;

public class ComitSuccessActivity extends PetBasicActivity {
    @Override
    public String setTopCenterText() {
        return "";
    }

    @Override
    public ViewContent getViewContent() {
        return null;
    }

    @Override
    public View getedt() {
        return null;
    }
}
