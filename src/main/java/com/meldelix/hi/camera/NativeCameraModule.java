/*
 * Exposes a React Native method that asks an installed camera app to take a photo and resolves a
 * JavaScript promise with the saved photo's absolute path. launch first creates an empty JPEG temp
 * file in the app's external pictures directory and wraps it in a FileProvider content URI. It
 * then passes a callback keyed by request code to MainActivity.setResponderFor, and only after
 * that starts the capture activity. The callback resolves with the path on RESULT_OK and with null
 * for any other result.
 */
package com.meldelix.hi.camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.meldelix.hi.MainActivity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NativeCameraModule extends ReactContextBaseJavaModule {

    /**
     * Request code that ties the capture result back to the callback registered for it; it differs
     * from the 1210 used by the image selector.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 1200;

    public NativeCameraModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "NativeCamera";
    }

    @ReactMethod
    public void launch(Promise promise) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Activity currentActivity = getCurrentActivity();
        // A null result means no installed app handles ACTION_IMAGE_CAPTURE, so the promise is
        // rejected in the else branch.
        if (takePictureIntent.resolveActivity(currentActivity.getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFileIn(currentActivity);
            } catch (IOException ex) {
                // Error occurred while creating the File
                promise.reject(
                    "Failed to create file",
                    "Failed to create temporary image file path",
                    ex);
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The camera app writes through this content URI instead of a raw file path, and
                // the authority must match a FileProvider the app declares.
                Uri photoURI = FileProvider.getUriForFile(currentActivity.getApplicationContext(),
                        "com.meldelix.fileprovider",
                        photoFile);

                // The lambda needs an effectively final copy because photoFile is reassigned
                // inside the try block.
                File finalPhotoFile = photoFile;
                // Registered before the activity starts; resolves with the path, or null if cancelled.
                MainActivity.setResponderFor(REQUEST_IMAGE_CAPTURE, (requestCode, resultCode, data) -> promise.resolve(resultCode == Activity.RESULT_OK ? finalPhotoFile.getAbsolutePath() : null));

                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                currentActivity.startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        } else {
            promise.reject("No camera", "No app can take a photo", new Error("No camera app"));
        }
    }

    private File createImageFileIn(Activity activity) throws IOException {

        // The timestamp is only accurate to the second, but createTempFile appends its own unique
        // part, so two calls in the same second still get different files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // If this returns null, File.createTempFile falls back to the default temporary directory.
        File storageDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(
            imageFileName,
            ".jpg",
                storageDir
        );
    }
}
