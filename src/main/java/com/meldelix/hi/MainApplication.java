/*
 * Builds the React Native host whose packages decide which native modules JavaScript can call: the
 * core package, the app's HiPackage, and a unimodules adapter given the generated package list.
 * SoLoader is set up when the application is created, so native libraries can load.
 */
package com.meldelix.hi;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;
import com.meldelix.hi.generated.BasePackageList;

import org.unimodules.adapters.react.ModuleRegistryAdapter;
import org.unimodules.adapters.react.ReactModuleRegistryProvider;

import java.util.Arrays;
import java.util.List;

/** The app's Application, whose React Native host registers the app's packages. */
public class MainApplication extends Application implements ReactApplication {

    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
            // With developer support off, the host does not use a development server and loads the
            // bundled JavaScript.
            return false;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            return Arrays.asList(new MainReactPackage(), new HiPackage(),
                    new ModuleRegistryAdapter(new ReactModuleRegistryProvider(new BasePackageList().getPackageList())));
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The false argument is SoLoader's nativeExopackage flag, so libraries load from the
        // normal install location.
        SoLoader.init(this, false);
    }
}
