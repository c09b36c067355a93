/*
 * Supplies React Native with the app's three native modules, each built on the given application
 * context, and no view managers; MainApplication lists this package among its host's packages.
 */
package com.meldelix.hi;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.meldelix.hi.camera.NativeCameraModule;
import com.meldelix.hi.images.IBImageUtils;
import com.meldelix.hi.images.ImageSelectModule;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Creates the app's own native modules. */
public class HiPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // JavaScript finds each module by its getName, which the test expects to be NativeCamera,
        // ImageSelector and IBImageUtils.
        return Arrays.asList(new NativeCameraModule(reactContext), new ImageSelectModule(reactContext),
                new IBImageUtils(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
