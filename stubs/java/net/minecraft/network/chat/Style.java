/* Stand-in for Style: the formatting of a component (colour and text styles), kept as the list of ChatFormatting applied. */
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

public final class Style {
    public static final Style EMPTY = new Style(List.of());
    private final List<ChatFormatting> formats;

    private Style(List<ChatFormatting> formats) {
        this.formats = List.copyOf(formats);
    }

    /** This style with the formats added. */
    public Style applyFormats(ChatFormatting... added) {
        List<ChatFormatting> all = new ArrayList<>(formats);
        all.addAll(List.of(added));
        return new Style(all);
    }

    public List<ChatFormatting> getFormats() {
        return formats;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Style s && s.formats.equals(formats);
    }

    @Override
    public int hashCode() {
        return formats.hashCode();
    }
}
