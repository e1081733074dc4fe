/*
 * Stand-in for net.minecraft.client.renderer.RecordingBufferSource, a host part with no game
 * class of that name: a MultiBufferSource that records, per render
 * type, every vertex it is given (position, colour, uv, overlay, light, normal), and every text the
 * Font draws into it, so a renderer's output can be counted and read.
 */
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;


public class RecordingBufferSource implements MultiBufferSource {
    private final Map<RenderType, Recorder> buffers = new LinkedHashMap<>();
    private final List<Text> texts = new ArrayList<>();

    @Override
    public VertexConsumer getBuffer(RenderType renderType) {
        return buffers.computeIfAbsent(renderType, type -> new Recorder());
    }

    /** The render types asked for, in first-use order. */
    public List<RenderType> renderTypes() {
        return List.copyOf(buffers.keySet());
    }

    /** The vertices recorded for one type (empty if it was never used). */
    public List<Vertex> vertices(RenderType renderType) {
        Recorder recorder = buffers.get(renderType);
        return recorder == null ? List.of() : recorder.vertices;
    }

    /** Every vertex recorded, over all types. */
    public List<Vertex> allVertices() {
        List<Vertex> all = new ArrayList<>();
        buffers.values().forEach(recorder -> all.addAll(recorder.vertices));
        return all;
    }

    /** The texts drawn into this source by Font.drawInBatch. */
    public List<Text> texts() {
        return texts;
    }

    /** Called by Font.drawInBatch. */
    public void recordText(Text text) {
        texts.add(text);
    }

    /** One recorded vertex; the position is already transformed by the pose it was given with. */
    public static final class Vertex {
        public float x, y, z;
        public int red = 255, green = 255, blue = 255, alpha = 255;
        public float u, v;
        public int overlay;
        public int light;
        public float normalX, normalY, normalZ;

        /** The colour as one ARGB int. */
        public int argb() {
            return alpha << 24 | red << 16 | green << 8 | blue;
        }

        @Override
        public String toString() {
            return "(" + x + ", " + y + ", " + z + ") argb=" + Integer.toHexString(argb()) + " uv=(" + u + ", " + v + ") light=" + Integer.toHexString(light);
        }
    }

    /** One recorded text draw. */
    public record Text(String text) {
    }

    /** The consumer for one type: addVertex starts a vertex, the setters fill in the last one. */
    private static final class Recorder implements VertexConsumer {
        private final List<Vertex> vertices = new ArrayList<>();

        private Vertex last() {
            return vertices.get(vertices.size() - 1);
        }

        @Override
        public VertexConsumer addVertex(float x, float y, float z) {
            Vertex vertex = new Vertex();
            vertex.x = x;
            vertex.y = y;
            vertex.z = z;
            vertices.add(vertex);
            return this;
        }

        @Override
        public VertexConsumer setColor(int red, int green, int blue, int alpha) {
            Vertex vertex = last();
            vertex.red = red;
            vertex.green = green;
            vertex.blue = blue;
            vertex.alpha = alpha;
            return this;
        }

        @Override
        public VertexConsumer setUv(float u, float v) {
            last().u = u;
            last().v = v;
            return this;
        }

        @Override
        public VertexConsumer setUv1(int u, int v) {
            last().overlay = u | v << 16;
            return this;
        }

        @Override
        public VertexConsumer setUv2(int u, int v) {
            last().light = u | v << 16;
            return this;
        }

        @Override
        public VertexConsumer setNormal(float x, float y, float z) {
            Vertex vertex = last();
            vertex.normalX = x;
            vertex.normalY = y;
            vertex.normalZ = z;
            return this;
        }
    }
}
