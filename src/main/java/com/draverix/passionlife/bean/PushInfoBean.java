/*
 * Holds one pushed message record as ten String fields whose setters return the bean, so several
 * setters can be chained in one expression. Numeric-looking values such as id, roomid and warnid
 * stay text. They are compared with equals and parsed only where a number is needed.
 */
package com.draverix.passionlife.bean;

public class PushInfoBean {

    /**
     * id : 627
     * wid : ST-1469415910027-1aa871ff
     * wmsg : 门磁1
     * wenvir : 1
     * wcode : 101
     * msg : 有人非法侵入:门磁1
     * ip : 203.0.113.15:80
     * warnid : 2
     * roomid : 1
     * houseid : ff154072b8274
     */

    private String id;
    private String wid;
    private String wmsg;
    private String wenvir;
    private String wcode;
    private String msg;
    /**
     * Stored as one string; nothing here separates or checks its parts.
     */
    private String ip;
    /**
     * Shares its name with a field of IntelligencePushMessageBean, but no code here links the two
     * beans.
     */
    private String warnid;
    private String roomid;
    private String houseid;

    public String getId() {
        return id;
    }

    /**
     * Returns this so that calls chain, e.g. new PushInfoBean().setId(a).setMsg(b); the assignment
     * itself is all the setter does.
     */
    public PushInfoBean setId(String id) {
        this.id = id;
        return this;
    }

    public String getWid() {
        return wid;
    }

    public PushInfoBean setWid(String wid) {
        this.wid = wid;
        return this;
    }

    public String getWmsg() {
        return wmsg;
    }

    public PushInfoBean setWmsg(String wmsg) {
        this.wmsg = wmsg;
        return this;
    }

    public String getWenvir() {
        return wenvir;
    }

    public PushInfoBean setWenvir(String wenvir) {
        this.wenvir = wenvir;
        return this;
    }

    public String getWcode() {
        return wcode;
    }

    public PushInfoBean setWcode(String wcode) {
        this.wcode = wcode;
        return this;
    }

    public String getMsg() {
        return msg;
    }

    public PushInfoBean setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public String getIp() {
        return ip;
    }

    public PushInfoBean setIp(String ip) {
        this.ip = ip;
        return this;
    }

    public String getWarnid() {
        return warnid;
    }

    public PushInfoBean setWarnid(String warnid) {
        this.warnid = warnid;
        return this;
    }

    public String getRoomid() {
        return roomid;
    }

    public PushInfoBean setRoomid(String roomid) {
        this.roomid = roomid;
        return this;
    }

    public String getHouseid() {
        return houseid;
    }

    public PushInfoBean setHouseid(String houseid) {
        this.houseid = houseid;
        return this;
    }
}
