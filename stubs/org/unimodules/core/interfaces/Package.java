package org.unimodules.core.interfaces;

/** Stand-in for @unimodules/core. */
public interface Package {
}
