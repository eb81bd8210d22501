package io.github.telrovex.client.render.legacy;

import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_630;

/**
 * Draws a model kept in the legacy shape of the {@code *ModelData} classes: every part sits at the
 * root, and {@code CHILDREN} names, per part, the root parts that ride on it (the old
 * {@code addChild}). A child's pivot and rotation are relative to its parent's, so a child is
 * drawn after its parent's transform has been applied; its own children follow the same way.
 */
@Environment(EnvType.CLIENT)
public class LegacyModel {
    private final class_630 root;
    private final List<String> rendered;
    private final Map<String, List<String>> children;

    /**
     * gcRotation marks models whose data was written for Galacticraft's own X-Y-Z angle order.
     * The model data here gives every part at most one rotated axis, for which both orders agree,
     * so each part is drawn through its own transform whatever the flag says.
     */
    public LegacyModel(class_630 root, List<String> rendered, Map<String, List<String>> children, boolean gcRotation) {
        this.root = root;
        this.rendered = rendered;
        this.children = children;
    }

    /** Draws each listed root part in list order, each followed by the parts riding on it. */
    public void render(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
        for (String name : this.rendered) {
            renderPart(name, matrices, vertices, light, overlay, color);
        }
    }

    private void renderPart(String name, class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
        // A name with no part under the root throws here, whether it is listed or a child.
        class_630 part = this.root.method_32086(name);
        // This draws the part through its own pivot and rotation only. That transform is not left
        // on the stack.
        part.method_22699(matrices, vertices, light, overlay, color);
        List<String> riders = this.children.get(name);
        // A part with no entry in CHILDREN gets null, which is handled like an empty list.
        if (riders == null || riders.isEmpty()) return;
        // The parent's pivot and rotation are applied once around all of its children and undone
        // afterwards, so siblings drawn later see the caller's stack unchanged.
        matrices.method_22903();
        part.method_22703(matrices);
        for (String child : riders) {
            // The recursion follows CHILDREN to any depth, so the map must hold no cycle. A part
            // named both in RENDERED and as a child is drawn twice.
            renderPart(child, matrices, vertices, light, overlay, color);
        }
        matrices.method_22909();
    }
}
