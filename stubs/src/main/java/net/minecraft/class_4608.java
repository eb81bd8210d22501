// Stand-in for Minecraft's OverlayTexture (intermediary class_4608): packed overlay coordinates.
package net.minecraft;

public class class_4608 {
    /** DEFAULT_UV: u 0, v 10 (no hurt tint, no white flash) */
    public static final int field_21444 = method_23625(0, 10);

    /** packUv */
    public static int method_23625(int u, int v) {
        return u | v << 16;
    }

    /** getU: whiteness 0..1 to 0..15 */
    public static int method_23210(float whiteness) {
        return (int) (whiteness * 15.0F);
    }

    /** getV: 3 when hurt, else 10 */
    public static int method_23212(boolean hurt) {
        return hurt ? 3 : 10;
    }
}
