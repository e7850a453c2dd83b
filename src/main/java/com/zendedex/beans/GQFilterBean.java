package com.zendedex.beans;

import java.io.Serializable;

/** The score page's filter, handed to the filter screen: the score type it shows. */
public class GQFilterBean implements Serializable {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
