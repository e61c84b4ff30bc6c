/*
 * Generic wrapper for a response: an error string, a typed payload in datas and an information
 * string. Each field has a plain getter and setter with no checks, so any of them may be null.
 */
package com.quadeTec.SensFit.model;

public class ResponseObject<T> {
    private String error;
    private T datas;
    private String information;

    public String getError() {
        return error;
    }

    public T getDatas() {
        return datas;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setDatas(T datas) {
        this.datas = datas;
    }

    public String getInformation() {
        return information;
    }

    public void setInformation(String information) {
        this.information = information;
    }
}
