// Stand-in only, no host type: records the tags a plugin registers and the components filed under them.
package net.createmod.ponder.foundation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.createmod.ponder.api.registration.PonderTagRegistrationHelper;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemLike;

public class RecordingTagHelper implements PonderTagRegistrationHelper<ResourceLocation> {
    private final Map<ResourceLocation, TagEntry> tags = new LinkedHashMap<>();
    /**
     * Kept apart from tags and keyed by tag id, so a tag shares one list whether addToTag or its
     * register comes first.
     */
    private final Map<ResourceLocation, List<ResourceLocation>> components = new HashMap<>();

    @Override
    public TagBuilder registerTag(ResourceLocation id) {
        return new Builder(id);
    }

    @Override
    public TagComponents<ResourceLocation> addToTag(ResourceLocation tag) {
        List<ResourceLocation> list = componentsOf(tag);
        return new TagComponents<>() {
            @Override
            public TagComponents<ResourceLocation> add(ResourceLocation component) {
                list.add(component);
                return this;
            }
        };
    }

    /** The registered tags by id; each entry's components include those added before or after it. */
    public Map<ResourceLocation, TagEntry> tags() {
        return Collections.unmodifiableMap(tags);
    }

    private List<ResourceLocation> componentsOf(ResourceLocation tag) {
        return components.computeIfAbsent(tag, key -> new ArrayList<>());
    }

    public record TagEntry(String title, String description, ItemLike item, boolean inIndex,
                           List<ResourceLocation> components) {
    }

    private final class Builder implements TagBuilder {
        private final ResourceLocation id;
        private String title;
        private String description;
        private ItemLike item;
        private boolean inIndex;

        Builder(ResourceLocation id) {
            this.id = id;
        }

        @Override
        public TagBuilder addToIndex() {
            inIndex = true;
            return this;
        }

        @Override
        public TagBuilder item(ItemLike item) {
            this.item = item;
            return this;
        }

        @Override
        public TagBuilder title(String title) {
            this.title = title;
            return this;
        }

        @Override
        public TagBuilder description(String description) {
            this.description = description;
            return this;
        }

        @Override
        public void register() {
            // Registering an id again replaces its entry but keeps its first place in the map's
            // order; fields never set stay null, and inIndex stays false.
            tags.put(id, new TagEntry(title, description, item, inIndex,
                    Collections.unmodifiableList(componentsOf(id))));
        }
    }
}
