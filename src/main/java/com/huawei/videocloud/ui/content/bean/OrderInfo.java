/*
 * Holds a sort order as a name and an int value, with plain accessors and no checks.
 */
package com.huawei.videocloud.ui.content.bean;

import java.io.Serializable;

/**
 * One sort order of the filter screen: its shown name and the order value sent to the server.
 * Passed between screens as a Serializable extra.
 */
public class OrderInfo implements Serializable {
    /**
     * A fixed serialVersionUID stops Java serialization from computing one from the class shape,
     * so adding a method does not make instances that were passed as extras unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String name;

    private int value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
