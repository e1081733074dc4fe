/* Stand-in for MutableComponent: a component that can take a style. */
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final ComponentContents contents;
    private Style style = Style.EMPTY;

    public MutableComponent(ComponentContents contents) {
        this.contents = contents;
    }

    @Override
    public ComponentContents getContents() {
        return contents;
    }

    public MutableComponent withStyle(ChatFormatting format) {
        // Formats pile up as a list, while in Minecraft a later colour replaces an earlier one.
        style = style.applyFormats(format);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MutableComponent c && c.contents.equals(contents) && c.style.equals(style);
    }

    @Override
    public int hashCode() {
        return contents.hashCode() * 31 + style.hashCode();
    }

    @Override
    public String toString() {
        return "Component{" + contents + ", style=" + style.getFormats() + "}";
    }
}
