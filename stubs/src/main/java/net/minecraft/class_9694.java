// Stand-in for Minecraft's CraftingRecipeInput (intermediary class_9694): a crafting grid trimmed to its filled bounding box.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a crafting grid cut to the smallest rectangle around its non-empty stacks, counting them
 * once at construction so the emptiness check is a field read.
 */
public final class class_9694 implements class_9695 {
    private final int width;
    private final int height;
    private final List<class_1799> stacks;
    private final int stackCount;

    private class_9694(int width, int height, List<class_1799> stacks) {
        this.width = width;
        this.height = height;
        this.stacks = stacks;
        int n = 0;
        for (class_1799 s : stacks) if (!s.method_7960()) n++;
        this.stackCount = n;
    }

    /** Builds the input from a row-major width x height grid, cut down to the rows and columns that hold items. */
    public static class_9694 method_59986(int width, int height, List<class_1799> stacks) {
        int minX = width, minY = height, maxX = -1, maxY = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (stacks.get(x + y * width).method_7960()) continue;
                minX = Math.min(minX, x);
                minY = Math.min(minY, y);
                maxX = Math.max(maxX, x);
                maxY = Math.max(maxY, y);
            }
        }
        if (maxX < 0) return new class_9694(0, 0, List.of());
        int w = maxX - minX + 1, h = maxY - minY + 1;
        List<class_1799> trimmed = new ArrayList<>(w * h);
        for (int y = minY; y <= maxY; y++) {
            for (int x = minX; x <= maxX; x++) trimmed.add(stacks.get(x + y * width));
        }
        return new class_9694(w, h, trimmed);
    }

    public class_1799 method_59985(int x, int y) {
        return stacks.get(x + y * width);
    }

    @Override
    public class_1799 method_59984(int slot) {
        return stacks.get(slot);
    }

    @Override
    public int method_59983() {
        return stacks.size();
    }

    @Override
    public boolean method_59987() {
        return stackCount == 0;
    }

    public int method_59991() {
        return width;
    }

    public int method_59992() {
        return height;
    }

    public int method_59990() {
        return stackCount;
    }

    public List<class_1799> method_59989() {
        return stacks;
    }
}
