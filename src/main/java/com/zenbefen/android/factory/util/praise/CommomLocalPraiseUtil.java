package com.zenbefen.android.factory.util.praise;

import net.tsz.afinal.db.FinalDb;

/** The items that this device has liked, kept in the local store by item id and module. */
public class CommomLocalPraiseUtil {

    public static class LocalPraise {
        String id;
        String module_id;
    }

    public static boolean isPraise(FinalDb fdb, String id, String moduleId) {
        for (LocalPraise praise : fdb.findAllByField(LocalPraise.class, "id", id)) {
            if (String.valueOf(moduleId).equals(praise.module_id)) {
                return true;
            }
        }
        return false;
    }

    public static void savePraise(FinalDb fdb, String id, String moduleId) {
        LocalPraise praise = new LocalPraise();
        praise.id = id;
        praise.module_id = moduleId;
        fdb.save(praise);
    }
}
