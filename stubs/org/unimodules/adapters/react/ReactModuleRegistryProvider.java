package org.unimodules.adapters.react;

import org.unimodules.core.interfaces.Package;

import java.util.List;

/** Stand-in for @unimodules/react-native-adapter's provider of the unimodule packages. */
public class ReactModuleRegistryProvider {

    /**
     * Discards the packages, which the library's provider keeps.
     */
    public ReactModuleRegistryProvider(List<Package> packages) {
    }
}
