package com.zenbefen.android.factory.interfaces;

/** Told the position of a tapped item; subclasses act on it. */
public class OnItemClickListener {

    public void setOnItemClickListener(int position) {
    }
}
