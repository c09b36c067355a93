package expo.modules.constants;

/** Stand-in for expo-constants. */
public class ConstantsPackage implements org.unimodules.core.interfaces.Package {
}
