package com.zenbefen.android.factory;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;

/** Runs the API server stand-in for each test, with the app's api.base pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class WithApiServer {

    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(0);
        System.setProperty("api.base", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }
}
