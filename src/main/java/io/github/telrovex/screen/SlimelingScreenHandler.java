/*
 * Runs the slimeling inventory screen: one cargo slot and 27 storage slots that work only while
 * the cargo item sits in the first slot, then the player's inventory and hotbar. With an entity it
 * wraps the entity's own inventory. The Data constructor looks the entity up by id in the player's
 * world, and an unknown id falls back to a blank 28-slot inventory.
 */
package io.github.telrovex.screen;

import io.github.telrovex.entity.mob.SlimelingEntity;
import io.github.telrovex.registry.GCItems;
import io.github.telrovex.registry.GCScreenHandlers;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

import org.jetbrains.annotations.Nullable;

public class SlimelingScreenHandler extends class_1703 {
    public record Data(int entityId, boolean fed) {
        /**
         * Encodes the entity id and then the fed flag, each with its own codec, and decodes them
         * back into Data in the same order.
         */
        public static final class_9139<class_9129, Data> CODEC =
                class_9139.method_56435(
                        class_9135.field_48550, Data::entityId,
                        class_9135.field_48547, Data::fed,
                        Data::new);
    }

    public final @Nullable SlimelingEntity slimeling;
    public final boolean fed;
    private final class_1263 inventory;

    public SlimelingScreenHandler(int syncId, class_1661 playerInventory, Data data) {
        this(syncId, playerInventory, lookup(playerInventory.field_7546, data.entityId()), data.fed());
    }

    public SlimelingScreenHandler(int syncId, class_1661 playerInventory, @Nullable SlimelingEntity slimeling, boolean fed) {
        super(GCScreenHandlers.SLIMELING, syncId);
        this.slimeling = slimeling;
        this.fed = fed;
        // The fallback holds 28 stacks, matching the cargo slot plus 27 storage slots.
        this.inventory = slimeling != null ? slimeling.inventory : new class_1277(28);

        this.method_7621(new class_1735(this.inventory, 0, 8, 102) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return stack.method_31574(GCItems.SLIMELING_CARGO);
            }

            @Override
            public int method_7675() {
                return 1;
            }
        });

        // Storage slots only work while a cargo item sits in slot 0
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Covers inventory indices 1 to 27, which are also the handler slot indices here.
                this.method_7621(new class_1735(this.inventory, 1 + col + row * 9, 8 + col * 18, 126 + row * 18) {
                    @Override
                    public boolean method_7682() {
                        return SlimelingScreenHandler.this.inventory.method_5438(0).method_31574(GCItems.SLIMELING_CARGO);
                    }

                    @Override
                    public boolean method_7680(class_1799 stack) {
                        // Insertion is refused exactly when the slot is disabled.
                        return this.method_7682();
                    }
                });
            }
        }

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // The player inventory takes handler indices 28 to 54; the hotbar takes 55 to 63.
                this.method_7621(new class_1735(playerInventory, col + row * 9 + 9, 8 + col * 18, 192 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            this.method_7621(new class_1735(playerInventory, col, 8 + col * 18, 250));
        }
    }

    private static @Nullable SlimelingEntity lookup(class_1657 player, int id) {
        return player.method_37908().method_8469(id) instanceof SlimelingEntity s ? s : null;
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        class_1735 slot = this.field_7761.get(index);
        if (!slot.method_7681()) return class_1799.field_8037;
        class_1799 stack = slot.method_7677();
        class_1799 copy = stack.method_7972();

        if (index < 28) {
            // Cargo and storage slots move into the player inventory, hotbar first.
            if (!this.method_7616(stack, 28, this.field_7761.size(), true)) return class_1799.field_8037;
        } else if (stack.method_31574(GCItems.SLIMELING_CARGO) && !this.field_7761.get(0).method_7681()) {
            this.field_7761.get(0).method_53512(stack.method_7971(1));
        } else if (this.field_7761.get(1).method_7682() && this.method_7616(stack, 1, 28, false)) {
        } else {
            return class_1799.field_8037;
        }

        if (stack.method_7960()) slot.method_53512(class_1799.field_8037);
        else slot.method_7668();
        return copy;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // With no entity the screen stays usable. Otherwise the entity must be alive and within 8
        // blocks, since 64 is the squared distance.
        return this.slimeling == null || this.slimeling.method_5805() && this.slimeling.method_5858(player) < 64.0;
    }
}
