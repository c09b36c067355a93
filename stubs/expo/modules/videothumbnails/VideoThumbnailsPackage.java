package expo.modules.videothumbnails;

/** Stand-in for expo-video-thumbnails. */
public class VideoThumbnailsPackage implements org.unimodules.core.interfaces.Package {
}
