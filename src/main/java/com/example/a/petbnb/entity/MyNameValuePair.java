/*
 * Apache HttpClient NameValuePair whose getName and getValue both return null, so it carries no
 * pair.
 */
package com.example.a.petbnb.entity;

import org.apache.http.NameValuePair;

public class MyNameValuePair implements NameValuePair {
    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getValue() {
        return null;
    }
}
