// Stand-in for the host's net.minecraft.world.level.block.state.StateDefinition: not its real code.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
    private final S defaultState;

    public StateDefinition(S defaultState) {
        this.defaultState = defaultState;
    }

    // any: the state with every property at its first value
    public S m_61090_() {
        return defaultState;
    }

    public static class Builder<O, S> {
        private final List<Property<?>> properties = new ArrayList<>();

        // add
        public Builder<O, S> m_61104_(Property<?>... added) {
            properties.addAll(Arrays.asList(added));
            return this;
        }

        public List<Property<?>> properties() {
            return properties;
        }
    }
}
