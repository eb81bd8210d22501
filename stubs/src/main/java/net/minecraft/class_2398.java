// Stand-in for Minecraft's ParticleTypes (intermediary class_2398): the particle kinds the mod spawns, registered by id (spawning is a no-op).
package net.minecraft;

public final class class_2398 {
    private class_2398() {}

    /**
     * This registry belongs to this stub class only. Minecraft registers particle types in its
     * global particle-type registry.
     */
    static final class_2378<class_2396<?>> REGISTRY = new class_2370<>(class_5321.method_29180(class_2960.method_60656("particle_type")));

    private static class_2400 simple(String name) {
        return class_2378.method_10230(REGISTRY, class_2960.method_60656(name), new class_2400(false));
    }

    public static final class_2400 field_11207 = simple("vanilla_particle.11207");
    public static final class_2400 field_11214 = simple("vanilla_particle.11214");
    public static final class_2400 field_11221 = simple("vanilla_particle.11221");
    public static final class_2400 field_11232 = simple("vanilla_particle.11232");
    public static final class_2400 field_11237 = simple("vanilla_particle.11237");
    public static final class_2400 field_11240 = simple("vanilla_particle.11240");
    public static final class_2400 field_11251 = simple("vanilla_particle.11251");
    public static final class_2400 field_17430 = simple("vanilla_particle.17430");
}
