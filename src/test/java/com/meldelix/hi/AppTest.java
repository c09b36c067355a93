/*
 * Drives the app's native modules under Robolectric as JavaScript would: each test starts
 * MainActivity through the real Application, collects the modules its packages create, then calls
 * them with mocked Promises. Activity results are simulated by taking the intent a module started
 * and feeding a result back through the activity, which passes it to the module through
 * MainActivity's responders. Fake apps added to the shadow package manager decide whether an
 * intent can be resolved, so each module's no-app, success and cancel paths can be reached.
 */
package com.meldelix.hi;

import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.facebook.react.*;
import com.facebook.react.bridge.*;
import com.facebook.soloader.SoLoader;
import com.meldelix.hi.camera.NativeCameraModule;
import com.meldelix.hi.generated.BasePackageList;
import com.meldelix.hi.images.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.*;
import java.util.*;

/** Starts the app as Android does and calls the modules that its packages create. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTest {

    /**
     * Keyed by getName; a later module with the same name would overwrite an earlier one.
     */
    private final Map<String, NativeModule> modules = new HashMap<>();
    /**
     * Used for the first call in each test; further calls take fresh mocks so each can be verified
     * on its own.
     */
    private final Promise promise = mock(Promise.class);
    private MainActivity activity;

    @Before
    public void start() {
        // Lets SoLoader run on the JVM without loading native libraries.
        SoLoader.setInTestMode();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ReactApplicationContext context = new ReactApplicationContext(activity);
        // Resuming with the activity gives modules a current activity to start intents from.
        context.onHostResume(activity);
        ReactNativeHost host = ((MainApplication) activity.getApplication()).getReactNativeHost();
        for (ReactPackage reactPackage : host.getReactInstanceManager().getPackages()) {
            // TurboReactPackage does not support createNativeModules, so such packages are
            // skipped.
            if (!(reactPackage instanceof TurboReactPackage)) {
                reactPackage.createNativeModules(context).forEach(module -> modules.put(module.getName(), module));
            }
        }
    }

    @Test
    public void startRegistersTheModulesThatJavaScriptLooksUp() {
        // Only HiPackage's names appear because the stubbed adapter adds no modules.
        assertEquals(Set.of("NativeCamera", "ImageSelector", "IBImageUtils"), modules.keySet());
    }

    @Test
    public void listGivesTheFivePackages() {
        assertEquals(5, new BasePackageList().getPackageList().size());
    }

    @Test
    public void measureResolvesTheSizeAndRejectsWhatIsNoImage() throws IOException {
        File png = new File(activity.getCacheDir(), "a.png");
        // A 3 by 2 PNG; PNG is lossless, so the quality argument is ignored.
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 0, new FileOutputStream(png));
        IBImageUtils imageUtils = (IBImageUtils) modules.get("IBImageUtils");
        // Arguments.createMap needs the native bridge, so while this mock is open every static
        // Arguments call returns a JavaOnlyMap.
        try (MockedStatic<Arguments> arguments = mockStatic(Arguments.class, invocation -> new JavaOnlyMap())) {
            imageUtils.getImageSize(png.getPath(), promise);
        }
        // The expected map must match the module's entry for entry, numbers included as doubles.
        verify(promise).resolve(JavaOnlyMap.of("width", 3.0, "height", 2.0));
        Promise rejected = mock(Promise.class);
        imageUtils.getImageSize(png.getPath() + ".none", rejected);
        assertRejected(rejected, "Failed to get image size");
    }

    @Test
    public void pickResolvesTheUriOrNullAndRejectsOtherwise() throws Exception {
        ImageSelectModule selector = (ImageSelectModule) modules.get("ImageSelector");
        // No app handles the pick intent yet, so this call must reject.
        selector.select("image", promise);
        assertRejected(promise, null);
        fakeApp(Intent.ACTION_PICK).addDataType("image/*");
        Promise[] promises = {mock(Promise.class), mock(Promise.class), mock(Promise.class)};
        // The same promise, already verified rejected once, gets a second rejection; the final
        // check counts only rejections with code Invalid Type.
        selector.select("audio", promise);
        for (int i = 0; i < 3; i++) {
            selector.select("image", promises[i]);
            // i - 1 gives -1, 0 and 1, which are RESULT_OK, RESULT_CANCELED and RESULT_FIRST_USER;
            // each result is answered before the next select, so every promise gets its own.
            answer(i - 1, new Intent().setData(Uri.parse("content://media/images/7")));
        }
        verify(promises[0]).resolve("content://media/images/7"); // RESULT_OK
        verify(promises[1]).resolve(null); // RESULT_CANCELED
        assertRejected(promises[2], null);
        assertRejected(promise, "Invalid Type");
    }

    @Test
    public void takePhotoResolvesItsFileOrNullAndRejectsWithoutCamera() {
        NativeCameraModule camera = (NativeCameraModule) modules.get("NativeCamera");
        camera.launch(promise);
        assertRejected(promise, null);
        // Registered without a data type, since the capture intent carries none.
        fakeApp(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.launch(promise);
        // The camera writes to the Uri in EXTRA_OUTPUT, so RESULT_OK is sent with no data.
        Uri photo = answer(-1, null).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.meldelix.fileprovider", photo.getAuthority());
        // Assumes the photo file is the only file in the external Pictures folder.
        File file = activity.getExternalFilesDir("Pictures").listFiles()[0];
        assertTrue(file.getName().matches("JPEG_\\d{8}_\\d{6}_\\d+\\.jpg"));
        verify(promise).resolve(file.getAbsolutePath());
        Promise cancelled = mock(Promise.class);
        camera.launch(cancelled);
        // RESULT_CANCELED resolves null rather than rejecting.
        answer(0, null);
        verify(cancelled).resolve(null);
    }

    /**
     * Delivers the result under the started intent's request code, so MainActivity hands it to the
     * module's responder; fails with a NullPointerException if nothing was started for result.
     */
    private Intent answer(int resultCode, Intent data) {
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(started, resultCode, data);
        return started;
    }

    /**
     * CATEGORY_DEFAULT is needed because implicit intents started as activities only match filters
     * with that category; the filter is returned so a test can add a data type.
     */
    private IntentFilter fakeApp(String action) {
        ComponentName component = new ComponentName("app", action);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(component, filter);
        return filter;
    }

    private static void assertRejected(Promise promise, String code) {
        // Mockito needs every argument to be a matcher once one is, hence eq around a given code.
        verify(promise).reject(code == null ? anyString() : eq(code), anyString(), any(Throwable.class));
        verify(promise, never()).resolve(any());
    }
}
