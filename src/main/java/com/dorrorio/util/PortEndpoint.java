package com.dorrorio.util;

/**
 * Identifies a specific port endpoint on a node.
 */
public record PortEndpoint(PortKind kind, int index) {
    /**
     * The record allows a null kind, and then both checks return false.
     */
    public boolean isInput() {
        return kind == PortKind.INPUT;
    }

    public boolean isOutput() {
        return kind == PortKind.OUTPUT;
    }
}
