/*
 * Lets an entity read and set its index sort letters and give its name.
 */
package com.example.a.petbnb.main.Area.entity;

/**
 *  选择标题，表示这个实体类就一些首字母标题
 */
public interface SectionEntity {

    public  String getSortLetters();
    public void setSortLetters(String letters);
    public  String getName();

}
