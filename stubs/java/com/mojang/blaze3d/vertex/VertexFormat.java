/* Stand-in for com.mojang.blaze3d.vertex.VertexFormat: a named vertex layout and the primitive modes. */
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    private final String name;

    public VertexFormat(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    /** How vertices are joined into primitives. */
    public enum Mode {
        QUADS
    }
}
