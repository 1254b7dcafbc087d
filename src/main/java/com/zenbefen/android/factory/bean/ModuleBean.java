package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * One module entry: an icon and a name that open a module or a link.
 */
public class ModuleBean implements Serializable {
    private String module_id;
    private String name;
    private String icon;
    private String icon2;
    private String outlink;
    /** "1": the entry after this one starts a new group. */
    private String is_space;

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon2() {
        return icon2;
    }

    public void setIcon2(String icon2) {
        this.icon2 = icon2;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getIs_space() {
        return is_space;
    }

    public void setIs_space(String is_space) {
        this.is_space = is_space;
    }
}
