package com.zenbefen.android.factory.interfaces;

import android.view.View;

/** A module's content that is not itself a view; the base fragment shows and hides its view. */
public interface ContentView {
    View getView();
}
