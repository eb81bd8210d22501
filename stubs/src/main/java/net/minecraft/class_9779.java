// Stand-in for Minecraft's RenderTickCounter (intermediary class_9779): the partial tick of the frame being drawn.
package net.minecraft;

public interface class_9779 {
    float method_60637(boolean ignoreFreeze);

    float method_60636();

    /** A counter with a fixed partial tick (the host client draws one frame per tick). */
    static class_9779 fixed(float tickDelta) {
        return new class_9779() {
            @Override public float method_60637(boolean ignoreFreeze) { return tickDelta; }

            @Override public float method_60636() { return 1.0F; }
        };
    }
}
