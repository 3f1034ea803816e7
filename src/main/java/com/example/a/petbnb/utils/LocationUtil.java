/*
 * Declares the LocationUtil class, which has no members.
 */
package com.example.a.petbnb.utils;

public class LocationUtil {
}
