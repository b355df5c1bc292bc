/*
 * Holds one row as DbUtil.queryAll reads it. Every field is set once in the constructor and is
 * only read through getters.
 */
package com.zensarix.hufu.bean;

/**
 * One anniversary. data is the date text; age is the order counter, larger for newer records.
 */
public class InforBean {
    private final String id;
    private final String name;
    /**
     * Holds the time column's text, such as 2020-02-14.
     */
    private final String data;
    private final int age;

    public InforBean(String id, String name, String data, int age) {
        this.id = id;
        this.name = name;
        this.data = data;
        this.age = age;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getData() {
        return data;
    }

    public int getAge() {
        return age;
    }
}
