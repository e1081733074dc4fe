/*
 * Maps a skin URL to a client texture, loading each distinct URL through one shared entry and
 * reporting whether that texture can be drawn yet. resolve looks up or creates the entry for a URL
 * and may ask it to start loading. It then picks the texture and the arm model. Until a load
 * succeeds, callers get the default player skin. Each entry moves from UNREQUESTED to LOADING and
 * then to READY or FAILED, with the texture callbacks and a timeout driving that last step; a
 * FAILED entry may load again once a delay has passed.
 */
package com.lanraria.somakeblocks.client.renderer;

import com.mojang.logging.LogUtils;
import com.lanraria.somakeblocks.plushie.MiniYouDataHelper;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.resources.ResourceLocation;

import org.slf4j.Logger;

public final class MiniYouSkinTextureCache {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Keyed by skin URL; an entry is created on first lookup and nothing in this class removes
     * one.
     */
    private static final Map<String, CachedSkin> CACHE = new ConcurrentHashMap<>();
    /**
     * A LOADING entry older than this is marked failed the next time a request check runs.
     */
    private static final long LOAD_TIMEOUT_MS = 30_000L;
    private static final long RETRY_DELAY_MS = 15_000L;

    private MiniYouSkinTextureCache() {
    }

    public static ResolvedSkin resolve(MiniYouDataHelper.SkinData skinData) {
        return resolve(skinData, true);
    }

    /**
     * With allowLoad false the lookup only reads the current state, so a caller can poll an entry
     * without starting a download.
     */
    public static ResolvedSkin resolve(MiniYouDataHelper.SkinData skinData, boolean allowLoad) {
        // No URL means no remote texture at all: default skin, wide arms, and ready is false.
        if (skinData == null || skinData.isEmpty()) {
            return new ResolvedSkin(DefaultPlayerSkin.getDefaultTexture(), PlayerSkin.Model.WIDE, false);
        }

        CachedSkin cachedSkin = CACHE.computeIfAbsent(skinData.url(), CachedSkin::new);
        if (allowLoad) {
            cachedSkin.ensureRequested();
        }

        // An explicit preference wins; AUTO uses the model reported by the finished load, which
        // stays WIDE until then.
        PlayerSkin.Model model = switch (skinData.modelPreference()) {
            case SLIM -> PlayerSkin.Model.SLIM;
            case CLASSIC -> PlayerSkin.Model.WIDE;
            case AUTO -> cachedSkin.detectedModel;
        };

        if (cachedSkin.state == State.READY) {
            return new ResolvedSkin(cachedSkin.location, model, true);
        }

        // While loading or after a failure the default texture is used, but with the chosen model,
        // so an explicit SLIM still gets slim arms.
        return new ResolvedSkin(DefaultPlayerSkin.getDefaultTexture(), model, false);
    }

    public record ResolvedSkin(ResourceLocation texture, PlayerSkin.Model model, boolean ready) {
    }

    private enum State {
        UNREQUESTED,
        LOADING,
        READY,
        FAILED
    }

    private static final class CachedSkin {
        private final String url;
        private final ResourceLocation location;
        /**
         * These are volatile because resolve reads them outside the synchronized block while the
         * texture callbacks write them.
         */
        private volatile State state = State.UNREQUESTED;
        private volatile PlayerSkin.Model detectedModel = PlayerSkin.Model.WIDE;
        private volatile long requestStartedAt;
        private volatile long retryAfter;

        private CachedSkin(String url) {
            this.url = url;
            // The path is the hex SHA-1 of the URL, so each distinct URL gets one stable texture
            // id.
            this.location = ResourceLocation.fromNamespaceAndPath("somakeblocks", "mini_you/" + sha1(url));
        }

        private void ensureRequested() {
            long now = Util.getMillis();
            // Timeout check, e.g. started at 1000 ms and now 31001 ms: 30001 is over 30000, so the
            // entry fails and may retry from 46001 ms.
            if (state == State.LOADING && now - requestStartedAt > LOAD_TIMEOUT_MS) {
                state = State.FAILED;
                retryAfter = now + RETRY_DELAY_MS;
            }

            // Fast path without the lock; the same test is repeated inside it so two callers that
            // both got past here do not register the texture twice.
            if (state == State.READY || state == State.LOADING || (state == State.FAILED && now < retryAfter)) {
                return;
            }

            synchronized (this) {
                now = Util.getMillis();
                if (state == State.READY || state == State.LOADING || (state == State.FAILED && now < retryAfter)) {
                    return;
                }

                // LOADING and the start time are set before registering, so later calls return
                // early and the timeout has a start point.
                state = State.LOADING;
                requestStartedAt = now;
                TextureManager textureManager = Minecraft.getInstance().getTextureManager();
                textureManager.register(
                        location,
                        new MiniYouRemoteTexture(
                                url,
                                DefaultPlayerSkin.getDefaultTexture(),
                                model -> {
                                    // The model is stored before the state turns READY, so a
                                    // reader that sees READY through the volatile field also sees
                                    // the detected model.
                                    detectedModel = model;
                                    state = State.READY;
                                },
                                () -> {
                                    state = State.FAILED;
                                    // The retry delay is counted from the moment of failure, not
                                    // from the request start.
                                    retryAfter = Util.getMillis() + RETRY_DELAY_MS;
                                })
                );
            }
        }
    }

    private static String sha1(String value) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] hash = digest.digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder(hash.length * 2);
            for (byte current : hash) {
                // %02x on a byte prints its unsigned two-digit form, e.g. -1 becomes ff, so the 20
                // digest bytes give 40 hex characters.
                builder.append(String.format("%02x", current));
            }
            return builder.toString();
        } catch (Exception exception) {
            LOGGER.warn("Failed to hash mini_you skin URL, falling back to hashCode", exception);
            // If hashing throws, the path falls back to the hex hashCode, which different URLs can
            // share.
            return Integer.toHexString(value.hashCode());
        }
    }
}
