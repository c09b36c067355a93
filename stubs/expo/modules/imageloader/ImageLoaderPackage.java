package expo.modules.imageloader;

/** Stand-in for expo-image-loader. */
public class ImageLoaderPackage implements org.unimodules.core.interfaces.Package {
}
