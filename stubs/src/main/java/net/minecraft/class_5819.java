// Stand-in for Minecraft's Random (intermediary class_5819): a seeded random source over java.util.Random.
package net.minecraft;

public interface class_5819 {
    static class_5819 method_43049(long seed) { return new JavaRandom(seed); }
    /**
     * Seeded from System.nanoTime; Minecraft draws the seed from its own seed generator.
     */
    static class_5819 method_43047() { return new JavaRandom(System.nanoTime()); }

    int method_43054();
    int method_43048(int bound);
    long method_43055();
    boolean method_43056();
    float method_43057();
    double method_43058();
    double method_43059();
    void method_43052(long seed);
    class_5819 method_38420();

    default int method_39332(int min, int max) { return min + method_43048(max - min + 1); }
    default int method_43051(int min, int max) { return min + method_43048(max - min); }

    /** The stand-in's one implementation. */
    final class JavaRandom implements class_5819 {
        private final java.util.Random r;
        public JavaRandom(long seed) { r = new java.util.Random(seed); }
        @Override public int method_43054() { return r.nextInt(); }
        @Override public int method_43048(int bound) { return r.nextInt(bound); }
        @Override public long method_43055() { return r.nextLong(); }
        @Override public boolean method_43056() { return r.nextBoolean(); }
        @Override public float method_43057() { return r.nextFloat(); }
        @Override public double method_43058() { return r.nextDouble(); }
        @Override public double method_43059() { return r.nextGaussian(); }
        @Override public void method_43052(long seed) { r.setSeed(seed); }
        @Override public class_5819 method_38420() { return new JavaRandom(r.nextLong()); }
    }
}
