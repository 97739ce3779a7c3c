// Stand-in for the host's net.minecraftforge.api.distmarker.Dist: not its real code.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
