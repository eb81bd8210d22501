// Stand-in for Minecraft's ParticleEffect (intermediary class_2394): a particle to spawn (spawning is a no-op).
package net.minecraft;

public interface class_2394 {
    class_2396<?> method_10295();
}
