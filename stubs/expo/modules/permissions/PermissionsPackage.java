package expo.modules.permissions;

/** Stand-in for expo-permissions. */
public class PermissionsPackage implements org.unimodules.core.interfaces.Package {
}
