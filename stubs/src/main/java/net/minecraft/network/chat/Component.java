// Stand-in for the host's net.minecraft.network.chat.Component: not its real code.
package net.minecraft.network.chat;

public interface Component {
    // the text, translated through Language with the arguments filled in
    String getString();

    // translatable
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(key, null, new Object[0]);
    }

    // translatable with arguments
    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(key, null, args);
    }

    // literal
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(null, text, new Object[0]);
    }
}
