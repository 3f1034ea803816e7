/*
 * Single refusal reason, readable but not settable through this class.
 */
package com.example.a.petbnb.entity;

/**
 * 拒单理由
 */
public class RefuseEntity {
    private String reason;

    public String getReason() {
        return reason;
    }
}
