/*
 * Holds a column's id, name and search keyword as mutable fields, and can copy itself so that a
 * caller can change the copy without touching the original.
 */
package com.zenbefen.android.factory.bean;

/** A column: its id and name, or a keyword that its list is searched by. */
public class TagBean implements Cloneable {

    private String id;
    private String name;
    private String keyword;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public TagBean clone() {
        try {
            // The field-by-field copy is enough here, as all three fields are Strings, which
            // cannot change; the catch never runs because the class implements Cloneable.
            return (TagBean) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
