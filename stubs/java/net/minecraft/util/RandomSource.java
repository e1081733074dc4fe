/* Stand-in for RandomSource: a seeded source of random numbers (java.util.Random underneath). */
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource create(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            @Override
            public int nextInt(int bound) {
                return random.nextInt(bound);
            }

            @Override
            public float nextFloat() {
                return random.nextFloat();
            }

            @Override
            public double nextDouble() {
                return random.nextDouble();
            }
        };
    }

    /** 0 (inclusive) to bound (exclusive). */
    int nextInt(int bound);

    float nextFloat();

    double nextDouble();
}
