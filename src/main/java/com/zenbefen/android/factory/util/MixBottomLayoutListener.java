package com.zenbefen.android.factory.util;

/** The actions of a detail page's bottom bar, answered by the page. */
public interface MixBottomLayoutListener {
    void onCommentAction();

    void goCommentList();

    void onFaverAction();

    void onSupportAction();

    void onShareAction();
}
