// Stand-in for the host's net.createmod.ponder.api.PonderPalette: not its real code.
package net.createmod.ponder.api;

public enum PonderPalette {
    RED, BLUE, GREEN, INPUT, OUTPUT
}
