/*
 * An empty class that declares no fields or methods.
 */
package com.example.a.petbnb.contants;

public class RequestUtils {
}
