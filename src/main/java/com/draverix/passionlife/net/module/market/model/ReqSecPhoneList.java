/*
 * Request model for the second list call. Besides the inherited method, it carries the user ID,
 * con ID, index and num, all as strings. Buildr fills these through setters that return nothing,
 * so each setter is called as its own statement before buildr().
 */
package com.draverix.passionlife.net.module.market.model;

import com.draverix.passionlife.net.module.BaseReqModel;

/**
 * 类功能：第二部获取右菜单的列表
 */
public class ReqSecPhoneList extends BaseReqModel{
    public String userID;
    public String conID;
    public String index;
    public String num;

    /**
     * The first argument, id, is stored as method. Any Buildr setter left uncalled passes null
     * here.
     */
    public ReqSecPhoneList(String id, String userID, String conID, String index, String num) {
        this.method = id;
        this.userID = userID;
        this.conID = conID;
        this.index = index;
        this.num = num;
    }

    public static class Buildr{
        public String method;
        public String userID;
        public String conID;
        public String index;
        public String num;

        public void setUserID(String userID) {
            this.userID = userID;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public void setConID(String conID) {
            this.conID = conID;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public ReqSecPhoneList buildr(){
            return new ReqSecPhoneList(method,userID,conID,index,num);
        }
    }
}
