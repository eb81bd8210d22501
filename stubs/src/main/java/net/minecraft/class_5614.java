// Stand-in for Minecraft's BlockEntityRendererFactory (intermediary class_5614): builds a block-entity renderer from its context.
package net.minecraft;

@FunctionalInterface
public interface class_5614<T extends class_2586> {
    /** create */
    class_827<T> method_32143(class_5615 ctx);

    // Stand-in for BlockEntityRendererFactory.Context (intermediary class_5614.class_5615): gives model parts by layer and the text renderer.
    class class_5615 {
        private final class_5599 modelLoader;
        private final class_327 textRenderer;

        public class_5615(class_5599 modelLoader, class_327 textRenderer) {
            this.modelLoader = modelLoader;
            this.textRenderer = textRenderer;
        }

        /** getTextRenderer */
        public class_327 method_32143() {
            return textRenderer;
        }

        /** getLayerModelPart */
        public class_630 method_32140(class_5601 layer) {
            return modelLoader.method_32072(layer);
        }
    }
}
