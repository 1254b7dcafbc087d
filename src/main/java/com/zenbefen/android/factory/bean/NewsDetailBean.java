/*
 * Holds the two values a detail page is opened with, an item id and its module id, both set and
 * read through plain accessors.
 */
package com.zenbefen.android.factory.bean;

/** The item that a detail page shows. */
public class NewsDetailBean {

    private String id;
    private String module_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }
}
