package io.github.telrovex.client.render;

import io.github.telrovex.Galacticraft;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_3879;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_5601;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_630;

/**
 * Tier-1 rocket model, shared by the entity and item renderers. Both flip X and Y and shift the
 * model 1.5 blocks, so model y 24 is the ground; the 3.5 block tall, 1.2 block wide rocket spans
 * y -32 to 24 and x/z -9.5 to 9.5.
 */
@Environment(EnvType.CLIENT)
public class RocketModel extends class_3879 {
    public static final class_5601 LAYER = new class_5601(Galacticraft.id("rocket_t1"), "main");

    private final class_630 root;

    public RocketModel(class_630 root) {
        super(class_1921::method_23578);
        this.root = root;
    }

    public static class_5607 getTexturedModelData() {
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();
        // Top to bottom: a three-step nose cone, the body, the engine and its nozzle.
        root.method_32117("nose_tip", class_5606.method_32108().method_32101(112, 0)
                .method_32097(-1.0f, -32.0f, -1.0f, 2.0f, 4.0f, 2.0f), class_5603.field_27701);
        // The parts stack without gaps: tip -32 to -28, middle -28 to -22, base -22 to -16, body
        // -16 to 16, engine 16 to 20, nozzle 20 to 24.
        root.method_32117("nose_middle", class_5606.method_32108().method_32101(88, 0)
                .method_32097(-3.0f, -28.0f, -3.0f, 6.0f, 6.0f, 6.0f), class_5603.field_27701);
        root.method_32117("nose_base", class_5606.method_32108().method_32101(48, 0)
                .method_32097(-5.0f, -22.0f, -5.0f, 10.0f, 6.0f, 10.0f), class_5603.field_27701);
        root.method_32117("body", class_5606.method_32108().method_32101(0, 0)
                .method_32097(-6.0f, -16.0f, -6.0f, 12.0f, 32.0f, 12.0f), class_5603.field_27701);
        // The engine is narrower than the 12-wide body, and the nozzle widens again to 10.
        root.method_32117("engine", class_5606.method_32108().method_32101(88, 12)
                .method_32097(-4.0f, 16.0f, -4.0f, 8.0f, 4.0f, 8.0f), class_5603.field_27701);
        root.method_32117("nozzle", class_5606.method_32108().method_32101(48, 16)
                .method_32097(-5.0f, 20.0f, -5.0f, 10.0f, 4.0f, 10.0f), class_5603.field_27701);
        // Four fins along the lower body, reaching the ground beside the nozzle.
        root.method_32117("fin_left", class_5606.method_32108().method_32101(0, 44)
                .method_32097(6.0f, 8.0f, -0.5f, 3.5f, 16.0f, 1.0f), class_5603.field_27701);
        // Mirrored, so the right fin shows the left fin's texture flipped. The fins span 6 to 9.5
        // out from the centre, which gives the model's width of 19 units.
        root.method_32117("fin_right", class_5606.method_32108().method_32101(0, 44).method_32096()
                .method_32097(-9.5f, 8.0f, -0.5f, 3.5f, 16.0f, 1.0f), class_5603.field_27701);
        root.method_32117("fin_front", class_5606.method_32108().method_32101(10, 44)
                .method_32097(-0.5f, 8.0f, -9.5f, 1.0f, 16.0f, 3.5f), class_5603.field_27701);
        root.method_32117("fin_back", class_5606.method_32108().method_32101(10, 44).method_32096()
                .method_32097(-0.5f, 8.0f, 6.0f, 1.0f, 16.0f, 3.5f), class_5603.field_27701);
        // 128x128, the space the UV offsets above are laid out in.
        return class_5607.method_32110(data, 128, 128);
    }

    @Override
    public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
        // All parts hang off root, so drawing it draws the whole rocket.
        this.root.method_22699(matrices, vertices, light, overlay, color);
    }
}
