package com.zenbefen.android.factory.utils.share;

/** A share's caller: it is told the outcome through its listener. */
public interface IShare {
    ShareListener getShareListener();
}
