package com.zenbefen.android.factory.bean;

import java.util.List;

/**
 * A section of the apps grid: its title and its modules.
 */
public class LifeModuleBean {
    private String name;
    private List<ModuleBean> modules;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ModuleBean> getModules() {
        return modules;
    }

    public void setModules(List<ModuleBean> modules) {
        this.modules = modules;
    }
}
