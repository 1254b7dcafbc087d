package com.zenbefen.android.util;

/**
 * The listeners of a network request. Both are called on the main thread.
 */
public class HGLNet {

    public interface SuccessResponseListener {
        void successResponse(String response);
    }

    public interface ErrorResponseListener {
        void errorResponse(String error);
    }
}
