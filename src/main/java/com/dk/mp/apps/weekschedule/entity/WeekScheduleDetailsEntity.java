/*
 * Holds the details of one schedule item as six string fields with getters and setters.
 * WeekScheduleHttpUtils.getWeekScheduleDetails fills it by mapping the response's "data" object
 * through Gson, so the JSON keys must match these field names.
 */
package com.dk.mp.apps.weekschedule.entity;

/**
 * 周日程详细信息
 *
 */
public class WeekScheduleDetailsEntity {
    /**
     * Any field whose key is absent from the JSON stays null.
     */
    private String time, chld, hddd, nr, zbbm, bz;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getHddd() {
        return hddd;
    }

    public void setHddd(String hddd) {
        this.hddd = hddd;
    }

    public String getNr() {
        return nr;
    }

    public void setNr(String nr) {
        this.nr = nr;
    }

    public String getZbbm() {
        return zbbm;
    }

    public void setZbbm(String zbbm) {
        this.zbbm = zbbm;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getChld() {
        return chld;
    }

    public void setChld(String chld) {
        this.chld = chld;
    }
}
