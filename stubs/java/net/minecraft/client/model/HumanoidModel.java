/* Stand-in for net.minecraft.client.model.HumanoidModel: a player-shaped model; only the arms are kept, at the player's shoulder pivots. */
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    public final ModelPart rightArm = new ModelPart(-5.0F, 2.0F, 0.0F);
    public final ModelPart leftArm = new ModelPart(5.0F, 2.0F, 0.0F);
}
