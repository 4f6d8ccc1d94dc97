/*
 * Holds one push message as six String fields whose setters return the bean itself. A message can
 * therefore be filled in one chained expression, such as new
 * IntelligencePushMessageBean().setId(a).setWarnid(b). No field is checked or defaulted, so each
 * stays null until set.
 */
package com.draverix.passionlife.bean;

public class IntelligencePushMessageBean {

    /**
     * id : 3623
     * warnid : 20
     * cause :
     * causeid : 0
     * solution :
     * url : 0
     */

    private String id;
    private String warnid;
    private String cause;
    private String causeid;
    private String solution;
    private String url;

    public String getId() {
        return id;
    }

    /**
     * Returning this instead of void is what makes the chain work; each setter still only assigns
     * its field.
     */
    public IntelligencePushMessageBean setId(String id) {
        this.id = id;
        return this;
    }

    public String getWarnid() {
        return warnid;
    }

    public IntelligencePushMessageBean setWarnid(String warnid) {
        this.warnid = warnid;
        return this;
    }

    public String getCause() {
        return cause;
    }

    public IntelligencePushMessageBean setCause(String cause) {
        this.cause = cause;
        return this;
    }

    public String getCauseid() {
        return causeid;
    }

    public IntelligencePushMessageBean setCauseid(String causeid) {
        this.causeid = causeid;
        return this;
    }

    public String getSolution() {
        return solution;
    }

    public IntelligencePushMessageBean setSolution(String solution) {
        this.solution = solution;
        return this;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The return value can be ignored when a setter is called on its own.
     */
    public IntelligencePushMessageBean setUrl(String url) {
        this.url = url;
        return this;
    }
}
