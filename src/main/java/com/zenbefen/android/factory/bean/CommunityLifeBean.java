package com.zenbefen.android.factory.bean;

import java.util.List;

/** The community's home data: its grid of entries. */
public class CommunityLifeBean {

    private final List<CommunityBBSBean> gridList;

    public CommunityLifeBean(List<CommunityBBSBean> gridList) {
        this.gridList = gridList;
    }

    public List<CommunityBBSBean> getGridList() {
        return gridList;
    }
}
