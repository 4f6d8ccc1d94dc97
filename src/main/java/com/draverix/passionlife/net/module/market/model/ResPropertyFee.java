/*
 * Response model for one property fee record: ID, total cost, community, room, contact, result,
 * pay date and payment status, all strings.
 */
package com.draverix.passionlife.net.module.market.model;

import com.draverix.passionlife.net.module.BaseResModel;

public class ResPropertyFee extends BaseResModel {
    public  String id;
    public  String totalCost;
    public  String communityName;
    public  String roomNumber;
    public  String contacts;
    public  String result;
    public  String payDate;
    public  String paymentStatus;
}
