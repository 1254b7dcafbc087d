package com.zenbefen.android.factory;

import android.content.Intent;

import com.zenbefen.android.factory.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;

/**
 * The start: runs the API server stand-in, launches the app's launcher activity (with the module
 * given by -Dmodule=SIGN, if any), lets the screen load and prints the text it shows.
 * Run: mvn test -Dtest=AppStart [-Dmodule=SIGN]
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start(0);
        System.setProperty("api.base", server.baseUrl());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (System.getProperty("module") != null) {
            intent.putExtra("sign", System.getProperty("module"));
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Screens.settle(3000);
        System.out.println("=== The screen shows ===");
        for (String text : Screens.texts(activity.getWindow().getDecorView())) {
            System.out.println(text);
        }
        System.out.println("=== API calls: " + server.requests + " ===");
        server.stop();
    }
}
