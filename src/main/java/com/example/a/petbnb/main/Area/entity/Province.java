package com.example.a.petbnb.main.Area.entity;

/**
 * 省份
 */
public class Province {
}
