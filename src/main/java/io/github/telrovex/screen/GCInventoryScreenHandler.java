/*
 * Builds the player's GC inventory menu: eleven single-item gear slots read from and written to
 * the player's GCPlayerData, four armour slots, then the 27 main slots and 9 hotbar slots. Menu
 * indices follow that order (gear 0 to 10, armour 11 to 14, player 15 to 50), and quick-move
 * relies on it to tell gear and armour from the rest.
 */
package io.github.telrovex.screen;

import com.mojang.datafixers.util.Pair;

import io.github.telrovex.oxygen.GCPlayerData;
import io.github.telrovex.registry.GCScreenHandlers;

import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1723;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2960;

/**
 * The Galacticraft inventory: the gear slots backed by {@link GCPlayerData},
 * the vanilla armour slots, and the player's main inventory and hotbar.
 */
public class GCInventoryScreenHandler extends class_1703 {
	/**
	 * Screen x, y per gear slot. Row i is data slot i and is also filtered by GCPlayerData.Slot
	 * constant i, so adding a row needs a matching Slot constant.
	 */
	public static final int[][] GC_SLOT_POS = {
			{125, 26}, {125, 44}, {116, 62}, {134, 62},
			{143, 26},
			{107, 26},
			{79, 8}, {79, 26}, {79, 44}, {79, 62},
			{125, 8},
	};

	private final GCPlayerData data;

	public GCInventoryScreenHandler(int syncId, class_1661 inv) {
		super(GCScreenHandlers.GC_INVENTORY, syncId);
		class_1657 player = inv.field_7546;
		this.data = GCPlayerData.get(player);
		for (int i = 0; i < GC_SLOT_POS.length; i++) {
			method_7621(new class_1735(data, i, GC_SLOT_POS[i][0], GC_SLOT_POS[i][1]) {
				@Override
				public boolean method_7680(class_1799 stack) {
					return GCPlayerData.Slot.values()[method_34266()].accepts(stack);
				}

				@Override
				public int method_7675() {
					return 1;
				}
			});
		}
		// vanilla armour slots, head to feet
		for (int i = 0; i < 4; i++) {
			final class_1304 eslot = ARMOR[i];
			final class_2960 emptyIcon = EMPTY_ARMOR[i];
			// Player inventory index 39 - i walks the armour range from 39 for the head down to 36
			// for the feet, stacked 18 pixels apart from y 8.
			method_7621(new class_1735(inv, 39 - i, 61, 8 + i * 18) {
				@Override
				public boolean method_7680(class_1799 stack) {
					return eslot == player.method_32326(stack);
				}

				@Override
				public int method_7675() {
					return 1;
				}

				@Override
				public Pair<class_2960, class_2960> method_7679() {
					return Pair.of(class_1723.field_21668, emptyIcon);
				}
			});
		}
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 9; col++) {
				method_7621(new class_1735(inv, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
			}
		}
		for (int col = 0; col < 9; col++) {
			method_7621(new class_1735(inv, col, 8 + col * 18, 142));
		}
	}

	@Override
	public class_1799 method_7601(class_1657 player, int index) {
		class_1735 slot = this.field_7761.get(index);
		if (!slot.method_7681()) {
			return class_1799.field_8037;
		}
		class_1799 stack = slot.method_7677();
		class_1799 copy = stack.method_7972();
		// Eleven gear rows plus four armour slots give 15. Lower indices go to the player slots,
		// filled from the last one backwards; higher ones go the other way.
		int gearEnd = GC_SLOT_POS.length + 4;
		if (index < gearEnd) {
			if (!this.method_7616(stack, gearEnd, this.field_7761.size(), true)) {
				return class_1799.field_8037;
			}
		} else {
			// move one item to the first empty gear or armour slot that accepts it
			boolean moved = false;
			for (int i = 0; i < gearEnd && !moved; i++) {
				class_1735 target = this.field_7761.get(i);
				if (!target.method_7681() && target.method_7680(stack)) {
					// Only one item is split off, since every gear and armour slot holds at most
					// one.
					target.method_53512(stack.method_7971(1));
					moved = true;
				}
			}
			if (!moved) {
				return class_1799.field_8037;
			}
		}
		if (stack.method_7960()) {
			slot.method_53512(class_1799.field_8037);
		} else {
			slot.method_7668();
		}
		return copy;
	}

	@Override
	public boolean method_7597(class_1657 player) {
		return true;
	}

	/**
	 * These arrays are static, so they are set when the class loads, before the constructor that
	 * reads them runs, even though they are declared after it.
	 */
	private static final class_1304[] ARMOR = {
			class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166
	};

	private static final class_2960[] EMPTY_ARMOR = {
			class_1723.field_21669, class_1723.field_21670,
			class_1723.field_21671, class_1723.field_21672
	};
}
