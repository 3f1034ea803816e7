/*
 * Base for server responses: a public errorCode string that subclasses such as ChatLoglistEntity
 * inherit.
 */
package com.example.a.petbnb.entity;

public class BaseResponse {

    public String errorCode;

}
