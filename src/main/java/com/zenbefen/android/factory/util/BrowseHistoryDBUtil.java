package com.zenbefen.android.factory.util;

import net.tsz.afinal.db.FinalDb;

/** The browse history in the local store: one row an item id, the latest visit last. */
public class BrowseHistoryDBUtil {

    /** A row of the store; save_time is in ms. */
    public static class BrowseHistory {
        String content_id, id, content_fromid, imgUrl, outlink, module_id, title, publish_time, extra, save_time;
    }

    public static void save(FinalDb fdb, String contentId, String id, String contentFromid, String imgUrl, String outlink,
                            String moduleId, String title, String publishTime, String extra) {
        BrowseHistory row = new BrowseHistory();
        row.content_id = contentId;
        row.id = id;
        row.content_fromid = contentFromid;
        row.imgUrl = imgUrl;
        row.outlink = outlink;
        row.module_id = moduleId;
        row.title = title;
        row.publish_time = publishTime;
        row.extra = extra;
        row.save_time = String.valueOf(System.currentTimeMillis());
        fdb.deleteByField(BrowseHistory.class, "id", id);
        fdb.save(row);
    }
}
