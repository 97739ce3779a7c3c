// Stand-in for the host's net.minecraft.world.item.CreativeModeTab: not its real code.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public class CreativeModeTab {
    private final Component title;
    private final Supplier<ItemStack> icon;
    private final DisplayItemsGenerator generator;

    private CreativeModeTab(Component title, Supplier<ItemStack> icon, DisplayItemsGenerator generator) {
        this.title = title;
        this.icon = icon;
        this.generator = generator;
    }

    // Forge's builder
    public static Builder builder() {
        return new Builder();
    }

    public Component title() {
        return title;
    }

    public ItemStack icon() {
        // The supplier runs on every call, while the host tab calls it once and keeps the stack.
        return icon == null ? ItemStack.f_41583_ : icon.get();
    }

    // runs the displayItems generator
    public List<ItemStack> items() {
        List<ItemStack> items = new ArrayList<>();
        if (generator != null) {
            // Duplicate items are kept here, while the host tab's output throws when the same item
            // is added twice.
            generator.accept(new ItemDisplayParameters(), item -> items.add(new ItemStack(item)));
        }
        return items;
    }

    public static class Builder {
        private Component title;
        private Supplier<ItemStack> icon;
        private DisplayItemsGenerator generator;

        // title
        public Builder m_257941_(Component title) {
            this.title = title;
            return this;
        }

        // icon
        public Builder m_257737_(Supplier<ItemStack> icon) {
            this.icon = icon;
            return this;
        }

        // displayItems
        public Builder m_257501_(DisplayItemsGenerator generator) {
            this.generator = generator;
            return this;
        }

        // build
        public CreativeModeTab m_257652_() {
            return new CreativeModeTab(title, icon, generator);
        }
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters parameters, Output output);
    }

    public static class ItemDisplayParameters {
    }

    @FunctionalInterface
    public interface Output {
        // accept
        void m_246326_(ItemLike item);
    }
}
