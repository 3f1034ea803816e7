/*
 * Declares a public class with no fields or methods.
 */
package com.example.a.petbnb.module.account.fragment.activity.util;

public class FiltraUtil {
}
