// Stand-in for the host's net.minecraft.world.level.block.state.properties.Property: not its real code.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    protected Property(String name, List<T> values) {
        this.name = name;
        this.values = List.copyOf(values);
    }

    public String name() {
        return name;
    }

    // the possible values; the first is the default
    public List<T> values() {
        return values;
    }

    @Override
    public String toString() {
        return name;
    }
}
