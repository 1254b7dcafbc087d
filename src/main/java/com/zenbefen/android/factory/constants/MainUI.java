package com.zenbefen.android.factory.constants;

/**
 * How the home screen lays out its modules: with a tab bar, or one module at a time.
 */
public enum MainUI {
    tabbed, single
}
