/*
 * Callback with two outcomes and no data: ok on success, error on failure.
 */
package com.example.a.petbnb.server.listener;

public interface IBaseObseveListener {
    public void ok();

    public void error();
}
