/*
 * A Mini You skin texture fetched from a URL. Loading binds the fallback (the default skin) at
 * once and starts the download on the HTTP client's own threads. When the PNG arrives it must be
 * a 64x64 skin; its arm pixels tell slim from wide, then on the client thread the image replaces
 * the fallback and onReady gets the model. A bad URL, a failed request, a non-200 answer or an
 * image that is not a skin calls onFailed instead, and the fallback stays.
 */
package com.lanraria.somakeblocks.client.renderer;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.platform.TextureUtil;
import com.mojang.logging.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.SimpleTexture;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

import org.slf4j.Logger;

public class MiniYouRemoteTexture extends SimpleTexture {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final HttpClient HTTP_CLIENT = HttpClient.newBuilder()
            .followRedirects(HttpClient.Redirect.NORMAL)
            .build();

    private final String url;
    private final Consumer<PlayerSkin.Model> onReady;
    private final Runnable onFailed;
    /**
     * Set by the first load, so a reload does not fetch again.
     */
    private CompletableFuture<Void> download;
    private volatile boolean uploaded;

    public MiniYouRemoteTexture(String url, ResourceLocation fallback, Consumer<PlayerSkin.Model> onReady, Runnable onFailed) {
        super(fallback);
        this.url = url;
        this.onReady = onReady;
        this.onFailed = onFailed;
    }

    /**
     * Reads the fallback unless the skin is already in, then starts the download once. A URL the
     * HTTP client cannot take fails at once.
     */
    @Override
    public void load(ResourceManager resourceManager) throws IOException {
        if (!uploaded) {
            super.load(resourceManager);
        }
        if (download != null) {
            return;
        }

        HttpRequest request;
        try {
            request = HttpRequest.newBuilder(URI.create(url)).GET().build();
        } catch (IllegalArgumentException exception) {
            LOGGER.warn("Invalid mini_you skin URL {}: {}", url, exception.getMessage());
            download = CompletableFuture.completedFuture(null);
            onFailed.run();
            return;
        }
        download = HTTP_CLIENT.sendAsync(request, HttpResponse.BodyHandlers.ofByteArray())
                .handle((response, error) -> {
                    receive(response, error);
                    return null;
                });
    }

    /**
     * Runs on an HTTP client thread; only the upload and onReady go to the client thread.
     */
    private void receive(HttpResponse<byte[]> response, Throwable error) {
        try {
            if (error != null) {
                throw new IOException("Request failed", error);
            }
            if (response.statusCode() != 200) {
                throw new IOException("HTTP " + response.statusCode());
            }
            NativeImage image = NativeImage.read(new ByteArrayInputStream(response.body()));
            if (image.getWidth() != 64 || image.getHeight() != 64) {
                image.close();
                throw new IOException("Not a 64x64 skin: " + image.getWidth() + "x" + image.getHeight());
            }
            PlayerSkin.Model model = isSlim(image) ? PlayerSkin.Model.SLIM : PlayerSkin.Model.WIDE;
            Minecraft.getInstance().execute(() -> {
                TextureUtil.prepareImage(getId(), image.getWidth(), image.getHeight());
                image.upload(0, 0, 0, true);
                uploaded = true;
                onReady.accept(model);
            });
        } catch (IOException exception) {
            LOGGER.warn("Failed to load mini_you skin from {}: {}", url, exception.getMessage());
            onFailed.run();
        }
    }

    /**
     * A slim skin's right arm is 3 pixels wide, so the wide arm's last column (x 54 to 55, y 20
     * to 31) is fully transparent.
     */
    private static boolean isSlim(NativeImage image) {
        for (int x = 54; x < 56; x++) {
            for (int y = 20; y < 32; y++) {
                if ((image.getPixelRGBA(x, y) >>> 24) != 0) {
                    return false;
                }
            }
        }
        return true;
    }
}
