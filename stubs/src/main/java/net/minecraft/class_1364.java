// Stand-in for Minecraft's StopFollowingCustomerGoal (intermediary class_1364): vanilla goal, kept as a type that never starts.
package net.minecraft;

public class class_1364 extends class_1352 {
    private final class_3988 merchant;

    public class_1364(class_3988 merchant) {
        this.merchant = merchant;
    }
}
