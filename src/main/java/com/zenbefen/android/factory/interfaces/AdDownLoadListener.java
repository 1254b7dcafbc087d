package com.zenbefen.android.factory.interfaces;

/** Told when the launch ad's answer has been handled (kept or cleared). */
public interface AdDownLoadListener {
    void onNext();
}
