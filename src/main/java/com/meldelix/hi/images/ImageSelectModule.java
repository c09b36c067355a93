/*
 * Only "image" or "video" is accepted, and any other value is rejected at once. The value becomes
 * a MIME wildcard for an ACTION_PICK intent, and a result callback is registered with MainActivity
 * under request code 1210. The picker is launched only after that registration. The callback turns
 * the activity result into a URI string, a null or a rejection.
 */
package com.meldelix.hi.images;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.meldelix.hi.MainActivity;

/**
 * Exposed to JavaScript as "ImageSelector". Lets the user pick one image or video and resolves
 * with the chosen URI.
 */
public class ImageSelectModule extends ReactContextBaseJavaModule {

    /**
     * Request code that routes the picker's result to this module's callback; it differs from the
     * camera module's 1200.
     */
    private static final int REQUEST_IMAGE_SELECTION = 1210;


    public ImageSelectModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ImageSelector";
    }

    @ReactMethod
    public void select(String media, Promise promise) {
        if (!media.equals("image") && !media.equals("video")) {
            promise.reject("Invalid Type", "Resource type must be 'image' or 'video', not " + media,
                    new Error("Invalid Select Type " + media));
            return;
        }


        Intent selectIntent = new Intent()
                .setType(media + "/*")
                .setAction(Intent.ACTION_PICK);
        Activity currentActivity = getCurrentActivity();
        if (selectIntent.resolveActivity(currentActivity.getPackageManager()) != null) {
            // OK resolves with the picked content URI as a string, and cancel resolves with null
            // rather than rejecting.
            MainActivity.setResponderFor(REQUEST_IMAGE_SELECTION, (requestCode, resultCode, data) -> {
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getData();
                    promise.resolve(uri.toString());
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    promise.resolve(null);
                } else {
                    // Any other result code rejects, with the code written in base 10 as the error
                    // message; a code of 5 gives "5".
                    promise.reject(
                            "Oh no",
                            "Something went wrong",
                            new Error(Integer.toString(resultCode, 10))
                    );
                }
            });
            // The callback was registered above, so the result always has somewhere to go.
            currentActivity.startActivityForResult(selectIntent, REQUEST_IMAGE_SELECTION);
        } else {
            // No installed app handles ACTION_PICK for this type.
            promise.reject("Shit", "No activity, man", new Error("Sad face"));
        }
    }

}
