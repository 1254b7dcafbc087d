/*
 * Wraps a news item as slider data by handing it to the SliderDataBean constructor.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.SliderDataBean;

/** Helpers of the mixed list. */
public class MixListUtil {

    public static SliderDataBean formatterBean(NewsBean bean) {
        return new SliderDataBean(bean);
    }
}
