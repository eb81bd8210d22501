// Stand-in for Minecraft's ModelPartData (intermediary class_5610): a part description with cuboids, transform and named children.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

public class class_5610 {
    private final List<class_5606.Cuboid> cuboids;
    private final class_5603 transform;
    private final Map<String, class_5610> children = new LinkedHashMap<>();

    class_5610(List<class_5606.Cuboid> cuboids, class_5603 transform) {
        this.cuboids = cuboids;
        this.transform = transform;
    }

    /** addChild: replaces a child of that name, keeping the old one's children */
    public class_5610 method_32117(String name, class_5606 builder, class_5603 transform) {
        class_5610 data = new class_5610(builder.method_32107(), transform);
        class_5610 old = children.put(name, data);
        if (old != null) data.children.putAll(old.children);
        return data;
    }

    /** getChild */
    public class_5610 method_32116(String name) {
        class_5610 child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    /** createPart: bakes this description into a model part for the given texture size */
    public class_630 method_32112(int textureWidth, int textureHeight) {
        Map<String, class_630> baked = new LinkedHashMap<>();
        children.forEach((name, child) -> baked.put(name, child.method_32112(textureWidth, textureHeight)));
        List<class_630.class_628> boxes = cuboids.stream()
                .map(c -> new class_630.class_628(c, textureWidth, textureHeight)).toList();
        class_630 part = new class_630(boxes, baked);
        part.method_33425(transform);
        return part;
    }
}
