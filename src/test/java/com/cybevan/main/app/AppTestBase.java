package com.cybevan.main.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Looper;

import com.cybevan.main.app.Utils.Network.retrofit.AppController;
import com.cybevan.main.app.Utils.SharedPreference;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Starts the stand-in server for each test, points the app at it and seeds the logged-in user and
 * settings from stubs/prefs.json (and -Dprefs=JSON), as the login would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(0);
        System.setProperty(AppController.SERVER_SETTING, server.url());
        JsonObject prefs = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/prefs.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> extra : new JsonParser().parse(System.getProperty("prefs", "{}")).getAsJsonObject().entrySet()) prefs.add(extra.getKey(), extra.getValue());
        SharedPreference preference = SharedPreference.getInstance();
        for (Map.Entry<String, JsonElement> entry : prefs.entrySet()) {
            JsonElement value = entry.getValue();
            if (value.isJsonPrimitive() && ((JsonPrimitive) value).isNumber()) preference.putInt(entry.getKey(), value.getAsInt());
            else if (value.isJsonPrimitive() && ((JsonPrimitive) value).isBoolean()) preference.putBoolean(entry.getKey(), value.getAsBoolean());
            else preference.putString(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
    }

    /** The user has allowed the storage that the course page asks for. */
    @Before
    public void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(AppController.SERVER_SETTING);
    }

    /**
     * Runs the main looper, where the replies arrive, with its clock moving on so that frames and
     * delayed posts run too, until the condition holds (10 s at most).
     */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            step();
            if (condition.getAsBoolean()) return;
        }
        fail("condition not met in time");
    }

    /** Runs the main looper for the given time, so that the requests of a screen come back. */
    protected static void settle(long millis) {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) step();
    }

    /** Turns the screen as a device does (the screens handle the change themselves), then runs a layout pass. */
    protected static void turn(Activity activity, int orientation) {
        Configuration turned = new Configuration(activity.getResources().getConfiguration());
        turned.orientation = orientation;
        activity.onConfigurationChanged(turned);
        step();
    }

    /** Moves the main looper's clock on by 20 ms, then lets the other threads work as long. */
    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
