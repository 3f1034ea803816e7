/*
 * Share option contract: share() acts, while getName and getIconId describe the option.
 */
package com.example.a.petbnb.entity;

public interface IShareBaseEntity {

    void share();

    String getName();

    int getIconId();
}
