/*
 * Holds one pushed message as Gson fills it from the message response; only read can be changed
 * afterwards through a setter, and the other fields stay as parsed.
 */
package com.dk.mp.main.message.entity;

/**
 * 推送消息；read 为 "0" 时未读，param 为取公文详情的参数（{k1=v1,k2=v2}）
 */
public class Message {
    private String id;
    private String title;
    private String content;
    private String time;
    private String moudel;
    private String read;
    private String param;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public String getMoudel() {
        return moudel;
    }

    public String getRead() {
        return read;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public String getParam() {
        return param;
    }
}
