/*
 * Checks TemplateEngine: brace placeholders are filled from the variables, dotted paths walk into
 * JSON values, placeholders that resolve to nothing are left as written, backslashes escape, and
 * valueToPlainString strips quotes only from JSON strings.
 */
package com.dorrorio.util;

import com.google.gson.JsonParser;

import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class TemplateEngineTest {
    private static final Map<String, String> VARIABLES = Map.of(
            "city", "Oslo",
            "weather", "{\"temp\":21,\"sky\":{\"state\":\"clear\"},\"wind\":{\"speed\":3}}",
            "a.b", "dotted",
            "text", "not json {");

    @Test
    void fillsNamesAndWalksJsonPaths() {
        assertEquals("Oslo is 21", TemplateEngine.assemble("{city} is {weather.temp}", VARIABLES));
        assertEquals("clear", TemplateEngine.assemble("{weather.sky.state}", VARIABLES));
        assertEquals("{\"speed\":3}", TemplateEngine.assemble("{weather.wind}", VARIABLES));
        // The outer braces find no variable and stay as written, while the inner {city} is still
        // filled.
        assertEquals("{\"q\": Oslo}", TemplateEngine.assemble("{\"q\": {city}}", VARIABLES));
    }

    @Test
    void placeholdersThatFindNothingStayAsWritten() {
        // city and text are not JSON objects, so a path into them finds nothing, and the same goes
        // for an empty name.
        assertEquals("{town} {weather.rain} {city.x} {text.x} {}",
                TemplateEngine.assemble("{town} {weather.rain} {city.x} {text.x} {}", VARIABLES));
        assertEquals("open {city", TemplateEngine.assemble("open {city", VARIABLES));
        assertEquals("{no\\.such}", TemplateEngine.assemble("{no\\.such}", VARIABLES));
    }

    @Test
    void backslashMakesTheNextCharacterLiteral() {
        assertEquals("dotted", TemplateEngine.assemble("{a\\.b}", VARIABLES));
        // A backslash is dropped before a brace or another backslash but kept before n, which
        // gives \n in the output.
        assertEquals("{city} Oslo \\ \\n", TemplateEngine.assemble("\\{city\\} {city} \\\\ \\n", VARIABLES));
    }

    @Test
    void plainStringsLoseTheirQuotesOnly() {
        assertEquals("clear", TemplateEngine.valueToPlainString(JsonParser.parseString("\"clear\"")));
        assertEquals("21", TemplateEngine.valueToPlainString(JsonParser.parseString("21")));
        assertEquals("true", TemplateEngine.valueToPlainString(JsonParser.parseString("true")));
        assertEquals("[1,2]", TemplateEngine.valueToPlainString(JsonParser.parseString("[1, 2]")));
    }
}
