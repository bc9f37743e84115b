/*
 * Data holder for one record: fifteen string fields and a nullable Boolean sfxs, each with a
 * getter and setter. None of the setters check their input, so any string may be null. The only
 * logic is in getSfxs, which turns an unset flag into false.
 */
package com.dk.mp.apps.weekschedule.entity;

public class ZbapDetail {

    /**
     * Kept as a Boolean object so it can be null when no value was given; read it through getSfxs
     * rather than the field.
     */
    private Boolean sfxs;

    private String zbsd_qy_bz;
    private String rq;
    private String ldxm;
    private String lddh;
    private String zbsd;
    private String xq;
    private String xh;
    private String lxdh;
    private String zbzz;
    private String zbxq_id;
    /**
     * Has the same name as the zqb_id field in WeekList.
     */
    private String zqb_id;
    private String zbrq;
    private String bmmc;
    private String ryxm;
    private String cph;//车牌号


    public String getLdxm() {
        return ldxm;
    }

    public void setLdxm(String ldxm) {
        this.ldxm = ldxm;
    }

    public String getLddh() {
        return lddh;
    }

    public void setLddh(String lddh) {
        this.lddh = lddh;
    }

    public String getZbsd() {
        return zbsd;
    }

    public void setZbsd(String zbsd) {
        this.zbsd = zbsd;
    }

    public String getRq() {
        return rq;
    }

    public void setRq(String rq) {
        this.rq = rq;
    }

    public String getXq() {
        return xq;
    }

    public void setXq(String xq) {
        this.xq = xq;
    }

    public String getXh() {
        return xh;
    }

    public void setXh(String xh) {
        this.xh = xh;
    }

    public String getLxdh() {
        return lxdh;
    }

    public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
    }

    public String getZbzz() {
        return zbzz;
    }

    public void setZbzz(String zbzz) {
        this.zbzz = zbzz;
    }

    public Boolean getSfxs() {
        // Null maps to false, so callers can unbox the result without a null check. For example,
        // an object whose setSfxs was never called reports false.
        return sfxs == null ? false : sfxs;
    }

    /**
     * Passing null is allowed and later reads back as false.
     */
    public void setSfxs(Boolean sfxs) {
        this.sfxs = sfxs;
    }

    public String getZbxq_id() {
        return zbxq_id;
    }

    public void setZbxq_id(String zbxq_id) {
        this.zbxq_id = zbxq_id;
    }

    public String getZqb_id() {
        return zqb_id;
    }

    public void setZqb_id(String zqb_id) {
        this.zqb_id = zqb_id;
    }

    public String getZbrq() {
        return zbrq;
    }

    public void setZbrq(String zbrq) {
        this.zbrq = zbrq;
    }

    public String getBmmc() {
        return bmmc;
    }

    public void setBmmc(String bmmc) {
        this.bmmc = bmmc;
    }

    public String getRyxm() {
        return ryxm;
    }

    public void setRyxm(String ryxm) {
        this.ryxm = ryxm;
    }

    public String getZbsd_qy_bz() {
        return zbsd_qy_bz;
    }

    public void setZbsd_qy_bz(String zbsd_qy_bz) {
        this.zbsd_qy_bz = zbsd_qy_bz;
    }

    public String getCph() {
        return cph;
    }

    public void setCph(String cph) {
        this.cph = cph;
    }
}
