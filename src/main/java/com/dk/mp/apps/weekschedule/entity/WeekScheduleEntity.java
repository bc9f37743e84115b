/*
 * Holds one item of a week schedule list: eleven string fields plus a margintop flag.
 * WeekScheduleHttpUtils.getWeekScheduleList builds these with Gson from the response's "data"
 * array. It then sets margintop on the first item and on each item whose rq differs from the item
 * before it, which marks where a new date group starts. The constructor sets only six fields; the
 * rest come from setters or Gson.
 */
package com.dk.mp.apps.weekschedule.entity;

/**
 * 周日程实体
 *
 */

public class WeekScheduleEntity {
    private String id,rq, time, cjry, cxld, hddd, nr, zbbm, bz, zt, rbId;
    /**
     * Starts false and is turned on by the list parser only at date boundaries. Items that share
     * their rq with the previous item keep false.
     */
    private boolean margintop = false;

    /**
     * Parameter order differs from the field order, since id and rbId come after cxld. Leaves
     * time, hddd, nr, zbbm and bz null. Gson can build instances without calling this constructor.
     */
    public WeekScheduleEntity(String rq, String cjry, String cxld, String id,String rbId,String zt){
        this.rq=rq;
        this.cjry=cjry;
        this.cxld=cxld;
        this.rbId=rbId;
        this.id=id;
        this.zt=zt;
    }

    public String getCjry() {
        return cjry;
    }

    public void setCjry(String cjry) {
        this.cjry = cjry;
    }

    public String getCxld() {
        return cxld;
    }

    public void setCxld(String cxld) {
        this.cxld = cxld;
    }

    public String getRq() {
        return rq;
    }

    public void setRq(String rq) {
        this.rq = rq;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRbId() {
        return rbId;
    }

    public void setRbId(String rbId) {
        this.rbId = rbId;
    }

    public boolean isMargintop() {
        return margintop;
    }

    public void setMargintop(boolean margintop) {
        this.margintop = margintop;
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }
}
