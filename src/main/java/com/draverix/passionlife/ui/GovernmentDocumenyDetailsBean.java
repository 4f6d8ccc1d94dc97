/*
 * Holds one government document's details as strings: name, id, send time, publisher and content,
 * plus a method value. Each field has a plain getter and setter, with no validation or conversion.
 */
package com.draverix.passionlife.ui;

//文件名：政府文件管理详情界面的JavaBEan

public class GovernmentDocumenyDetailsBean {

    private String method;

    /**
     * Every field starts as null until it is set, so readers must handle missing values.
     */
    private String documentName;
    private String documentId;
    private String documentSendTime;
    private String documentPublisher;
    private String documentContent;


    public String getDocumentName() {
        return documentName;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public String getDocumentSendTime() {
        return documentSendTime;
    }

    public void setDocumentSendTime(String documentSendTime) {
        this.documentSendTime = documentSendTime;
    }

    public String getDocumentPublisher() {
        return documentPublisher;
    }

    public void setDocumentPublisher(String documentPublisher) {
        this.documentPublisher = documentPublisher;
    }

    public String getDocumentContent() {
        return documentContent;
    }

    public void setDocumentContent(String documentContent) {
        this.documentContent = documentContent;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}
