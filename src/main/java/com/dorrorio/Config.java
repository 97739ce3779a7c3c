/*
 * Defines the common config on one shared builder: an Uplink Port's HTTP timeout (default 10
 * seconds, never below 1) and a switch, off by default, for local addresses. SPEC is declared last
 * because static fields initialize in textual order, so both values already exist when it is
 * built.
 */
package com.dorrorio;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * The mod's common config.
 */
public final class Config {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec.IntValue REQUEST_TIMEOUT_SECONDS = BUILDER
            .comment("Seconds an Uplink Port waits for an HTTP response before it reports a failure.")
            .defineInRange("requestTimeoutSeconds", 10, 1, Integer.MAX_VALUE);

    public static final ForgeConfigSpec.BooleanValue ALLOW_LOCAL_ADDRESSES = BUILDER
            .comment("Lets an Uplink Port request loopback, private and link-local addresses.")
            .define("allowLocalAddresses", false);

    public static final ForgeConfigSpec SPEC = BUILDER.build();

    private Config() {
    }
}
