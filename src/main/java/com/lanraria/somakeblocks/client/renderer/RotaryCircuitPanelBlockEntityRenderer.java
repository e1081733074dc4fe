/*
 * Draws the rotary circuit panel as flat, vertex-coloured boxes on one face of the block. It draws
 * nine tile cells with rotating trace pieces, a frame along unconnected edges, and input and
 * output terminal stubs. While programming, it also draws cancel and save buttons with text
 * labels. render turns the whole pose about the block's vertical centre line to match FACING, so
 * every helper works in one unrotated face space where layout regions are mirrored in X. All
 * geometry goes through emitBox into one translucent block-sheet consumer. Only the labels use the
 * Font and the raw buffer source. One board trace per frame picks the colours of tiles, traces and
 * the output terminal.
 */
package com.lanraria.somakeblocks.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.lanraria.somakeblocks.block.RotaryCircuitPanelBlock;
import com.lanraria.somakeblocks.blockentity.RotaryCircuitPanelBlockEntity;
import com.lanraria.somakeblocks.interaction.BlockFaceRegion;
import com.lanraria.somakeblocks.rotarycircuitpanel.CircuitBoard;
import com.lanraria.somakeblocks.rotarycircuitpanel.CircuitDirection;
import com.lanraria.somakeblocks.rotarycircuitpanel.CircuitTerminal;
import com.lanraria.somakeblocks.rotarycircuitpanel.CircuitTileType;
import com.lanraria.somakeblocks.rotarycircuitpanel.RotaryCircuitPanelLayout;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;

public class RotaryCircuitPanelBlockEntityRenderer implements BlockEntityRenderer<RotaryCircuitPanelBlockEntity> {
  /**
   * Depths along Z for each layer, where smaller Z is nearer the viewer because front faces point
   * to -Z. Traces span 0.83125 to 0.84375, so they stand 0.00125 in front of the tile fronts at
   * 0.845 and are not hidden by the tile they sit on.
   */
  private static final float TILE_FRONT_Z = 0.845F;
  private static final float TILE_BACK_Z = 0.8625F;
  private static final float TRACE_FRONT_Z = 0.83125F;
  private static final float TRACE_BACK_Z = 0.84375F;
  private static final float TRACE_HALF_WIDTH = 0.011875F;
  private static final float CENTER_HALF_SIZE = 0.02F;
  /**
   * Colours are ARGB ints; emitBox splits them into channels, with alpha taken from the top byte.
   */
  private static final int TILE_COLOR = 0xFF293138;
  private static final int TILE_SOLVED_COLOR = 0xFF173E38;
  private static final int TRACE_COLOR = 0xFF9B6944;
  private static final int TRACE_POWERED_COLOR = 0xFF45F5C4;
  private static final int INPUT_COLOR = 0xFF52F58D;
  private static final int OUTPUT_COLOR = 0xFFF05A4F;
  private static final int OUTPUT_SOLVED_COLOR = 0xFF52F58D;
  private static final int FRAME_COLOR = 0xFF525B61;
  private static final float FRAME_WIDTH = 0.01125F;
  /**
   * Taken from the provider context and used only for the editor button labels.
   */
  private final Font font;

  public RotaryCircuitPanelBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
    this.font = context.getFont();
  }

  @Override
  public void render(
      RotaryCircuitPanelBlockEntity blockEntity,
      float partialTick,
      PoseStack poseStack,
      MultiBufferSource buffer,
      int packedLight,
      int packedOverlay) {
    Direction facing = blockEntity.getBlockState().getValue(RotaryCircuitPanelBlock.FACING);
    // Looked up from the block atlas on every call. Only its UV corners are used, and the
    // per-vertex colour tints the white texture into the wanted colour.
    TextureAtlasSprite sprite = Minecraft.getInstance()
        .getTextureAtlas(InventoryMenu.BLOCK_ATLAS)
        .apply(ResourceLocation.withDefaultNamespace("block/white_concrete"));
    VertexConsumer consumer = buffer.getBuffer(Sheets.translucentCullBlockSheet());
    // Fetched once with partialTick and shared by all nine cells and the output terminal, so
    // reachability and the solved state agree across the whole frame.
    CircuitBoard.Trace trace = blockEntity.getRenderTrace(partialTick);

    // Rotating between two opposite translations turns the panel about its own centre (0.5, 0.5 in
    // X/Z) instead of the block origin. For example, SOUTH turns 180 degrees and moves local x 0.2
    // to 0.8 inside the same block.
    poseStack.pushPose();
    poseStack.translate(0.5D, 0.0D, 0.5D);
    poseStack.mulPose(Axis.YP.rotationDegrees(rotationFor(facing)));
    poseStack.translate(-0.5D, 0.0D, -0.5D);

    // Cell indices are fixed at 0 to 8, and each one is looked up in RotaryCircuitPanelLayout for
    // its region.
    for (int cell = 0; cell < RotaryCircuitPanelLayout.CELL_COUNT; cell++) {
      renderCell(
          blockEntity,
          cell,
          trace.isReachable(cell),
          trace.solved(),
          partialTick,
          poseStack,
          consumer,
          sprite,
          packedLight,
          packedOverlay);
    }
    renderExternalFrame(
        blockEntity.getConnectedEdgeMask(), poseStack, consumer, sprite, packedLight, packedOverlay);
    renderTerminals(
        blockEntity.getInputTerminal(),
        blockEntity.getOutputTerminal(),
        trace.solved(),
        poseStack,
        consumer,
        sprite,
        packedLight,
        packedOverlay);
    // Both flags must hold. The buttons share the box consumer, while the labels need the buffer
    // source for the font.
    if (blockEntity.isProgramming() && blockEntity.shouldRenderEditorControls()) {
      renderEditorButtons(poseStack, buffer, consumer, sprite, packedLight, packedOverlay);
    }
    // Matches the push before the facing rotation, so callers get their pose stack back unchanged.
    poseStack.popPose();
  }

  // A frame edge is drawn only where the panel has no connected neighbour on that side.
  private static void renderExternalFrame(
      int edgeMask,
      PoseStack poseStack,
      VertexConsumer consumer,
      TextureAtlasSprite sprite,
      int packedLight,
      int packedOverlay) {
    float zFront = 0.8375F;
    float zBack = 0.86375F;
    // Bit 1 gates the strip along the top edge (y from 1 - FRAME_WIDTH to 1), bit 2 the strip at x
    // 0 to FRAME_WIDTH, bit 4 the bottom strip and bit 8 the strip at the high-X side. The frame
    // depth of 0.8375 to 0.86375 reaches slightly in front of the tiles.
    if ((edgeMask & 1) == 0) {
      emitBox(
          consumer,
          poseStack.last(),
          0.0F,
          1.0F - FRAME_WIDTH,
          1.0F,
          1.0F,
          zFront,
          zBack,
          FRAME_COLOR,
          sprite,
          packedLight,
          packedOverlay);
    }
    if ((edgeMask & 2) == 0) {
      emitBox(
          consumer,
          poseStack.last(),
          0.0F,
          0.0F,
          FRAME_WIDTH,
          1.0F,
          zFront,
          zBack,
          FRAME_COLOR,
          sprite,
          packedLight,
          packedOverlay);
    }
    if ((edgeMask & 4) == 0) {
      emitBox(
          consumer,
          poseStack.last(),
          0.0F,
          0.0F,
          1.0F,
          FRAME_WIDTH,
          zFront,
          zBack,
          FRAME_COLOR,
          sprite,
          packedLight,
          packedOverlay);
    }
    if ((edgeMask & 8) == 0) {
      emitBox(
          consumer,
          poseStack.last(),
          1.0F - FRAME_WIDTH,
          0.0F,
          1.0F,
          1.0F,
          zFront,
          zBack,
          FRAME_COLOR,
          sprite,
          packedLight,
          packedOverlay);
    }
  }

  private void renderCell(
      RotaryCircuitPanelBlockEntity blockEntity,
      int cell,
      boolean reachable,
      boolean solved,
      float partialTick,
      PoseStack poseStack,
      VertexConsumer consumer,
      TextureAtlasSprite sprite,
      int packedLight,
      int packedOverlay) {
    BlockFaceRegion<Integer> region = RotaryCircuitPanelLayout.getRegion(cell);
    // Layout regions are mirrored in X into face space, while Y is kept as is. A region spanning x
    // 0.1 to 0.3 becomes a box from 0.7 to 0.9.
    float minX = 1.0F - (float) region.maxX();
    float maxX = 1.0F - (float) region.minX();
    float minY = (float) region.minY();
    float maxY = (float) region.maxY();
    float centerX = (minX + maxX) / 2.0F;
    float centerY = (minY + maxY) / 2.0F;
    int tileColor = solved ? TILE_SOLVED_COLOR : TILE_COLOR;
    emitBox(
        consumer,
        poseStack.last(),
        minX,
        minY,
        maxX,
        maxY,
        TILE_FRONT_Z,
        TILE_BACK_Z,
        tileColor,
        sprite,
        packedLight,
        packedOverlay);

    // The tile box is emitted before this push, so it never turns. Only the centre square and the
    // arms below rotate about the cell centre.
    poseStack.pushPose();
    poseStack.translate(centerX, centerY, 0.0D);
    // The render rotation is multiplied by 90 degrees, so 1 gives a quarter turn and 2 a half
    // turn, and a fractional value gives an in-between angle.
    poseStack.mulPose(Axis.ZP.rotationDegrees(blockEntity.getRenderRotation(cell, partialTick) * 90.0F));
    CircuitTileType tile = blockEntity.getTile(cell);
    int traceColor = reachable ? TRACE_POWERED_COLOR : TRACE_COLOR;
    // Reachable traces use a fixed light value instead of packedLight, so their brightness does
    // not follow the surrounding world light.
    int traceLight = reachable ? LightTexture.FULL_BRIGHT : packedLight;
    // The arms run from the cell centre to the cell edge, so their lengths are half the cell's
    // width and height.
    float halfCellWidth = (maxX - minX) / 2.0F;
    float halfCellHeight = (maxY - minY) / 2.0F;
    // BLOCKED tiles skip only the centre square; any arms their connection mask contains are still
    // drawn.
    if (tile != CircuitTileType.BLOCKED) {
      emitBox(
          consumer,
          poseStack.last(),
          -CENTER_HALF_SIZE,
          -CENTER_HALF_SIZE,
          CENTER_HALF_SIZE,
          CENTER_HALF_SIZE,
          TRACE_FRONT_Z,
          TRACE_BACK_Z,
          traceColor,
          sprite,
          traceLight,
          packedOverlay);
    }
    // The shape is read with argument 0, and the turn comes only from the ZP rotation already on
    // the pose.
    int baseConnections = tile.connections(0);
    for (CircuitDirection direction : CircuitDirection.values()) {
      if ((baseConnections & direction.bit()) != 0) {
        renderArm(
            direction,
            halfCellWidth,
            halfCellHeight,
            traceColor,
            poseStack,
            consumer,
            sprite,
            traceLight,
            packedOverlay);
      }
    }
    poseStack.popPose();
  }

  private static void renderArm(
      CircuitDirection direction,
      float halfWidth,
      float halfHeight,
      int color,
      PoseStack poseStack,
      VertexConsumer consumer,
      TextureAtlasSprite sprite,
      int packedLight,
      int packedOverlay) {
    // NORTH runs toward +Y and SOUTH toward -Y, while EAST runs toward -X and WEST toward +X,
    // matching the mirrored X of the cell regions. Each arm is 2 * TRACE_HALF_WIDTH = 0.02375 wide
    // and starts at the centre, where the square of half size 0.02 covers the joint.
    switch (direction) {
      case NORTH -> emitBox(
          consumer,
          poseStack.last(),
          -TRACE_HALF_WIDTH,
          0.0F,
          TRACE_HALF_WIDTH,
          halfHeight,
          TRACE_FRONT_Z,
          TRACE_BACK_Z,
          color,
          sprite,
          packedLight,
          packedOverlay);
      case EAST -> emitBox(
          consumer,
          poseStack.last(),
          -halfWidth,
          -TRACE_HALF_WIDTH,
          0.0F,
          TRACE_HALF_WIDTH,
          TRACE_FRONT_Z,
          TRACE_BACK_Z,
          color,
          sprite,
          packedLight,
          packedOverlay);
      case SOUTH -> emitBox(
          consumer,
          poseStack.last(),
          -TRACE_HALF_WIDTH,
          -halfHeight,
          TRACE_HALF_WIDTH,
          0.0F,
          TRACE_FRONT_Z,
          TRACE_BACK_Z,
          color,
          sprite,
          packedLight,
          packedOverlay);
      case WEST -> emitBox(
          consumer,
          poseStack.last(),
          0.0F,
          -TRACE_HALF_WIDTH,
          halfWidth,
          TRACE_HALF_WIDTH,
          TRACE_FRONT_Z,
          TRACE_BACK_Z,
          color,
          sprite,
          packedLight,
          packedOverlay);
      default -> {
      }
    }
  }

  private void renderTerminals(
      CircuitTerminal input,
      CircuitTerminal output,
      boolean solved,
      PoseStack poseStack,
      VertexConsumer consumer,
      TextureAtlasSprite sprite,
      int packedLight,
      int packedOverlay) {
    // A null terminal is skipped. The input always uses INPUT_COLOR, while the output switches to
    // OUTPUT_SOLVED_COLOR once the trace is solved.
    if (input != null) {
      // packedLight is not passed on, because terminals always use a fixed light value.
      renderTerminal(input, INPUT_COLOR, poseStack, consumer, sprite, packedOverlay);
    }
    if (output != null) {
      renderTerminal(
          output, solved ? OUTPUT_SOLVED_COLOR : OUTPUT_COLOR, poseStack, consumer, sprite, packedOverlay);
    }
  }

  private static void renderTerminal(
      CircuitTerminal terminal,
      int color,
      PoseStack poseStack,
      VertexConsumer consumer,
      TextureAtlasSprite sprite,
      int packedOverlay) {
    BlockFaceRegion<Integer> region = RotaryCircuitPanelLayout.getRegion(terminal.cell());
    // The cell centre is mirrored in X like the tiles and computed in double before being cast to
    // float.
    float centerX = 1.0F - (float) ((region.minX() + region.maxX()) / 2.0D);
    float centerY = (float) ((region.minY() + region.maxY()) / 2.0D);
    // Stubs sit just outside the grid box of 0.015625 to 0.984375 and are margin long. A NORTH
    // stub spans y 0.984375 to 1.03125, past the block's top edge, and an EAST stub spans x
    // -0.03125 to 0.015625.
    float margin = 0.046875F;
    float gridMinX = 0.015625F;
    float gridMaxX = 0.984375F;
    float gridMinY = 0.015625F;
    float gridMaxY = 0.984375F;
    // The side picks the edge the stub leaves from, with the same mirrored X as renderArm: EAST
    // lies at low X and WEST at high X.
    switch (terminal.side()) {
      case NORTH -> emitBox(
          consumer,
          poseStack.last(),
          centerX - TRACE_HALF_WIDTH,
          gridMaxY,
          centerX + TRACE_HALF_WIDTH,
          gridMaxY + margin,
          TRACE_FRONT_Z,
          TRACE_BACK_Z,
          color,
          sprite,
          LightTexture.FULL_BRIGHT,
          packedOverlay);
      case EAST -> emitBox(
          consumer,
          poseStack.last(),
          gridMinX - margin,
          centerY - TRACE_HALF_WIDTH,
          gridMinX,
          centerY + TRACE_HALF_WIDTH,
          TRACE_FRONT_Z,
          TRACE_BACK_Z,
          color,
          sprite,
          LightTexture.FULL_BRIGHT,
          packedOverlay);
      case SOUTH -> emitBox(
          consumer,
          poseStack.last(),
          centerX - TRACE_HALF_WIDTH,
          gridMinY - margin,
          centerX + TRACE_HALF_WIDTH,
          gridMinY,
          TRACE_FRONT_Z,
          TRACE_BACK_Z,
          color,
          sprite,
          LightTexture.FULL_BRIGHT,
          packedOverlay);
      case WEST -> emitBox(
          consumer,
          poseStack.last(),
          gridMaxX,
          centerY - TRACE_HALF_WIDTH,
          gridMaxX + margin,
          centerY + TRACE_HALF_WIDTH,
          TRACE_FRONT_Z,
          TRACE_BACK_Z,
          color,
          sprite,
          LightTexture.FULL_BRIGHT,
          packedOverlay);
      default -> {
      }
    }
  }

  private void renderEditorButtons(
      PoseStack poseStack,
      MultiBufferSource buffer,
      VertexConsumer consumer,
      TextureAtlasSprite sprite,
      int packedLight,
      int packedOverlay) {
    // Both boxes are emitted before the labels, which are drawn through the font into the separate
    // buffer source.
    renderEditorButton(
        RotaryCircuitPanelLayout.EditorControl.CANCEL,
        0xFF8B302B,
        poseStack,
        consumer,
        sprite,
        packedLight,
        packedOverlay);
    renderEditorButton(
        RotaryCircuitPanelLayout.EditorControl.SAVE,
        0xFF27784F,
        poseStack,
        consumer,
        sprite,
        packedLight,
        packedOverlay);
    renderEditorLabel("X", RotaryCircuitPanelLayout.EditorControl.CANCEL, 0xFFFFE8E5, poseStack, buffer);
    renderEditorLabel("OK", RotaryCircuitPanelLayout.EditorControl.SAVE, 0xFFE5FFF0, poseStack, buffer);
  }

  private static void renderEditorButton(
      RotaryCircuitPanelLayout.EditorControl control,
      int color,
      PoseStack poseStack,
      VertexConsumer consumer,
      TextureAtlasSprite sprite,
      int packedLight,
      int packedOverlay) {
    BlockFaceRegion<RotaryCircuitPanelLayout.EditorControl> region =
        RotaryCircuitPanelLayout.getEditorControlRegion(control);
    // The button is mirrored in X like the cells. Its front at 0.8425 is 0.0025 nearer than the
    // tile fronts, so it covers whatever cell lies under it.
    emitBox(
        consumer,
        poseStack.last(),
        1.0F - (float) region.maxX(),
        (float) region.minY(),
        1.0F - (float) region.minX(),
        (float) region.maxY(),
        0.8425F,
        0.8575F,
        color,
        sprite,
        packedLight,
        packedOverlay);
  }

  private void renderEditorLabel(
      String text,
      RotaryCircuitPanelLayout.EditorControl control,
      int color,
      PoseStack poseStack,
      MultiBufferSource buffer) {
    BlockFaceRegion<RotaryCircuitPanelLayout.EditorControl> region =
        RotaryCircuitPanelLayout.getEditorControlRegion(control);
    // Uses the same X mirroring as the button box, so the label centre matches the box drawn for
    // the same control.
    double centerX = 1.0D - (region.minX() + region.maxX()) / 2.0D;
    double centerY = (region.minY() + region.maxY()) / 2.0D;
    // The text plane at 0.840625 lies 0.001875 in front of the button front at 0.8425. A scale of
    // 0.005 turns each font unit into 0.005 of a block.
    renderCenteredText(text, centerX, centerY, 0.840625D, 0.005F, color, poseStack, buffer);
  }

  private void renderCenteredText(
      String text,
      double centerX,
      double centerY,
      double z,
      float scale,
      int color,
      PoseStack poseStack,
      MultiBufferSource buffer) {
    poseStack.pushPose();
    poseStack.translate(centerX, centerY, z);
    // The 180-degree turn about Y makes the text read from the -Z side, where the front faces
    // point. The negative Y scale flips the font's downward-growing Y to the block's upward Y.
    poseStack.mulPose(Axis.YP.rotationDegrees(180.0F));
    poseStack.scale(scale, -scale, scale);
    // An x offset of minus half the text width centres the label horizontally, and y -4 lifts it
    // by about half a line. It is drawn without shadow, with no background and with a fixed light
    // value.
    font.drawInBatch(
        text,
        -font.width(text) / 2.0F,
        -4.0F,
        color,
        false,
        poseStack.last().pose(),
        buffer,
        Font.DisplayMode.POLYGON_OFFSET,
        0,
        LightTexture.FULL_BRIGHT);
    poseStack.popPose();
  }

  /**
   * NORTH, and any facing not listed such as UP or DOWN, leaves the panel unrotated; the other
   * three turn it in 90-degree steps about +Y.
   */
  private static float rotationFor(Direction facing) {
    return switch (facing) {
      case EAST -> 270.0F;
      case SOUTH -> 180.0F;
      case WEST -> 90.0F;
      default -> 0.0F;
    };
  }

  private static void emitBox(
      VertexConsumer consumer,
      PoseStack.Pose pose,
      float minX,
      float minY,
      float maxX,
      float maxY,
      float frontZ,
      float backZ,
      int color,
      TextureAtlasSprite sprite,
      int packedLight,
      int packedOverlay) {
    // The unsigned shift keeps alpha in 0 to 255, because colours with alpha 0xFF are negative
    // ints.
    int alpha = color >>> 24;
    int red = (color >> 16) & 255;
    int green = (color >> 8) & 255;
    int blue = color & 255;
    // The front face lies at frontZ with normal -Z, and the whole sprite UV rectangle is stretched
    // over it whatever the box size. No face is emitted at backZ.
    emitQuad(consumer, pose, minX, minY, frontZ, sprite.getU0(), sprite.getV1(),
      minX, maxY, frontZ, sprite.getU0(), sprite.getV0(),
      maxX, maxY, frontZ, sprite.getU1(), sprite.getV0(),
      maxX, minY, frontZ, sprite.getU1(), sprite.getV1(),
      red, green, blue, alpha, packedLight, packedOverlay,
      0.0F, 0.0F, -1.0F);
    // The left, right and bottom sides are darkened to 68 percent, and the top side at maxY keeps
    // the full colour. For example, TRACE_COLOR red 0x9B = 155 becomes round(105.4) = 105.
    int sideRed = Math.round(red * 0.68F);
    int sideGreen = Math.round(green * 0.68F);
    int sideBlue = Math.round(blue * 0.68F);
    emitQuad(consumer, pose, minX, minY, frontZ, sprite.getU0(), sprite.getV1(),
      minX, minY, backZ, sprite.getU1(), sprite.getV1(),
      minX, maxY, backZ, sprite.getU1(), sprite.getV0(),
      minX, maxY, frontZ, sprite.getU0(), sprite.getV0(),
      sideRed, sideGreen, sideBlue, alpha, packedLight, packedOverlay,
      -1.0F, 0.0F, 0.0F);
    emitQuad(consumer, pose, maxX, minY, frontZ, sprite.getU0(), sprite.getV1(),
      maxX, maxY, frontZ, sprite.getU0(), sprite.getV0(),
      maxX, maxY, backZ, sprite.getU1(), sprite.getV0(),
      maxX, minY, backZ, sprite.getU1(), sprite.getV1(),
      sideRed, sideGreen, sideBlue, alpha, packedLight, packedOverlay,
      1.0F, 0.0F, 0.0F);
    emitQuad(consumer, pose, minX, minY, frontZ, sprite.getU0(), sprite.getV1(),
      maxX, minY, frontZ, sprite.getU1(), sprite.getV1(),
      maxX, minY, backZ, sprite.getU1(), sprite.getV0(),
      minX, minY, backZ, sprite.getU0(), sprite.getV0(),
      sideRed, sideGreen, sideBlue, alpha, packedLight, packedOverlay,
      0.0F, -1.0F, 0.0F);
    emitQuad(consumer, pose, minX, maxY, frontZ, sprite.getU0(), sprite.getV1(),
      minX, maxY, backZ, sprite.getU0(), sprite.getV0(),
      maxX, maxY, backZ, sprite.getU1(), sprite.getV0(),
      maxX, maxY, frontZ, sprite.getU1(), sprite.getV1(),
      red, green, blue, alpha, packedLight, packedOverlay,
      0.0F, 1.0F, 0.0F);
  }

  private static void emitQuad(
      VertexConsumer consumer,
      PoseStack.Pose pose,
      float x1,
      float y1,
      float z1,
      float u1,
      float v1,
      float x2,
      float y2,
      float z2,
      float u2,
      float v2,
      float x3,
      float y3,
      float z3,
      float u3,
      float v3,
      float x4,
      float y4,
      float z4,
      float u4,
      float v4,
      int red,
      int green,
      int blue,
      int alpha,
      int packedLight,
      int packedOverlay,
      float normalX,
      float normalY,
      float normalZ) {
    // All four vertices share colour, light, overlay and normal, and the order of the corners
    // given sets the quad's winding.
    addVertex(consumer, pose, x1, y1, z1, u1, v1, red, green, blue, alpha, packedLight, packedOverlay, normalX, normalY, normalZ);
    addVertex(consumer, pose, x2, y2, z2, u2, v2, red, green, blue, alpha, packedLight, packedOverlay, normalX, normalY, normalZ);
    addVertex(consumer, pose, x3, y3, z3, u3, v3, red, green, blue, alpha, packedLight, packedOverlay, normalX, normalY, normalZ);
    addVertex(consumer, pose, x4, y4, z4, u4, v4, red, green, blue, alpha, packedLight, packedOverlay, normalX, normalY, normalZ);
  }

  private static void addVertex(
      VertexConsumer consumer,
      PoseStack.Pose pose,
      float x,
      float y,
      float z,
      float u,
      float v,
      int red,
      int green,
      int blue,
      int alpha,
      int packedLight,
      int packedOverlay,
      float normalX,
      float normalY,
      float normalZ) {
    // The position goes through the pose matrix and the normal through the pose, so both follow
    // the rotations pushed in render and renderCell.
    consumer
        .addVertex(pose.pose(), x, y, z)
        .setColor(red, green, blue, alpha)
        .setUv(u, v)
        .setOverlay(packedOverlay)
        .setLight(packedLight)
        .setNormal(pose, normalX, normalY, normalZ);
  }
}
