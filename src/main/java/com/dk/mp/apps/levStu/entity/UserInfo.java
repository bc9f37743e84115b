/*
 * Holds name, batch, start and end time strings and the list of Link steps; only the list has a
 * setter.
 */
package com.dk.mp.apps.levStu.entity;

import java.util.List;

/**
 * 离校生信息和办理环节
 */
public class UserInfo {
    private String name;
    private String batch;
    private String timeStart;
    private String timeEnd;
    private List<Link> list;

    public String getName() {
        return name;
    }

    public String getBatch() {
        return batch;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public List<Link> getList() {
        return list;
    }

    /**
     * Stores the given list itself, not a copy.
     */
    public void setList(List<Link> list) {
        this.list = list;
    }
}
