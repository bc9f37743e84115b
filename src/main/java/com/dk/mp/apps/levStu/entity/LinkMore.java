/*
 * Read-only name and status strings of a sub step, exposed through getters only.
 */
package com.dk.mp.apps.levStu.entity;

/**
 * 子环节
 */
public class LinkMore {
    private String name;
    private String status;

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }
}
