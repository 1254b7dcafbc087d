package com.zenbefen.android.factory.util.navigator.bean;

/**
 * A navigator component's own column data. The column bar here hands over the column answer
 * instead (CompColumnBarBase.IColumnNavigatorListener gets null), so it carries nothing.
 */
public class NavBean {
}
