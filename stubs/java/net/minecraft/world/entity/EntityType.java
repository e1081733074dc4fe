/* Stand-in for EntityType: a kind of entity and its box size; the stand-in never makes one from its type. */
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = Builder.<Player>createNothing(MobCategory.MISC).sized(0.6F, 1.8F).build("player");
    public static final EntityType<ItemEntity> ITEM = Builder.<ItemEntity>of(ItemEntity::new, MobCategory.MISC).sized(0.25F, 0.25F).build("item");

    private final float width;
    private final float height;

    private EntityType(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    @Override
    public String toString() {
        ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(this);
        return "EntityType{" + (id == null ? "unregistered" : id) + "}";
    }

    /** Makes an entity of a type. */
    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    /** Builds an entity type. */
    public static class Builder<T extends Entity> {
        private float width = 0.6F;
        private float height = 1.8F;

        /** The category only steers natural spawning, which the stand-in does not do. */
        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>();
        }

        /** A type with no factory (players are made by the server, not by the type). */
        public static <T extends Entity> Builder<T> createNothing(MobCategory category) {
            return new Builder<>();
        }

        public Builder<T> sized(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** The id is used by the game's data fixers only. */
        public EntityType<T> build(String id) {
            return new EntityType<>(width, height);
        }
    }
}
