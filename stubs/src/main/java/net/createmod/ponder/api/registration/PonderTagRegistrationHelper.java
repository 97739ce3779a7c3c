// Stand-in for the host's net.createmod.ponder.api.registration.PonderTagRegistrationHelper: not its real code.
package net.createmod.ponder.api.registration;

import net.minecraft.world.item.ItemLike;

public interface PonderTagRegistrationHelper<T> {
    TagBuilder registerTag(T id);

    TagComponents<T> addToTag(T tag);

    interface TagBuilder {
        TagBuilder addToIndex();

        TagBuilder item(ItemLike item);

        TagBuilder title(String title);

        TagBuilder description(String description);

        void register();
    }

    interface TagComponents<T> {
        TagComponents<T> add(T component);
    }
}
