/* Stand-in for StringRepresentable: a value with a stable lower-case name, as enum properties and saved data use. */
package net.minecraft.util;

public interface StringRepresentable {
    String getSerializedName();
}
