package com.zenbefen.android.factory.interfaces;

/** A module screen that handles the back key itself. */
public interface ModuleBackEvent {
    void goBack();
}
