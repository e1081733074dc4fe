/* Stand-in for com.mojang.blaze3d.vertex.DefaultVertexFormat: the named layouts render types use. */
package com.mojang.blaze3d.vertex;

public final class DefaultVertexFormat {
    public static final VertexFormat BLOCK = new VertexFormat("BLOCK");
    public static final VertexFormat NEW_ENTITY = new VertexFormat("NEW_ENTITY");

    private DefaultVertexFormat() {
    }
}
