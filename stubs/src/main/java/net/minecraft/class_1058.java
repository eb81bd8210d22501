// Stand-in for Minecraft's Sprite (intermediary class_1058): one texture in an atlas; the stand-in gives every sprite the whole 0..1 UV square.
package net.minecraft;

public class class_1058 {
    private final class_2960 atlasId;
    private final class_2960 contentsId;
    private final float minU = 0.0F;
    private final float maxU = 1.0F;
    private final float minV = 0.0F;
    private final float maxV = 1.0F;

    public class_1058(class_2960 atlasId, class_2960 contentsId) {
        this.atlasId = atlasId;
        this.contentsId = contentsId;
    }

    public class_2960 method_45852() { return atlasId; }

    public class_2960 contentsId() { return contentsId; }

    public float method_4594() { return minU; }

    public float method_4577() { return maxU; }

    public float method_4593() { return minV; }

    public float method_4575() { return maxV; }

    /** The U at a pixel offset (0..16) across the sprite. */
    public float method_4580(float frame) { return minU + (maxU - minU) * frame / 16.0F; }

    /** The V at a pixel offset (0..16) down the sprite. */
    public float method_4570(float frame) { return minV + (maxV - minV) * frame / 16.0F; }
}
