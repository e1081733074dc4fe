/*
 * Stand-in for FMLPaths: the folders the loader works in, under the game directory, which is the
 * working directory unless loadAbsolutePaths points them at another one.
 */
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR("config");

    private final String relative;
    private Path absolute;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    static {
        loadAbsolutePaths(Path.of(""));
    }

    /** Points every folder at its place under the given game directory. */
    public static void loadAbsolutePaths(Path rootPath) {
        for (FMLPaths path : values()) {
            path.absolute = rootPath.resolve(path.relative).toAbsolutePath().normalize();
        }
    }

    public Path get() {
        return absolute;
    }
}
