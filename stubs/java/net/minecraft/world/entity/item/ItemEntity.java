/* Stand-in for ItemEntity: a stack lying in the world, as dropped blocks and items are. */
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.EMPTY;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        this(EntityType.ITEM, level);
        setPos(x, y, z);
        setYRot(level.random.nextFloat() * 360.0F);
        this.item = item;
    }

    public ItemStack getItem() {
        return item;
    }

    /** No player picks items up in the stand-in, so there is no delay to keep. */
    public void setDefaultPickUpDelay() {
    }

    /** An emptied stack disappears. */
    @Override
    public void tick() {
        super.tick();
        if (item.isEmpty()) {
            discard();
        }
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    /** The stand-in never saves a dropped item. */
    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
    }
}
