package expo.modules.filesystem;

/** Stand-in for expo-file-system. */
public class FileSystemPackage implements org.unimodules.core.interfaces.Package {
}
