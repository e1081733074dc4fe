/* Stand-in for WallBlock: a wall built from its base block's properties. */
package net.minecraft.world.level.block;

public class WallBlock extends Block {
    public WallBlock(Properties properties) {
        super(properties);
    }
}
