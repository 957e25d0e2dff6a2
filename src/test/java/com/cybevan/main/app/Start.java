/*
 * A single test reads system properties and either delivers one push message or launches one
 * activity, then prints what resulted. For activities, start builds the intent, turns each extras
 * entry into a typed extra through put and object, and follows the chain of screens that finish
 * during onCreate. Only the last screen in that chain is taken through start, resume and visible.
 * Its visible text tree is printed by print, and its decor view is drawn to a PNG.
 */
package com.cybevan.main.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * The app's start (README): inside Robolectric, with the stand-in server running and the user
 * seeded, starts the launcher activity (or -Dactivity=CLASS with -Dextras=JSON) as Android does,
 * prints the screen's visible texts and writes target/screenshot-NAME.png. In the extras JSON an
 * object or array element with "@class" becomes that Serializable class, and {{server}}/ the stand-in
 * server's address. -Dpush=JSON delivers a push
 * message with that data map instead and prints the notification it posts.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTestBase {

    @Test
    public void start() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // A non-empty push property takes priority, and no activity is launched in that mode.
        if (!System.getProperty("push", "").isEmpty()) {
            push(System.getProperty("push"));
            return;
        }
        String name = System.getProperty("activity", "");
        Intent intent = name.isEmpty() ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent().setClassName(context, name.startsWith(".") ? context.getPackageName() + name : name);
        // The placeholder is replaced in the raw text before parsing, so it can appear inside any
        // string value; the parsed result must be a JSON object.
        JsonObject extras = new JsonParser().parse(System.getProperty("extras", "{}").replace("{{server}}/", server.url())).getAsJsonObject();
        for (Map.Entry<String, JsonElement> extra : extras.entrySet()) put(intent, extra.getKey(), extra.getValue());
        Class<? extends Activity> type;
        org.robolectric.android.controller.ActivityController<? extends Activity> screen;
        // As on Android, a screen that finishes in onCreate goes no further and the one it started opens.
        do {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> next = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            type = next;
            screen = Robolectric.buildActivity(type, intent).create();
            // The screen's next started intent becomes the intent for the following pass, so a
            // screen that finishes hands over to the one it launched.
            intent = org.robolectric.Shadows.shadowOf(screen.get()).getNextStartedActivity();
        } while (screen.get().isFinishing());
        // Only the final screen gets the rest of the lifecycle; the screens that finished stay
        // merely created.
        Activity activity = screen.start().postCreate(null).resume().visible().get();
        settle(3000);
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + type.getName());
        print(root);
        // Each side is raised to at least 1 because createBitmap rejects a zero width or height,
        // which a view that was never laid out would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String file = "target/screenshot-" + type.getSimpleName() + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + file);
    }

    /** Delivers a message made of the data map JSON to the push service, as the system would. */
    private static void push(String data) {
        java.util.Map<String, String> payload = new java.util.HashMap<>();
        // Each value goes in through getAsString because the message data is a string map, so the
        // data JSON must hold only primitive values.
        for (Map.Entry<String, JsonElement> entry : new JsonParser().parse(data).getAsJsonObject().entrySet()) payload.put(entry.getKey(), entry.getValue().getAsString());
        Robolectric.buildService(com.cybevan.main.app.Utils.Service.MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new com.google.firebase.messaging.RemoteMessage(payload, null));
        android.app.NotificationManager manager = (android.app.NotificationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // All notifications the manager holds are printed, each with its title, its text and the
        // intent it opens.
        for (android.app.Notification notification : org.robolectric.Shadows.shadowOf(manager).getAllNotifications()) {
            System.out.println("== notification: " + notification.extras.getCharSequence(android.app.Notification.EXTRA_TITLE) + ": "
                    + notification.extras.getCharSequence(android.app.Notification.EXTRA_TEXT) + " -> "
                    + org.robolectric.Shadows.shadowOf(notification.contentIntent).getSavedIntent());
        }
    }

    private static void put(Intent intent, String key, JsonElement value) throws Exception {
        // Checks run in this order: booleans, numbers (always put as int), other primitives as
        // strings, arrays as an ArrayList of objects, and any other value as a single object.
        if (value.isJsonPrimitive() && ((JsonPrimitive) value).isBoolean()) intent.putExtra(key, value.getAsBoolean());
        else if (value.isJsonPrimitive() && ((JsonPrimitive) value).isNumber()) intent.putExtra(key, value.getAsInt());
        else if (value.isJsonPrimitive()) intent.putExtra(key, value.getAsString());
        else if (value.isJsonArray()) {
            ArrayList<Serializable> list = new ArrayList<>();
            for (JsonElement item : value.getAsJsonArray()) list.add(object(item.getAsJsonObject()));
            intent.putExtra(key, list);
        } else intent.putExtra(key, object(value.getAsJsonObject()));
    }

    private static Serializable object(JsonObject json) throws Exception {
        // Removing "@class" takes the type name out before Gson maps the remaining fields onto
        // that class; the removal also changes the JSON passed in.
        return (Serializable) new Gson().fromJson(json, Class.forName(json.remove("@class").getAsString()));
    }

    private static void print(View view) {
        // A view that is not VISIBLE is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // The walk is depth-first, parent before children, so the printed lines follow the view
        // hierarchy's order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
