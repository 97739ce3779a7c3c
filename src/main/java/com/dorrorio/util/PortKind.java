package com.dorrorio.util;

/**
 * Identifies a port as an input or output endpoint.
 */
public enum PortKind {
    /**
     * There are only two kinds, so any non-null kind is input or output.
     */
    INPUT,
    OUTPUT
}
