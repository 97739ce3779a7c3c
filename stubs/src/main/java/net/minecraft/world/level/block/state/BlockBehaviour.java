// Stand-in for the host's net.minecraft.world.level.block.state.BlockBehaviour: not its real code.
package net.minecraft.world.level.block.state;

public abstract class BlockBehaviour {
    protected BlockBehaviour(Properties properties) {
    }

    public static class Properties {
        // of
        public static Properties m_284310_() {
            return new Properties();
        }

        // strength
        public Properties m_60978_(float strength) {
            return this;
        }

        // noOcclusion
        public Properties m_60955_() {
            return this;
        }
    }
}
