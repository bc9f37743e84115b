/*
 * Plain data holder for one week entry, with five string fields, each with a getter and setter.
 * There is no logic or checking, so any field stays null until it is set.
 */
package com.dk.mp.apps.weekschedule.entity;

/**
 * 周列表
 *
 */

public class WeekList {
    /**
     * All five values are kept as Strings, and nothing here parses or validates them.
     */
    private String zqb_id, sj, iscurrentweek, px, djz;

    public String getZqb_id() {
        return zqb_id;
    }

    public void setZqb_id(String zqb_id) {
        this.zqb_id = zqb_id;
    }

    public String getSj() {
        return sj;
    }

    public void setSj(String sj) {
        this.sj = sj;
    }

    public String getIscurrentweek() {
        return iscurrentweek;
    }

    public void setIscurrentweek(String iscurrentweek) {
        this.iscurrentweek = iscurrentweek;
    }

    public String getPx() {
        return px;
    }

    public void setPx(String px) {
        this.px = px;
    }

    public String getDjz() {
        return djz;
    }

    public void setDjz(String djz) {
        this.djz = djz;
    }
}
