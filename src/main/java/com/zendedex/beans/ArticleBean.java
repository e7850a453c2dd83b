/*
 * Holds an int id and an int status, both 0 until set, with no checks.
 */
package com.zendedex.beans;

public class ArticleBean {
    private int id;
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
