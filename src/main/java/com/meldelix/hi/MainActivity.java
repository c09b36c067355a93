/*
 * Runs the React Native app named hi and routes activity results back to native modules: a module
 * registers a Responder under its request code before starting an activity, and the result for
 * that code reaches it once.
 */
package com.meldelix.hi;

import android.content.Intent;

import com.facebook.react.ReactActivity;

import java.util.HashMap;
import java.util.Map;

/** The app's React Native activity; it hands each result to the responder set for its code, once. */
public class MainActivity extends ReactActivity {

    /** Takes the result of an activity that a module started. */
    public interface Responder {
        void respond(int requestCode, int resultCode, Intent data);
    }

    /**
     * Static, so every instance shares it; registering a second responder under the same code
     * replaces the first.
     */
    private static final Map<Integer, Responder> responders = new HashMap<>();

    public static void setResponderFor(int requestCode, Responder responder) {
        responders.put(requestCode, responder);
    }

    @Override
    protected String getMainComponentName() {
        return "hi";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Removing rather than reading makes each responder fire at most once; results for codes
        // with no responder are ignored after the super call.
        Responder responder = responders.remove(requestCode);
        if (responder != null) {
            responder.respond(requestCode, resultCode, data);
        }
    }
}
