package com.zenbefen.android.factory.interfaces;

/** A module screen that handles the back key itself. */
public interface ModuleBackEvent {
    void goBack();

    /** The screen leaves sliding to the right; by default nothing more happens. */
    default void left2Right() {
    }
}
