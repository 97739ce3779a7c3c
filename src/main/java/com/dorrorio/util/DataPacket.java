/*
 * Holds a text payload with an optional variable name. Both factories go through one constructor,
 * which turns null content into an empty string and normalizes the name.
 */
package com.dorrorio.util;

/**
 * Minimal data payload wrapper for named or unnamed node connections.
 */
public final class DataPacket {
    private final String variableName;
    private final String content;

    private DataPacket(String variableName, String content) {
        this.variableName = normalize(variableName);
        this.content = content == null ? "" : content;
    }

    public static DataPacket named(String variableName, String content) {
        return new DataPacket(variableName, content);
    }

    public static DataPacket unnamed(String content) {
        return new DataPacket(null, content);
    }

    public boolean isNamed() {
        // The name is already null or trimmed non-blank, so this check is effectively a null
        // check.
        return variableName != null && !variableName.isBlank();
    }

    public String variableName() {
        return variableName;
    }

    public String content() {
        return content;
    }

    /**
     * Null or blank names become null; any other name is trimmed, so "  x " becomes "x".
     */
    private static String normalize(String value) {
        if (value == null || value.isBlank()) {
            return null;
        }
        return value.trim();
    }
}
