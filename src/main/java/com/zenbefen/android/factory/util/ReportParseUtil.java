/*
 * Parses the report-reason array into ReportReason objects for the caller to show.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.ReportReason;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class ReportParseUtil {

    /** The reasons of the publish/report_reason answer, an array of {id, reason}; empty for bad input. */
    public static ArrayList<ReportReason> getReportReasonList(String json) {
        ArrayList<ReportReason> list = new ArrayList<>();
        // Any fault, such as a non-array input or a non-object element, is swallowed; reasons
        // parsed before it stay in the list, and missing fields become empty strings.
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                ReportReason reason = new ReportReason();
                reason.setId(item.optString("id"));
                reason.setReason(item.optString("reason"));
                list.add(reason);
            }
        } catch (Exception e) {
        }
        return list;
    }
}
