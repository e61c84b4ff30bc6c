/*
 * Plain holder for two strings, var_value and ext1, with getters and setters; unlike the other
 * models in this package it does not extend BaseModel.
 */
package com.quadeTec.SensFit.model;

public class VersionModel {
    private String var_value;
    private String ext1;


    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public String getVar_value() {
        return var_value;
    }

    public void setVar_value(String var_value) {
        this.var_value = var_value;
    }
}
