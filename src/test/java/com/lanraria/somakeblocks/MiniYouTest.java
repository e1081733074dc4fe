/*
 * Mini You plushies (issue 7), driven as the game does: the mod is loaded once, a player places a
 * plushie from a stack carrying a skin and breaks it through the game mode, the tooltip is read as
 * the inventory shows it, and the renderers draw the client copy and the item. Skins are served as
 * PNGs by a loopback HTTP server, so the remote texture really fetches them. Covers the skin's
 * round trip, the tooltip, fetching with slim detection, the retry after a failure, the far
 * camera, every variant's model, setSkinData, and the fault paths: a body that is no skin, a URL
 * the client cannot fetch, and an explicit model that overrides the detected one.
 */
package com.lanraria.somakeblocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanraria.somakeblocks.blockentity.MiniYouBlockEntity;
import com.lanraria.somakeblocks.client.renderer.MiniYouRemoteTexture;
import com.lanraria.somakeblocks.item.MiniYouItem;
import com.lanraria.somakeblocks.plushie.MiniYouDataHelper;
import com.lanraria.somakeblocks.plushie.MiniYouDataHelper.SkinData;
import com.lanraria.somakeblocks.plushie.MiniYouDataHelper.SkinModelPreference;
import com.lanraria.somakeblocks.registry.ModBlockEntities;
import com.lanraria.somakeblocks.registry.ModItems;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.platform.TextureUtil;
import com.mojang.blaze3d.vertex.PoseStack;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.RecordingBufferSource;
import com.lanraria.somakeblocks.block.MiniYouBlock;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * A loopback HTTP server started once serves every test; its per-path hit counts and the release
 * latch are static and never reset, so each counted path is checked in one test only.
 */
class MiniYouTest {
    private static final BlockPos POS = new BlockPos(3, 1, 3);
    /**
     * Vertices under this render type mean the figure is drawn with the default skin; tests treat
     * an empty list here as the fetched skin having arrived.
     */
    private static final RenderType DEFAULT_SKIN = RenderType.entityTranslucent(DefaultPlayerSkin.getDefaultTexture());
    /** Six boxes of six faces, four corners each. */
    private static final int FIGURE_VERTICES = 144;

    /**
     * Bound to port 0 so the system chooses a free port; url() reads it back through getAddress().
     */
    private static HttpServer server;
    /**
     * Counts requests per path; it is concurrent because handlers run on pool threads while tests
     * read it. getPath drops the query, so "/slim.png?wide" counts under "/slim.png".
     */
    private static final Map<String, AtomicInteger> HITS = new ConcurrentHashMap<>();
    /**
     * Requests for /held.png wait on this; it opens once, when the fetch test counts it down, and
     * stays open.
     */
    private static final CountDownLatch RELEASE = new CountDownLatch(1);

    private ServerLevel level;
    private ServerPlayer player;

    @BeforeAll
    static void start() throws IOException {
        ModLoader.load();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The three bodies are encoded once and shared by all requests.
        byte[] slim = skin(true, 64);
        byte[] wide = skin(false, 64);
        byte[] tiny = skin(false, 16);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Counting comes before the body is chosen, so failed requests and unknown paths are
            // counted too.
            int hit = HITS.computeIfAbsent(path, key -> new AtomicInteger()).incrementAndGet();
            byte[] body = switch (path) {
                case "/held.png" -> {
                    await();
                    yield slim;
                }
                case "/slim.png", "/far.png" -> slim;
                case "/wide.png" -> wide;
                case "/tiny.png" -> tiny;
                // The first request for this path gets a 404 and every later one the slim skin,
                // keyed on the shared count.
                case "/flaky.png" -> hit == 1 ? null : slim;
                default -> null;
            };
            // A length of -1 sends a 404 with no body; the empty try block still closes the
            // response stream.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) {
                    out.write(body);
                }
            }
        });
        // A pooled executor means a request parked in await() does not hold up other paths.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    @AfterAll
    static void stop() {
        // Stops with no delay, so an exchange still waiting on the latch does not keep the
        // shutdown waiting.
        server.stop(0);
    }

    private static void await() {
        try {
            RELEASE.await();
        } catch (InterruptedException exception) {
            // Restores the interrupt flag; the held request then goes on and is served the slim
            // skin.
            Thread.currentThread().interrupt();
        }
    }

    /** A grey skin with a red pixel at (8, 8); a slim one leaves the wide arm's last column clear. */
    private static byte[] skin(boolean slim, int size) throws IOException {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                // The slim variant makes x 54 and 55 fully transparent for y 20 to 31; at size 16
                // that area lies outside the image, so the tiny skin stays grey.
                image.setRGB(x, y, slim && x >= 54 && x < 56 && y >= 20 && y < 32 ? 0 : 0xFF808080);
            }
        }
        image.setRGB(8, 8, 0xFFFF0000);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Encoded as PNG, the format the remote texture fetches.
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private static int hits(String path) {
        // A missing path reads 0 without inserting an entry into the map.
        return HITS.getOrDefault(path, new AtomicInteger()).get();
    }

    @BeforeEach
    void world() {
        level = new ServerLevel(7L);
        player = new ServerPlayer(level, "Steve");
        // Resets the camera to the block's corner after the far-camera test moves it 40 blocks
        // away.
        Minecraft.getInstance().gameRenderer.getMainCamera().setPosition(Vec3.atLowerCornerOf(POS));
    }

    private static ItemStack plushie(Item item, SkinData skin) {
        ItemStack stack = new ItemStack(item);
        // Writes the skin into the stack along with the Mini You block entity type, passed as a
        // supplier.
        MiniYouDataHelper.write(stack, () -> ModBlockEntities.MINI_YOU.get(), skin);
        return stack;
    }

    private void place(ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        player.gameMode.useItemOn(player, level, stack, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(POS), Direction.UP, POS, false));
    }

    private ItemStack breakAndCollect() {
        player.gameMode.destroyBlock(POS);
        List<ItemEntity> drops = level.getEntitiesOfClass(ItemEntity.class, new AABB(POS).inflate(1.0));
        assertEquals(1, drops.size());
        return drops.get(0).getItem();
    }

    /**
     * The client copy is what the renderers draw, so skin checks read it rather than the server
     * block entity.
     */
    private MiniYouBlockEntity client() {
        return (MiniYouBlockEntity) level.clientLevel().getBlockEntity(POS);
    }

    private RecordingBufferSource render() {
        RecordingBufferSource buffers = new RecordingBufferSource();
        Minecraft.getInstance().getBlockEntityRenderDispatcher().render(client(), 0.0F, new PoseStack(), buffers);
        return buffers;
    }

    /** Runs the client's queued work and renders, as frames do, until the skin is not the default one (five seconds at most). */
    private RecordingBufferSource renderUntilSkinArrives() throws InterruptedException {
        for (int attempt = 0; attempt < 250; attempt++) {
            // Runs work queued for the client before each render, so anything the fetch handed to
            // the client thread gets done.
            Minecraft.getInstance().runAllTasks();
            RecordingBufferSource buffers = render();
            // Done once nothing is drawn under the default skin's render type.
            if (buffers.vertices(DEFAULT_SKIN).isEmpty()) {
                return buffers;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("skin never arrived");
    }

    /** The largest x drawn in the skin's buffer: 13/16 for the wide arm, 12.5/16 for the slim one. */
    private static float armEdge(RecordingBufferSource buffers) {
        // Takes the first recorded render type, which the tests expect to be the skin's, and
        // ignores any accessory buffer.
        RenderType type = buffers.renderTypes().get(0);
        return (float) buffers.vertices(type).stream().mapToDouble(vertex -> vertex.x).max().orElseThrow();
    }

    @Test
    void placedPlushieKeepsUrlAndModelAndDropsThem() {
        SkinData skin = new SkinData(url("/slim.png"), SkinModelPreference.SLIM);
        place(plushie(ModItems.MINI_YOU.get(), skin));
        // Both the server block entity and the client copy must hold the same URL and model
        // preference.
        assertEquals(skin, ((MiniYouBlockEntity) level.getBlockEntity(POS)).getSkinData());
        assertEquals(skin, client().getSkinData());

        ItemStack drop = breakAndCollect();
        assertTrue(drop.is(ModItems.MINI_YOU.get()));
        assertEquals(skin, MiniYouDataHelper.read(drop));
    }

    @Test
    void tooltipShowsUrlAndAnExplicitModel() {
        String url = url("/skin.png");
        List<String> slim = tooltip(plushie(ModItems.MINI_YOU.get(), new SkinData(url, SkinModelPreference.SLIM)));
        // The first line is the item name; the skin and model lines follow.
        assertEquals("Mini You", slim.get(0));
        assertTrue(slim.contains("Skin: " + url), slim.toString());
        assertTrue(slim.contains("Model: slim"), slim.toString());
        List<String> auto = tooltip(plushie(ModItems.MINI_YOU.get(), new SkinData(url, SkinModelPreference.AUTO)));
        assertTrue(auto.contains("Skin: " + url));
        // An AUTO preference adds no model line, and a stack with no skin data adds no skin line
        // either.
        assertTrue(auto.stream().noneMatch(line -> line.startsWith("Model:")), auto.toString());
        assertTrue(tooltip(new ItemStack(ModItems.MINI_YOU.get())).stream().noneMatch(line -> line.startsWith("Skin:")));
    }

    private List<String> tooltip(ItemStack stack) {
        // Built with the empty tooltip context and the normal flag, then turned into plain strings
        // for comparison.
        return stack.getTooltipLines(Item.TooltipContext.EMPTY, player, TooltipFlag.NORMAL).stream().map(Component::getString).toList();
    }

    @Test
    void nearbyRendererFetchesTheSkinAndPicksSlimForAuto() throws InterruptedException {
        place(plushie(ModItems.MINI_YOU.get(), new SkinData(url("/held.png"), SkinModelPreference.AUTO)));
        RecordingBufferSource before = render();
        // The held request has not been answered yet, so the full figure is drawn with the default
        // skin.
        assertEquals(FIGURE_VERTICES, before.vertices(DEFAULT_SKIN).size());
        // Until a skin is fetched, AUTO draws the wide arm, reaching 13/16.
        assertEquals(13.0F / 16.0F, armEdge(before), 1e-5);

        RELEASE.countDown();
        RecordingBufferSource after = renderUntilSkinArrives();
        RenderType skinType = after.renderTypes().get(0);
        assertEquals(FIGURE_VERTICES, after.vertices(skinType).size());
        // The fetched skin's clear column is detected as slim, narrowing the arm to 12.5/16.
        assertEquals(12.5F / 16.0F, armEdge(after), 1e-5);
        // Many renders while the skin loaded still caused only one request.
        assertEquals(1, hits("/held.png"));

        // The texture is registered under somakeblocks:mini_you/ followed by the SHA-1 hex of the
        // full URL.
        ResourceLocation location = ResourceLocation.fromNamespaceAndPath("somakeblocks", "mini_you/" + sha1(url("/held.png")));
        assertEquals(RenderType.entityTranslucent(location), skinType);
        // 0 means the pixel at (54, 20) stayed fully transparent in the uploaded texture.
        assertEquals(0, served(url("/held.png")).getPixelRGBA(54, 20), "the slim skin's clear arm column");
    }

    /** The pixels the texture registered for the URL holds, checked against the served skin's red pixel. */
    private static NativeImage served(String url) {
        ResourceLocation location = ResourceLocation.fromNamespaceAndPath("somakeblocks", "mini_you/" + sha1(url));
        // Fails unless the texture registered at that location is a MiniYouRemoteTexture.
        AbstractTexture texture = assertInstanceOf(MiniYouRemoteTexture.class, Minecraft.getInstance().getTextureManager().getTexture(location));
        NativeImage pixels = TextureUtil.pixels(texture.getId());
        // NativeImage packs channels in ABGR order, so the red ARGB pixel 0xFFFF0000 reads back as
        // 0xFF0000FF.
        assertEquals(0xFF0000FF, pixels.getPixelRGBA(8, 8));
        return pixels;
    }

    @Test
    void failedFetchKeepsTheDefaultSkinAndRetriesLater() throws InterruptedException {
        place(plushie(ModItems.MINI_YOU.get(), new SkinData(url("/flaky.png"), SkinModelPreference.AUTO)));
        // The first render starts the fetch; the loop below waits until the server has seen the
        // request.
        render();
        while (hits("/flaky.png") == 0) {
            Thread.sleep(10);
        }
        // Gives the 404 time to be handled before checking that the default skin stays and no
        // second request was made.
        Thread.sleep(300);
        assertEquals(FIGURE_VERTICES, render().vertices(DEFAULT_SKIN).size());
        assertEquals(1, hits("/flaky.png"));

        // The retry waits fifteen seconds after the failure.
        Thread.sleep(15_200);
        // The second request gets the slim skin, detected as slim.
        assertEquals(12.5F / 16.0F, armEdge(renderUntilSkinArrives()), 1e-5);
        assertEquals(2, hits("/flaky.png"));
    }

    @Test
    void farCameraDrawsTheDefaultSkinWithoutFetching() throws InterruptedException {
        place(plushie(ModItems.MINI_YOU.get(), new SkinData(url("/far.png"), SkinModelPreference.AUTO)));
        // 40 blocks east of the block's centre is far enough that no fetch starts.
        Minecraft.getInstance().gameRenderer.getMainCamera().setPosition(Vec3.atCenterOf(POS).add(40.0, 0.0, 0.0));
        assertEquals(FIGURE_VERTICES, render().vertices(DEFAULT_SKIN).size());
        Thread.sleep(300);
        // After 300 ms the server still has no request for this path.
        assertEquals(0, hits("/far.png"));
    }

    /** The face of the head (skin uv 8..16 of 64) looks where the block faces: east, on the head's east side. */
    @Test
    void facingTurnsTheFaceTowardIt() {
        // SkinData.EMPTY draws the default skin, whose face the loop below looks for.
        place(plushie(ModItems.MINI_YOU.get(), SkinData.EMPTY));
        level.setBlock(POS, level.getBlockState(POS).setValue(MiniYouBlock.FACING, Direction.EAST), 3);
        List<RecordingBufferSource.Vertex> vertices = render().vertices(DEFAULT_SKIN);
        int faces = 0;
        // Walks the vertices four at a time, one quad per step.
        for (int quad = 0; quad < vertices.size(); quad += 4) {
            List<RecordingBufferSource.Vertex> corners = vertices.subList(quad, quad + 4);
            double u = corners.stream().mapToDouble(vertex -> vertex.u).average().orElseThrow();
            double v = corners.stream().mapToDouble(vertex -> vertex.v).average().orElseThrow();
            // The face spans u and v 8 to 16 of 64, so its centre is 12/64 = 0.1875 on both axes.
            if (Math.abs(u - 0.1875) < 1e-4 && Math.abs(v - 0.1875) < 1e-4) {
                faces++;
                // All four corners lie at x = 11.5/16, the head's east side.
                corners.forEach(vertex -> assertEquals(11.5F / 16.0F, vertex.x, 1e-4));
            }
        }
        assertEquals(1, faces);
    }

    @Test
    void eachVariantDrawsItsOwnModelInTheWorldAndAsAnItem() {
        List<Item> items = List.of(ModItems.MINI_YOU.get(), ModItems.MINI_YOU_ANGEL.get(), ModItems.MINI_YOU_CLOWN.get(),
                ModItems.MINI_YOU_DEMON.get(), ModItems.MINI_YOU_NOEL.get(), ModItems.MINI_YOU_WITCH.get());
        Set<Double> accessoryLows = new HashSet<>();
        for (Item item : items) {
            world();
            ItemStack stack = new ItemStack(item);
            // Placing takes one from the stack in hand, so a copy is placed and the original is
            // kept for the item render.
            place(stack.copy());
            // A null accessory texture means the variant draws the figure only.
            ResourceLocation accessory = ((MiniYouItem) item).getVariant().getAccessoryTexture();
            RecordingBufferSource item3d = new RecordingBufferSource();
            IClientItemExtensions.of(stack).getCustomRenderer().renderByItem(stack, ItemDisplayContext.GUI, new PoseStack(),
                    item3d, LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY);
            for (RecordingBufferSource buffers : List.of(render(), item3d)) {
                assertEquals(FIGURE_VERTICES, buffers.vertices(DEFAULT_SKIN).size(), item.toString());
                // One render type for the figure alone, two when an accessory is drawn too.
                assertEquals(accessory == null ? 1 : 2, buffers.renderTypes().size(), item.toString());
                if (accessory != null) {
                    List<RecordingBufferSource.Vertex> drawn = buffers.vertices(RenderType.entityTranslucent(accessory));
                    assertEquals(24, drawn.size());
                    // Folds the accessory's lowest corner into one number, x + 10y + 100z; equal
                    // world and item drawings add the same value, so six variants with five
                    // accessories give five entries, and any mismatch would give more.
                    accessoryLows.add(drawn.stream().mapToDouble(vertex -> vertex.x + 10 * vertex.y + 100 * vertex.z).min().orElseThrow());
                }
            }
        }
        // Five accessories in five places, each the same in the world and in hand: five models.
        assertEquals(5, accessoryLows.size());
    }

    @Test
    void setSkinDataChangesTheDropAndTheClientCopy() {
        // A plain witch plushie, so setSkinData is what gives it a skin.
        place(new ItemStack(ModItems.MINI_YOU_WITCH.get()));
        SkinData skin = new SkinData(url("/wide.png"), SkinModelPreference.CLASSIC);
        ((MiniYouBlockEntity) level.getBlockEntity(POS)).setSkinData(skin);
        // The server-side change reaches the client copy without any further step.
        assertEquals(skin, client().getSkinData());

        ItemStack drop = breakAndCollect();
        assertTrue(drop.is(ModItems.MINI_YOU_WITCH.get()));
        assertEquals(skin, MiniYouDataHelper.read(drop));
    }

    @Test
    void badSkinsKeepTheDefaultAndAnExplicitModelWins() throws InterruptedException {
        // A 16-pixel PNG is no skin, and the ftp address is one the client cannot fetch; both must
        // keep the default skin.
        for (String url : List.of(url("/tiny.png"), "ftp://127.0.0.1/skin.png")) {
            world();
            place(plushie(ModItems.MINI_YOU.get(), new SkinData(url, SkinModelPreference.AUTO)));
            render();
            Thread.sleep(300);
            assertEquals(FIGURE_VERTICES, render().vertices(DEFAULT_SKIN).size(), url);
        }
        // The tiny skin was requested once and not retried within the test.
        assertEquals(1, hits("/tiny.png"));

        world();
        // The query makes a distinct URL, hence a new texture location and a fresh fetch, though
        // the server still sends the slim image; CLASSIC forces the wide arm, 13/16, despite the
        // clear column.
        place(plushie(ModItems.MINI_YOU.get(), new SkinData(url("/slim.png?wide"), SkinModelPreference.CLASSIC)));
        assertEquals(13.0F / 16.0F, armEdge(renderUntilSkinArrives()), 1e-5);
        world();
        place(plushie(ModItems.MINI_YOU.get(), new SkinData(url("/wide.png"), SkinModelPreference.SLIM)));
        // An explicit SLIM draws the slim arm before the fetch and keeps it after, whatever the
        // skin holds.
        assertEquals(12.5F / 16.0F, armEdge(render()), 1e-5);
        assertEquals(12.5F / 16.0F, armEdge(renderUntilSkinArrives()), 1e-5);
        // The wide skin's column at (54, 20) is grey, so SLIM came from the preference, not from
        // detection.
        assertEquals(0xFF808080, served(url("/wide.png")).getPixelRGBA(54, 20), "the wide skin's arm column");
    }

    private static String sha1(String value) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(value.getBytes(StandardCharsets.UTF_8))) {
                // Two lowercase hex digits per byte, 40 characters in all, the form the texture
                // location is expected to use.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException exception) {
            throw new AssertionError(exception);
        }
    }
}
