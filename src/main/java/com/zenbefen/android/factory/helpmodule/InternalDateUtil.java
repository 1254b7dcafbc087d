package com.zenbefen.android.factory.helpmodule;

import java.util.Calendar;

/** Today's day of the month and month (1 to 12). */
class InternalDateUtil {

    static int getCurrentDate() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    static int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }
}
