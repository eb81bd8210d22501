// Stand-in for Minecraft's PlayerEntity (intermediary class_1657): inventory, abilities, game mode, food, messages, screens.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;

public abstract class class_1657 extends class_1309 {
    static {
        // The player's default attributes, as the game's DefaultAttributeRegistry holds them.
        FabricDefaultAttributeRegistry.register(class_1299.field_6097, class_1309.method_26827()
                .method_26868(class_5134.field_23719, 0.1).method_26868(class_5134.field_23721, 1.0));
    }

    private final class_1661 inventory = new class_1661(this);
    private final class_1656 abilities = new class_1656();
    private final class_1702 hungerManager = new class_1702();
    private final class_1796 itemCooldownManager = new class_1796();
    private final String name;
    /** Messages sent to this player (chat and overlay), oldest first. */
    public final List<class_2561> messages = new ArrayList<>();
    /** The open screen handler, or null while no screen is open. */
    public class_1703 field_7512;
    /** The opening data of the open screen (from an ExtendedScreenHandlerFactory, as the client receives it). */
    public Object screenOpeningData;
    /** The title of the open screen (the factory's display name, as the client receives it). */
    public class_2561 screenTitle;
    private int screenHandlerSyncId;
    /** Total experience points gathered. */
    public int field_7495;

    protected class_1657(class_1937 world, String name) {
        super(class_1299.field_6097, world);
        this.name = name;
        // The UUID comes from the name, as the game's offline profile: the same after a respawn and a restart.
        method_5826(java.util.UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    }

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1656 method_31549() {
        return abilities;
    }

    /** Creative and spectator players (abilities.invulnerable) take only damage that bypasses invulnerability, as in the game. */
    @Override
    public boolean method_5679(class_1282 source) {
        // Unlike Minecraft, the drowning, fall, fire and freeze damage game rules are not checked.
        return super.method_5679(source) || abilities.field_7480
                && !source.method_49708(class_8111.field_44869) && !source.method_49708(class_8111.OUT_OF_WORLD);
    }

    /** A player who may fly takes no fall damage, as in the game. */
    @Override
    public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 damageSource) {
        if (abilities.field_7478) return false;
        return super.method_5747(fallDistance, damageMultiplier, damageSource);
    }

    public class_1702 method_7344() {
        return hungerManager;
    }

    public class_1796 method_7357() {
        return itemCooldownManager;
    }

    public abstract boolean method_7337();

    public abstract boolean method_7325();

    /** Whether this is the client's own player; a server-side player never is. */
    public boolean method_7340() {
        return false;
    }

    public boolean method_7332(boolean ignoreHunger) {
        return abilities.field_7480 || ignoreHunger || hungerManager.method_7587();
    }

    public boolean method_7256(class_1657 other) {
        // Always true here; Minecraft refuses when both players share a team without friendly
        // fire.
        return true;
    }

    /** Sneaking: the player wants to get off (used by vehicles' interaction). */
    public boolean method_21823() {
        return method_5715();
    }

    /** Whether the player dismounts this tick; riding logic asks it each tick. */
    protected boolean method_21825() {
        return method_5715();
    }

    /** Sends the abilities to the client; the client reads the server player's abilities, so nothing is to be sent. */
    public void method_7355() {
    }

    public void method_7255(int experience) {
        // Only the total is kept; Minecraft also updates level and progress, and clamps the sum at
        // Integer.MAX_VALUE.
        field_7495 = Math.max(0, field_7495 + experience);
    }

    /** Sends a chat message (overlay=false) or an action-bar message (overlay=true). */
    public void method_7353(class_2561 message, boolean overlay) {
        messages.add(message);
    }

    /** Stops riding when the player dismounts (sneaks), as the riding tick does in the game. */
    @Override
    public void method_5842() {
        if (!method_37908().field_9236 && method_21825() && method_5765()) {
            method_5848();
            method_5660(false);
            return;
        }
        super.method_5842();
    }

    @Override
    public void method_5773() {
        super.method_5773();
        itemCooldownManager.method_7903();
        class_1937 world = method_37908();
        // An open screen whose handler can no longer be used (out of reach, its entity gone) closes, as in the game.
        if (!world.field_9236 && field_7512 != null && !field_7512.method_7597(this)) method_7346();
        if (!world.field_9236) hungerManager.update(this);
        if (!world.field_9236 && !method_7325() && !method_31481()) {
            // Touching entities: item pickup and the like (onPlayerCollision).
            class_238 reach = method_5829().method_1009(1.0, 0.5, 1.0);
            for (class_1297 other : world.method_8335(this, reach)) {
                if (!other.method_31481()) other.method_5694(this);
            }
        }
    }

    // ---- NBT: inventory (each stack with its Slot), selected slot, food ----

    @Override
    public void method_5652(class_2487 nbt) {
        // Abilities, level, score and ender chest are not saved here, unlike Minecraft.
        super.method_5652(nbt);
        class_2499 list = new class_2499();
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            if (stack.method_7960()) continue;
            class_2487 entry = (class_2487) stack.method_57358(null);
            // Raw inventory index; Minecraft saves armor as slots 100 to 103 and the offhand as
            // 150.
            entry.method_10567("Slot", (byte) i);
            list.add(entry);
        }
        nbt.method_10566("Inventory", list);
        nbt.method_10569("SelectedItemSlot", inventory.field_7545);
        hungerManager.method_7582(nbt);
        nbt.method_10569("XpTotal", field_7495);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        inventory.method_5448();
        class_2499 list = nbt.method_10554("Inventory", 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 entry = list.method_10602(i);
            inventory.method_5447(entry.method_10571("Slot") & 255, class_1799.method_57359(null, entry));
        }
        inventory.field_7545 = nbt.method_10550("SelectedItemSlot");
        hungerManager.method_7584(nbt);
        field_7495 = nbt.method_10550("XpTotal");
    }

    // ---- screens ----

    public OptionalInt method_17355(class_3908 factory) {
        if (factory == null) return OptionalInt.empty();
        if (field_7512 != null) method_7346();
        screenHandlerSyncId = screenHandlerSyncId % 100 + 1;
        class_1703 handler = factory.createMenu(screenHandlerSyncId, inventory, this);
        if (handler == null) return OptionalInt.empty();
        screenOpeningData = null;
        screenTitle = factory.method_5476();
        if (factory instanceof ExtendedScreenHandlerFactory<?> ext && this instanceof class_3222 sp) {
            Object data = ext.getScreenOpeningData(sp);
            // What the client would receive: the data through the screen type's packet codec.
            screenOpeningData = handler.method_17358() instanceof ExtendedScreenHandlerType<?, ?> type
                    ? type.transmit(data, method_56673()) : data;
        }
        field_7512 = handler;
        return OptionalInt.of(screenHandlerSyncId);
    }

    public void method_7346() {
        if (field_7512 != null) {
            class_1703 handler = field_7512;
            field_7512 = null;
            handler.method_7595(this);
        }
        screenOpeningData = null;
    }

    // ---- equipment lives in the inventory: main hand = selected hotbar slot, offhand = 40, armor = 36 (feet) to 39 (head) ----

    private int inventorySlot(class_1304 slot) {
        return switch (slot) {
            case field_6173 -> class_1661.method_7380(inventory.field_7545) ? inventory.field_7545 : -1;
            case field_6171 -> class_1661.OFF_HAND_SLOT;
            case field_6166 -> class_1661.MAIN_SIZE;
            case field_6172 -> class_1661.MAIN_SIZE + 1;
            case field_6174 -> class_1661.MAIN_SIZE + 2;
            case field_6169 -> class_1661.MAIN_SIZE + 3;
            default -> -1;
        };
    }

    @Override
    public class_1799 method_6118(class_1304 slot) {
        if (inventory == null) return class_1799.field_8037; // asked while the entity is still being constructed
        int i = inventorySlot(slot);
        return i < 0 ? class_1799.field_8037 : inventory.method_5438(i);
    }

    @Override
    public void method_5673(class_1304 slot, class_1799 stack) {
        if (inventory == null) return;
        int i = inventorySlot(slot);
        if (i >= 0) inventory.method_5447(i, stack);
    }

    /** Right click on an entity: the entity's interact, then the held item's useOnEntity for living targets. */
    public class_1269 method_7287(class_1297 entity, class_1268 hand) {
        // Unlike Minecraft, a spectator does not open the screen of the entity clicked.
        if (method_7325()) return class_1269.field_5811;
        class_1799 stack = method_5998(hand);
        class_1799 copy = stack.method_7972();
        class_1269 result = entity.method_5688(this, hand);
        if (result != class_1269.field_5811 && result != class_1269.field_5814) {
            if (method_7337() && stack == method_5998(hand) && stack.method_7947() < copy.method_7947()) stack.method_7939(copy.method_7947());
            return result;
        }
        if (!stack.method_7960() && entity instanceof class_1309 living) {
            if (method_7337()) stack = copy;
            class_1269 r = stack.method_7909().method_7847(stack, this, living, hand);
            if (r != class_1269.field_5811 && r != class_1269.field_5814) {
                if (stack.method_7960() && !method_7337()) method_6122(hand, class_1799.field_8037);
                return r;
            }
        }
        return class_1269.field_5811;
    }

    // ---- items ----

    /** Puts the stack into the inventory; returns false (the stack keeps the rest) when it did not all fit. */
    public boolean method_7270(class_1799 stack) {
        return inventory.method_7394(stack);
    }

    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        return method_7329(stack, false, retainOwnership);
    }

    /** Drops the stack as an item entity at eye height (throwRandomly scatters it around the player). */
    public class_1542 method_7329(class_1799 stack, boolean throwRandomly, boolean retainOwnership) {
        if (stack.method_7960()) return null;
        class_1937 world = method_37908();
        class_1542 entity = new class_1542(world, method_23317(), method_23320() - 0.3, method_23321(), stack);
        // retainOwnership is ignored; Minecraft records the player as the thrower.
        entity.method_6982(40);
        if (throwRandomly) {
            float speed = method_59922().method_43057() * 0.5f;
            float angle = method_59922().method_43057() * (float) (Math.PI * 2);
            entity.method_18800(-Math.sin(angle) * speed, 0.2, Math.cos(angle) * speed);
        } else {
            double yaw = Math.toRadians(method_36454());
            double pitch = Math.toRadians(method_36455());
            entity.method_18800(-Math.sin(yaw) * Math.cos(pitch) * 0.3, -Math.sin(pitch) * 0.3 + 0.1, Math.cos(yaw) * Math.cos(pitch) * 0.3);
        }
        if (!world.field_9236) world.method_8649(entity);
        return entity;
    }
}
