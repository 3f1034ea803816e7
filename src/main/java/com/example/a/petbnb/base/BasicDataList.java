/*
 * Builds an ordered list of HTTP name-value pairs. putValue appends an entry and returns this so
 * calls can be chained, and a repeated key is kept as a separate entry.
 */
package com.example.a.petbnb.base;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BasicDataList {
    private List<NameValuePair> nvlp=new ArrayList<NameValuePair>();

    public List<NameValuePair> getNvlp() {
        return nvlp;
    }

    public BasicDataList putValue(String key,String value){
        NameValuePair nameValuePair=new BasicNameValuePair(key,value);
        nvlp.add(nameValuePair);
        return this;
    }
}
