/* Stand-in for HumanoidArm: the left or right arm. */
package net.minecraft.world.entity;

public enum HumanoidArm {
    LEFT, RIGHT
}
