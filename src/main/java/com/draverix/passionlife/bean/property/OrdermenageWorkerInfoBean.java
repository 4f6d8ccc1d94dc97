/*
 * Holds the details of one worker tied to an order: identity, personal details, phone, trade, and
 * the service method, total and head count. All ten values are strings with plain getters and
 * setters, so age, total and count are not parsed or checked, and any numeric use must convert
 * them first. Unset fields read as null.
 */
package com.draverix.passionlife.bean.property;

/**
 * 订单管理相关工人信息Bean
 */
public class OrdermenageWorkerInfoBean
{
    private String workerId;            //工人id
    private String workerName;          //姓名
    private String workerMethod;                  // 服务作业方式
    /**
     * Stored apart from the order bean's service total; nothing here keeps the two in step.
     */
    private String workerStotal;                  // 服务总计
    private String workerSsum;                   // 服务人数
    private String workerGender;        // 性别
    /**
     * Age is text, so a value such as "35" must be parsed before any comparison or arithmetic.
     */
    private String workerAge;           // 年龄
    private String workerNum;           // 工号
    private String workerSpecie;        // 工种
    /**
     * Kept as a string, so leading zeros and symbols in the number survive.
     */
    private String workerTel;           // 电话

    public String getWorkerId()
    {
        return workerId;
    }

    public void setWorkerId(String workerId)
    {
        this.workerId = workerId;
    }

    public String getWorkerName()
    {
        return workerName;
    }

    public String getWorkerStotal() {
        return workerStotal;
    }

    public void setWorkerStotal(String workerStotal) {
        this.workerStotal = workerStotal;
    }

    public String getWorkerSsum() {
        return workerSsum;
    }

    public void setWorkerSsum(String workerSsum) {
        this.workerSsum = workerSsum;
    }

    public String getWorkerMethod() {
        return workerMethod;
    }

    public void setWorkerMethod(String workerMethod) {
        this.workerMethod = workerMethod;
    }

    public void setWorkerName(String workerName)
    {
        this.workerName = workerName;
    }

    public String getWorkerGender()
    {
        return workerGender;
    }

    public void setWorkerGender(String workerGender)
    {
        this.workerGender = workerGender;
    }

    public String getWorkerAge()
    {
        return workerAge;
    }

    public void setWorkerAge(String workerAge)
    {
        this.workerAge = workerAge;
    }

    public String getWorkerNum()
    {
        return workerNum;
    }

    public void setWorkerNum(String workerNum)
    {
        this.workerNum = workerNum;
    }

    public String getWorkerSpecie()
    {
        return workerSpecie;
    }

    public void setWorkerSpecie(String workerSpecie)
    {
        this.workerSpecie = workerSpecie;
    }

    public String getWorkerTel()
    {
        return workerTel;
    }

    public void setWorkerTel(String workerTel)
    {
        this.workerTel = workerTel;
    }
}
