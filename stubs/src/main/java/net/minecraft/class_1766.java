// Stand-in for Minecraft's MiningToolItem (intermediary class_1766), the base of the axe, hoe, pickaxe and shovel: mining tool of a material; mining damages it by one.
package net.minecraft;

public class class_1766 extends class_1792 {
    private final class_1832 material;

    public class_1766(class_1832 material, class_1792.class_1793 settings) {
        // There is no tool component here, so there is no mining speed or correct-tool rule.
        super(settings.maxDamage == 0 ? settings.method_7895(material.method_8025()) : settings);
        this.material = material;
    }

    /** Attack modifiers: the material's damage plus the base (the player's own 1 is added by the game), and the speed offset. */
    public static class_9285 method_57346(class_1832 material, float attackDamage, float attackSpeed) {
        return new class_9285(attackDamage + material.method_8028(), attackSpeed);
    }

    @Override
    public boolean method_7879(class_1799 stack, class_1937 world, class_2680 state, class_2338 pos, class_1309 miner) {
        if (!world.field_9236 && state.method_26214(world, pos) != 0.0f) {
            stack.method_7970(1, miner, class_1304.field_6173);
        }
        return true;
    }
}
