/*
 * Exposes "IBImageUtils.getImageSize", which takes a file path and resolves a promise with a map
 * holding integer width and height keys. The values come from Utils.imageSize, and any exception
 * it throws rejects the promise instead.
 */
package com.meldelix.hi.images;

import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

public class IBImageUtils extends ReactContextBaseJavaModule {

    public IBImageUtils(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "IBImageUtils";
    }

    @ReactMethod
    public void getImageSize(String filePath, Promise promise) {
        Log.d("IBRN", filePath);
        Log.d("IBRN LOGGING", "Calling getImageSize for " + filePath);
        // The value stays null when Utils.imageSize throws, which is what skips the resolve below.
        Utils.DimensionsStruct dimensions = null;

        try {
            dimensions = Utils.imageSize(filePath);
            Log.d(
                getName(),
                String.format(
                    "For image %s :: Width %s, Height %s",
                    filePath,
                    dimensions.width,
                    dimensions.height
                )
            );
        } catch (Exception e) {
            promise.reject(
                "Failed to get image size",
                "Failed to load image and detect image size",
                e
            );
        }

        // This check keeps the promise from being resolved after the catch block has already
        // rejected it.
        if (dimensions != null) {
            WritableMap resultMap = Arguments.createMap();
            resultMap.putInt("width", dimensions.width);
            resultMap.putInt("height", dimensions.height);
            promise.resolve(resultMap);
        }
    }
}
