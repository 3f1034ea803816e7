/*
 * Callback contract that reports transfer progress as an int and then signals completion.
 */
package com.example.a.petbnb.module.message.Interface;

public interface IUpOrDownLoadProgress {
    public void setProgress(int progess);
    public void completer();
}
