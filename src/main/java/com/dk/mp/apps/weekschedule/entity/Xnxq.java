/*
 * Read-only id and name pair with no setters and no constructor arguments.
 */
package com.dk.mp.apps.weekschedule.entity;

/**
 * 学年学期
 */
public class Xnxq {
    private String id, name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
