/*
 * Id and name pair used as a selectable option. It is Serializable so a List of them can travel as
 * an Intent extra, which is how EventPickActivity reads it. The setters and the no-arg constructor
 * allow building it field by field.
 */
package com.dk.mp.apps.weekschedule.entity;

import java.io.Serializable;

/**
 * 选择项（学年学期、值班表类型）
 */
public class Common implements Serializable {
    private String id, name;

    public Common() {
    }

    public Common(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
