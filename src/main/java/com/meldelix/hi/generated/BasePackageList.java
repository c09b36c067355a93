/*
 * Builds the fixed list of Expo/unimodules packages (constants, file system, image loader,
 * permissions, video thumbnails) handed to the module registry.
 */
package com.meldelix.hi.generated;

import expo.modules.constants.ConstantsPackage;
import expo.modules.filesystem.FileSystemPackage;
import expo.modules.imageloader.ImageLoaderPackage;
import expo.modules.permissions.PermissionsPackage;
import expo.modules.videothumbnails.VideoThumbnailsPackage;

import org.unimodules.core.interfaces.Package;

import java.util.Arrays;
import java.util.List;

public class BasePackageList {
  /**
   * Each call creates new package instances, and the fixed-size list cannot be added to or removed
   * from.
   */
  public List<Package> getPackageList() {
    return Arrays.<Package>asList(
        new ConstantsPackage(),
        new FileSystemPackage(),
        new ImageLoaderPackage(),
        new PermissionsPackage(),
        new VideoThumbnailsPackage());
  }
}
