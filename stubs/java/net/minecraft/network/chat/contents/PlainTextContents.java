/* Stand-in for PlainTextContents: the contents of a literal component. */
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.ComponentContents;

public interface PlainTextContents extends ComponentContents {
    String text();

    @Override
    default String resolve() {
        return text();
    }

    /** Fixed text. */
    record LiteralContents(String text) implements PlainTextContents {
    }
}
