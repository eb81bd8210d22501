// Stand-in for Minecraft's LookAtCustomerGoal (intermediary class_1390): vanilla goal, kept as a type that never starts.
package net.minecraft;

public class class_1390 extends class_1361 {
    public class_1390(class_3988 merchant) {
        super(merchant, class_1657.class, 8.0F);
    }
}
