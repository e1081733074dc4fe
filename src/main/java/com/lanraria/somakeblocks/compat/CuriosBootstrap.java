/*
 * Runs the Curios integration only when the Curios mod is loaded, reaching the compat classes by
 * name through reflection so nothing else refers to them. Common and client setup each call a
 * static no-argument register method on their own class, and reflective failures are logged rather
 * than thrown.
 */
package com.lanraria.somakeblocks.compat;

import com.lanraria.somakeblocks.LanrariaBlocks;

import java.lang.reflect.Method;

import net.neoforged.fml.ModList;

/**
 * Encapsula a integração opcional com Curios para manter o mod funcional quando
 * o jogador decide não instalá-lo. A API só é chamada depois da confirmação real
 * de que o outro mod existe no ambiente de execução.
 */
public final class CuriosBootstrap {
    private static final String CURIOS_MOD_ID = "curios";
    /**
     * Resolved only at run time, so a renamed class or method shows up as a logged error instead
     * of a build failure.
     */
    private static final String COMMON_COMPAT_CLASS = "com.lanraria.somakeblocks.compat.curios.LanrariaCuriosCompat";
    private static final String CLIENT_COMPAT_CLASS = "com.lanraria.somakeblocks.compat.curios.LanrariaCuriosClientCompat";

    private CuriosBootstrap() {}

    public static void initCommon() {
        invokeIfLoaded(COMMON_COMPAT_CLASS, "register");
    }

    public static void initClient() {
        invokeIfLoaded(CLIENT_COMPAT_CLASS, "register");
    }

    private static void invokeIfLoaded(String className, String methodName) {
        // Checking first means Class.forName never runs without Curios, so compat classes that use
        // its API are never loaded.
        if (!ModList.get().isLoaded(CURIOS_MOD_ID)) {
            return;
        }
        try {
            Class<?> compatClass = Class.forName(className);
            Method method = compatClass.getDeclaredMethod(methodName);
            // The null receiver requires register to be static and take no arguments; an exception
            // thrown inside register arrives wrapped in InvocationTargetException and is logged by
            // the catch.
            method.invoke(null);
        } catch (ReflectiveOperationException exception) {
            LanrariaBlocks.LOGGER.error("Falha ao inicializar compatibilidade opcional com Curios", exception);
        }
    }
}
