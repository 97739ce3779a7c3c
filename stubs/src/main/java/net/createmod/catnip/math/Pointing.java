// Stand-in for the host's net.createmod.catnip.math.Pointing: not its real code.
package net.createmod.catnip.math;

public enum Pointing {
    UP, LEFT, DOWN, RIGHT
}
