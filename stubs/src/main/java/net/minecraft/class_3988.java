// Stand-in for Minecraft's MerchantEntity (intermediary class_3988): trade offers filled on first use, the trading customer.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public abstract class class_3988 extends class_1296 {
    @Nullable private class_1916 offers;
    @Nullable private class_1657 customer;

    protected class_3988(class_1299<? extends class_3988> type, class_1937 world) {
        super(type, world);
    }

    protected abstract void method_7237();

    protected abstract void method_18008(class_1914 offer);

    public class_1916 method_8264() {
        if (offers == null) {
            offers = new class_1916();
            this.method_7237();
        }
        return offers;
    }

    public void method_8259(@Nullable class_1657 customer) {
        this.customer = customer;
    }

    public boolean method_18009() {
        return customer != null;
    }

    // Opening the merchant screen needs the vanilla merchant screen handler, which the stand-in lacks; the customer stays set.
    public void method_17449(class_1657 player, class_2561 name, int levelProgress) {
        method_8259(player);
    }

    public boolean method_19270() {
        return false;
    }

    public class_3414 method_18010() {
        return class_3417.field_14815;
    }

    protected class_3414 method_18012(boolean sold) {
        return sold ? class_3417.field_14815 : class_3417.field_15008;
    }

    @Override
    public void method_5650(class_1297.class_5529 reason) {
        super.method_5650(reason);
        customer = null;
    }
}
