/*
 * Read-only record of one step holding name, tip, tipDepart, address, status and linkId strings
 * plus the haveSub flag; the class offers getters only.
 */
package com.dk.mp.apps.levStu.entity;

/**
 * 办理环节；status 0 已通过，1 未通过，其他可办理
 */
public class Link {
    private String name;
    private String tip;
    private String tipDepart;
    private String address;
    private String status;
    private String linkId;
    private boolean haveSub;

    public String getName() {
        return name;
    }

    public String getTip() {
        return tip;
    }

    public String getTipDepart() {
        return tipDepart;
    }

    public String getAddress() {
        return address;
    }

    public String getStatus() {
        return status;
    }

    public String getLinkId() {
        return linkId;
    }

    public boolean getHaveSub() {
        return haveSub;
    }
}
