package com.zenbefen.android.factory.views.smartrefresh.listener;

/**
 * The list that asks for data; handed to its SmartRecyclerDataLoadListener.
 */
public interface SmartRecyclerListener {
}
