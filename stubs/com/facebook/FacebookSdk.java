// Stand-in for the Facebook SDK's FacebookSdk (a share service on Facebook's servers, not served here).
package com.facebook;

public final class FacebookSdk {

    public static void setApplicationId(String id) {
    }
}
