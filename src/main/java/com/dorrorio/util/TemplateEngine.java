package com.dorrorio.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Fills {name} placeholders from named values. {name.key.key} reads the value as JSON and walks into
 * its objects by key. A backslash makes the next '.', '{', '}' or '\' literal, inside and outside a
 * placeholder. A placeholder that finds nothing stays as written.
 */
public final class TemplateEngine {
    private TemplateEngine() {
    }

    public static String assemble(String template, Map<String, String> variables) {
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (i < template.length()) {
            char c = template.charAt(i);
            if (isEscape(template, i)) {
                out.append(template.charAt(i + 1));
                i += 2;
                continue;
            }
            int end = c == '{' ? placeholderEnd(template, i + 1) : -1;
            if (end < 0) {
                out.append(c);
                i++;
                continue;
            }
            String resolved = resolve(splitPath(template.substring(i + 1, end)), variables);
            out.append(resolved != null ? resolved : template.substring(i, end + 1));
            i = end + 1;
        }
        return out.toString();
    }

    /**
     * A JSON string gives its text without quotes; any other value gives its JSON text.
     */
    public static String valueToPlainString(JsonElement value) {
        if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()) {
            return value.getAsString();
        }
        return value.toString();
    }

    private static boolean isEscape(String text, int index) {
        return text.charAt(index) == '\\' && index + 1 < text.length() && "\\.{}".indexOf(text.charAt(index + 1)) >= 0;
    }

    /**
     * The index of the '}' that closes a placeholder whose body starts at from, or -1 when an
     * unescaped '{' or the end of the text comes first; the opening brace is then plain text.
     */
    private static int placeholderEnd(String template, int from) {
        for (int i = from; i < template.length(); i++) {
            if (isEscape(template, i)) {
                i++;
            } else if (template.charAt(i) == '}') {
                return i;
            } else if (template.charAt(i) == '{') {
                return -1;
            }
        }
        return -1;
    }

    private static List<String> splitPath(String body) {
        List<String> segments = new ArrayList<>();
        StringBuilder segment = new StringBuilder();
        for (int i = 0; i < body.length(); i++) {
            if (isEscape(body, i)) {
                segment.append(body.charAt(++i));
            } else if (body.charAt(i) == '.') {
                segments.add(segment.toString());
                segment.setLength(0);
            } else {
                segment.append(body.charAt(i));
            }
        }
        segments.add(segment.toString());
        return segments;
    }

    /**
     * The value named by the first segment, walked into by the other segments, or null when the
     * name, the JSON or a key is missing.
     */
    private static String resolve(List<String> path, Map<String, String> variables) {
        String value = variables.get(path.get(0));
        if (value == null || path.size() == 1) {
            return value;
        }
        try {
            JsonElement element = JsonParser.parseString(value);
            for (String key : path.subList(1, path.size())) {
                if (!element.isJsonObject() || !element.getAsJsonObject().has(key)) {
                    return null;
                }
                element = element.getAsJsonObject().get(key);
            }
            return valueToPlainString(element);
        } catch (JsonParseException exception) {
            return null;
        }
    }
}
