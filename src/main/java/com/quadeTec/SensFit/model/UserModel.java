/*
 * Holds a user's profile as seventeen public String fields, each paired with a plain getter and
 * setter that read or write that field with no checks or conversion. Because the fields are
 * public, code can also bypass the accessors, and both routes reach the same storage, so a value
 * set one way is seen the other way.
 */
package com.quadeTec.SensFit.model;

public class UserModel {
    /**
     * Numeric-looking values such as age, height, steps and weight are kept as text, so any caller
     * needing arithmetic must parse them and deal with null or non-numeric strings itself.
     */
    public String age;
    public String birthday;
    public String email;
    public String header_img;
    public String height;
    public String nick_name;
    public String sex;
    public String steps;
    public String unit;
    public String user_address;
    public String user_area;
    /**
     * user_id is an ordinary mutable String like the rest; nothing here requires it to be set or
     * keeps it unique.
     */
    public String user_id;
    public String user_mobile;
    public String user_name;
    public String weibo;
    public String weight;
    public String weixin;

    /**
     * The no-argument constructor assigns nothing, so every field starts as null until a setter or
     * direct assignment fills it.
     */
    public UserModel() {
    }

    /**
     * Getters return the field as stored, null included, with no default value substituted.
     */
    public String getAge() {
        return this.age;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public String getEmail() {
        return this.email;
    }

    public String getHeader_img() {
        return this.header_img;
    }

    public String getHeight() {
        return this.height;
    }

    public String getNick_name() {
        return this.nick_name;
    }

    public String getSex() {
        return this.sex;
    }

    public String getSteps() {
        return this.steps;
    }

    public String getUnit() {
        return this.unit;
    }

    public String getUser_address() {
        return this.user_address;
    }

    public String getUser_area() {
        return this.user_area;
    }

    public String getUser_id() {
        return this.user_id;
    }

    public String getUser_mobile() {
        return this.user_mobile;
    }

    public String getUser_name() {
        return this.user_name;
    }

    public String getWeibo() {
        return this.weibo;
    }

    public String getWeight() {
        return this.weight;
    }

    public String getWeixin() {
        return this.weixin;
    }

    /**
     * Setters store the argument exactly as given, including null or empty strings, and never
     * check format or range.
     */
    public void setAge(String age) {
        this.age = age;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHeader_img(String header_img) {
        this.header_img = header_img;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSteps(String steps) {
        this.steps = steps;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUser_address(String user_address) {
        this.user_address = user_address;
    }

    public void setUser_area(String user_area) {
        this.user_area = user_area;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_mobile(String user_mobile) {
        this.user_mobile = user_mobile;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setWeibo(String weibo) {
        this.weibo = weibo;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }
}
