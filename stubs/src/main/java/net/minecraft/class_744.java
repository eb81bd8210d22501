// Stand-in for Minecraft's Input (intermediary class_744): the client player's movement input, read from the movement keys each tick.
package net.minecraft;

public class class_744 {
    public float field_3905;
    public float field_3907;
    public boolean field_3910;
    public boolean field_3909;
    public boolean field_3908;
    public boolean field_3906;
    public boolean field_3904;
    public boolean field_3903;

    /** KeyboardInput.tick: movement from the held keys; sneaking slows to 30 %. */
    public void method_3129(class_315 options, boolean slowDown) {
        field_3910 = options.field_1894.method_1434();
        field_3909 = options.field_1881.method_1434();
        field_3908 = options.field_1913.method_1434();
        field_3906 = options.field_1849.method_1434();
        field_3904 = options.field_1903.method_1434();
        field_3903 = options.field_1832.method_1434();
        field_3905 = field_3910 == field_3909 ? 0 : field_3910 ? 1 : -1;
        field_3907 = field_3908 == field_3906 ? 0 : field_3908 ? 1 : -1;
        if (slowDown) {
            field_3905 *= 0.3F;
            field_3907 *= 0.3F;
        }
    }
}
