/*
 * Holds the app's one custom permission name as a string constant.
 */
package com.example.a.petbnb;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.example.a.petbnb.permission.JPUSH_MESSAGE";
  }
}
