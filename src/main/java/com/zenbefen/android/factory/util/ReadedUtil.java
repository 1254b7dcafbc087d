package com.zenbefen.android.factory.util;

import net.tsz.afinal.db.FinalDb;

/** Read marks of items, kept in the local store by module id and item id. */
public class ReadedUtil {

    /** A row of the store: "moduleId/id". */
    public static class Readed {
        String key;
    }

    public static boolean isReaded(FinalDb fdb, String moduleId, String id) {
        return !fdb.findAllByField(Readed.class, "key", moduleId + "/" + id).isEmpty();
    }

    public static void saveReaded(FinalDb fdb, String moduleId, String id) {
        if (!isReaded(fdb, moduleId, id)) {
            Readed readed = new Readed();
            readed.key = moduleId + "/" + id;
            fdb.save(readed);
        }
    }
}
