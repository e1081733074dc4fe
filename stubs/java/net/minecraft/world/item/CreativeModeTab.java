/*
 * Stand-in for CreativeModeTab: a creative inventory tab with a title and the callback that lists
 * its entries. buildContents runs the callback as the game does when it assembles the
 * tab; each entry must be a single item, and the same item with the same components may not be
 * listed twice.
 */
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private final Component displayName;
    private final DisplayItemsGenerator displayItemsGenerator;
    private List<ItemStack> displayItems = List.of();

    private CreativeModeTab(Builder builder) {
        this.displayName = builder.displayName;
        this.displayItemsGenerator = builder.displayItemsGenerator;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Component getDisplayName() {
        return displayName;
    }

    /** The entries of the last build, in the order the callback listed them. */
    public Collection<ItemStack> getDisplayItems() {
        return displayItems;
    }

    /** Runs the tab's callback and keeps what it lists. */
    public void buildContents(ItemDisplayParameters parameters) {
        List<ItemStack> entries = new ArrayList<>();
        displayItemsGenerator.accept(parameters, (stack, visibility) -> {
            if (stack.getCount() != 1) {
                throw new IllegalArgumentException("a tab entry is one item, not " + stack);
            }
            for (ItemStack entry : entries) {
                if (ItemStack.isSameItemSameComponents(entry, stack)) {
                    throw new IllegalStateException(displayName.getString() + " lists " + stack + " twice");
                }
            }
            entries.add(stack);
        });
        displayItems = List.copyOf(entries);
    }

    /** What the tab callback may look at: whether the viewer has operator rights. */
    public record ItemDisplayParameters(boolean hasPermissions) {
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters parameters, Output output);
    }

    public enum TabVisibility {
        PARENT_AND_SEARCH_TABS
    }

    /** Takes the tab's entries. */
    @FunctionalInterface
    public interface Output {
        void accept(ItemStack stack, TabVisibility visibility);

        default void accept(ItemStack stack) {
            accept(stack, TabVisibility.PARENT_AND_SEARCH_TABS);
        }

        default void accept(ItemLike item) {
            accept(new ItemStack(item), TabVisibility.PARENT_AND_SEARCH_TABS);
        }
    }

    public static class Builder {
        private Component displayName = Component.empty();
        private DisplayItemsGenerator displayItemsGenerator = (parameters, output) -> {
        };

        public Builder title(Component title) {
            this.displayName = title;
            return this;
        }

        /** The stand-in draws no tab, so the icon is not kept. */
        public Builder icon(Supplier<ItemStack> icon) {
            return this;
        }

        public Builder displayItems(DisplayItemsGenerator generator) {
            this.displayItemsGenerator = generator;
            return this;
        }

        @SafeVarargs
        /** The stand-in has no tab row, so the order is not kept. */
        public final Builder withTabsBefore(ResourceKey<CreativeModeTab>... tabs) {
            return this;
        }

        public CreativeModeTab build() {
            return new CreativeModeTab(this);
        }
    }
}
