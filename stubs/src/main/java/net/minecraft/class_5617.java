// Stand-in for Minecraft's EntityRendererFactory (intermediary class_5617): builds an entity renderer from the renderer context.
package net.minecraft;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
    /** create */
    class_897<T> method_32139(class_5618 ctx);

    // Stand-in for EntityRendererFactory.Context (intermediary class_5617.class_5618): the model loader and the block/item renderers.
    class class_5618 {
        private final class_5599 modelLoader;
        private final class_776 blockRenderManager;
        private final class_918 itemRenderer;

        public class_5618(class_5599 modelLoader, class_776 blockRenderManager, class_918 itemRenderer) {
            this.modelLoader = modelLoader;
            this.blockRenderManager = blockRenderManager;
            this.itemRenderer = itemRenderer;
        }

        /** getPart: a freshly baked part for the layer */
        public class_630 method_32167(class_5601 layer) {
            return modelLoader.method_32072(layer);
        }

        /** getModelLoader */
        public class_5599 method_32170() {
            return modelLoader;
        }

        /** getBlockRenderManager */
        public class_776 method_43337() {
            return blockRenderManager;
        }

        /** getItemRenderer */
        public class_918 method_32168() {
            return itemRenderer;
        }
    }
}
