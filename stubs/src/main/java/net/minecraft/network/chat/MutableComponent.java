// Stand-in for the host's net.minecraft.network.chat.MutableComponent: not its real code.
package net.minecraft.network.chat;

import java.util.IllegalFormatException;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String key;
    private final String literal;
    private final Object[] args;

    MutableComponent(String key, String literal, Object[] args) {
        this.key = key;
        this.literal = literal;
        this.args = args;
    }

    // withStyle: the style is not kept
    public MutableComponent m_130940_(ChatFormatting formatting) {
        // The formatting is dropped, while the host component keeps it in its style.
        return this;
    }

    @Override
    public String getString() {
        if (key == null) {
            return literal;
        }
        String template = Language.get(key);
        Object[] texts = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            texts[i] = args[i] instanceof Component component ? component.getString() : String.valueOf(args[i]);
        }
        try {
            return String.format(template, texts);
        } catch (IllegalFormatException e) {
            return template;
        }
    }

    @Override
    public String toString() {
        return getString();
    }
}
