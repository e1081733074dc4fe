/*
 * Holds one random 32-byte secret per server level, created the first time a panel needs it and
 * saved with the level. Panels never store their code: they keep a salt and the proof made here,
 * an HMAC-SHA256 of salt and code keyed by this secret, so a proof read from a block entity cannot
 * be checked against guesses without the secret, which never leaves the server.
 */
package com.lanraria.somakeblocks.security;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public final class PanelPasswordSecretSavedData extends SavedData {
    private static final String FILE_NAME = "somakeblocks_panel_password_secret";
    private static final String SECRET_TAG = "Secret";
    private static final String ALGORITHM = "HmacSHA256";
    private static final int SECRET_LENGTH = 32;

    /**
     * create draws a fresh secret when the level has none yet, and load reads the saved one.
     */
    public static final Factory<PanelPasswordSecretSavedData> FACTORY = new Factory<>(
            PanelPasswordSecretSavedData::create,
            PanelPasswordSecretSavedData::load);

    private final byte[] secret;

    private PanelPasswordSecretSavedData(byte[] secret) {
        this.secret = secret;
    }

    public static PanelPasswordSecretSavedData get(ServerLevel level) {
        return level.getDataStorage().computeIfAbsent(FACTORY, FILE_NAME);
    }

    /**
     * Always 32 bytes, the HMAC-SHA256 of the salt followed by the code's UTF-8 bytes.
     */
    public byte[] createProof(String code, byte[] salt) {
        try {
            Mac mac = Mac.getInstance(ALGORITHM);
            mac.init(new SecretKeySpec(this.secret, ALGORITHM));
            mac.update(salt);
            mac.update(code.getBytes(StandardCharsets.UTF_8));
            return mac.doFinal();
        } catch (GeneralSecurityException exception) {
            throw new IllegalStateException("HmacSHA256 is not available", exception);
        }
    }

    /**
     * Recomputes the proof and compares it in constant time, so timing does not reveal how many
     * leading bytes matched.
     */
    public boolean matches(String code, byte[] salt, byte[] proof) {
        return MessageDigest.isEqual(createProof(code, salt), proof);
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        tag.putByteArray(SECRET_TAG, this.secret);
        return tag;
    }

    /**
     * Marked dirty at once, so the new secret is written with the level.
     */
    private static PanelPasswordSecretSavedData create() {
        byte[] secret = new byte[SECRET_LENGTH];
        new SecureRandom().nextBytes(secret);
        PanelPasswordSecretSavedData data = new PanelPasswordSecretSavedData(secret);
        data.setDirty();
        return data;
    }

    /**
     * A missing or wrongly sized secret is replaced by a fresh one; proofs made under the lost
     * secret then no longer match.
     */
    private static PanelPasswordSecretSavedData load(CompoundTag tag, HolderLookup.Provider registries) {
        byte[] secret = tag.getByteArray(SECRET_TAG);
        return secret.length == SECRET_LENGTH ? new PanelPasswordSecretSavedData(secret) : create();
    }
}
