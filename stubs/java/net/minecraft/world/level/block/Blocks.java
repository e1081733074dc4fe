/* Stand-in for Blocks: the vanilla blocks the mod and the stand-in name. BuiltInRegistries registers them as minecraft:<name>. */
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockSetType;

public final class Blocks {
    public static final Block AIR = new AirBlock(BlockBehaviour.Properties.of().replaceable().noCollission().air());
    public static final Block STONE = new Block(BlockBehaviour.Properties.of().requiresCorrectToolForDrops().strength(1.5F, 6.0F));
    public static final Block IRON_DOOR = new DoorBlock(BlockSetType.IRON,
            BlockBehaviour.Properties.of().requiresCorrectToolForDrops().strength(5.0F).noOcclusion().sound(SoundType.METAL));

    private Blocks() {
    }
}
