/*
 * Student details plus their list of Link steps. The four strings are read-only, while setList
 * lets the step list be replaced after construction.
 */
package com.dk.mp.apps.welStu.entity;

import java.util.List;

/**
 * 新生信息和办理环节
 */
public class UserInfo {
    private String name;
    private String yuanxi;
    private String banji;
    private String fudaoyuan;
    private List<Link> list;

    public String getName() {
        return name;
    }

    public String getYuanxi() {
        return yuanxi;
    }

    public String getBanji() {
        return banji;
    }

    public String getFudaoyuan() {
        return fudaoyuan;
    }

    public List<Link> getList() {
        return list;
    }

    public void setList(List<Link> list) {
        this.list = list;
    }
}
