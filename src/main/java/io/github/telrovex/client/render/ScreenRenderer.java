package io.github.telrovex.client.render;

import io.github.telrovex.block.TelemetryBlocks;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2350;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_7833;
import net.minecraft.class_827;

/**
 * View screen: writes the readings of the nearest telemetry unit on the screen's front face (the
 * block's FACING side), or a plain notice when there is none.
 */
@Environment(EnvType.CLIENT)
public class ScreenRenderer implements class_827<TelemetryBlocks.ScreenEntity> {
    /** Text units per block: 96 leaves room for seven 10-unit lines inside the face. */
    private static final float SCALE = 1.0F / 96.0F;
    /** Opaque green, full bright: the screen lights itself. */
    private static final int COLOR = 0xFF40FF40;
    /**
     * Highest block and sky light packed together, so the text looks the same in the dark.
     */
    private static final int FULL_BRIGHT = 0xF000F0;

    private final class_327 textRenderer;

    public ScreenRenderer(class_5614.class_5615 ctx) {
        this.textRenderer = ctx.method_32143();
    }

    /** The lines shown for a telemetry unit, or the notice when none is in range. */
    static List<String> lines(TelemetryBlocks.TelemetryEntity t) {
        List<String> out = new ArrayList<>();
        // Null stands for no unit in range.
        if (t == null) {
            out.add("No telemetry");
            return out;
        }
        // An empty name shows as "-", so the first line is never blank.
        out.add(t.name.isEmpty() ? "-" : t.name);
        out.add(String.format(Locale.ROOT, "Health %.1f / %.1f", t.health, t.maxHealth));
        // -1 means no reading (not a player), so the line is left out.
        if (t.oxygen >= 0) out.add("Oxygen " + t.oxygen);
        out.add(t.x + ", " + t.y + ", " + t.z);
        out.add(t.dimension);
        // Shown last, after the readings.
        if (!t.found) out.add("Signal lost");
        return out;
    }

    @Override
    public void method_3569(TelemetryBlocks.ScreenEntity screen, float tickDelta, class_4587 matrices, class_4597 consumers, int light, int overlay) {
        // A state without FACING falls back to north, the block's default.
        class_2350 facing = screen.method_11010().method_28498(TelemetryBlocks.ScreenBlock.FACING)
                ? screen.method_11010().method_11654(TelemetryBlocks.ScreenBlock.FACING) : class_2350.field_11043;
        List<String> lines = lines(screen.source());

        // Paired with the pop at the end, so these transforms do not reach other renderers.
        matrices.method_22903();
        // Turn about the block centre so local +Z points out of the FACING face, then step just
        // past that face so the text is not hidden inside the block.
        matrices.method_46416(0.5F, 0.5F, 0.5F);
        matrices.method_22907(class_7833.field_40716.rotationDegrees(-facing.method_10144()));
        // Half a block reaches the face. The extra 0.001 keeps the text from flickering into the
        // face itself.
        matrices.method_46416(0.0F, 0.0F, 0.501F);
        // Text is laid out y-down in font units.
        matrices.method_22905(SCALE, -SCALE, SCALE);
        // Lines are 10 units apart and centred on the face: 6 lines start at -30, with the last at
        // 20.
        float top = -lines.size() * 10 / 2.0F;
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            // Each line is centred on its own width.
            float x = -this.textRenderer.method_1727(line) / 2.0F;
            this.textRenderer.method_27521(line, x, top + i * 10, COLOR, false,
                    matrices.method_23760().method_23761(), consumers, class_327.class_6415.field_33993, 0, FULL_BRIGHT);
        }
        matrices.method_22909();
    }
}
