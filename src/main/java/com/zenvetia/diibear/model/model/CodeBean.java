package com.zenvetia.diibear.model.model;

/** A bare answer: status 1 on success, else the error text. */
public class CodeBean {
    private int status;
    private String error;

    public int getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }
}
