package com.zenbefen.android.factory.util.newsfeed;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;

import java.util.HashMap;
import java.util.Map;

/** The news feed's services. */
public class HogeNewsFeedUtil {

    /** Sends a report of the feed's content to the API entry newsfeed_report; its answer is not read. */
    public static void reportNews(String contentId, String reasonId, String content) {
        Map<String, String> params = new HashMap<>();
        params.put("content_id", contentId);
        params.put("reason_id", reasonId);
        params.put("report_content", content);
        DataRequestUtil.getInstance(null).request(ConfigureUtils.getUrl(ConfigureUtils.api_map, "newsfeed_report", params), null, null);
    }
}
