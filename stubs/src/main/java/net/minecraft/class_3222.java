// Stand-in for Minecraft's ServerPlayerEntity (intermediary class_3222): a joined player on the server: game mode, permission level, respawn point, messages, teleports between worlds.
package net.minecraft;

import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.minecraft.server.MinecraftServer;

/**
 * Holds a joined player's game mode, permission level and respawn point, writes and reads them in
 * NBT, and moves the player within or between worlds. Chat messages are printed and system
 * messages are kept in a list instead of going to a client.
 */
public class class_3222 extends class_1657 {
    private final MinecraftServer server;
    private final int permissionLevel;
    private class_1934 gameMode = class_1934.field_9215;
    public final class_3225 field_13974;
    private class_5321<class_1937> spawnPointDimension = class_1937.field_25179;
    private class_2338 spawnPointPosition;
    float spawnAngle;
    boolean spawnForced;

    public class_3222(MinecraftServer server, class_3218 world, String name) {
        super(world, name);
        this.server = server;
        // The level is read once here, so a later change on the server is not seen, whereas the
        // game asks the server on each call.
        this.permissionLevel = server.getPermissionLevel(name);
        this.field_13974 = new class_3225(this);
    }

    public class_3218 method_51469() {
        return (class_3218) method_37908();
    }

    public int getPermissionLevel() {
        return permissionLevel;
    }

    // ---- game mode ----
    public boolean method_7336(class_1934 mode) {
        // Only the mode and the ability flags change; the game also sends the client a game state
        // change and an abilities update.
        if (mode == gameMode) return false;
        gameMode = mode;
        class_1656 abilities = method_31549();
        abilities.field_7477 = mode == class_1934.field_9220;
        abilities.field_7480 = mode == class_1934.field_9220 || mode == class_1934.field_9219;
        abilities.field_7478 = abilities.field_7477 || mode == class_1934.field_9219;
        if (!abilities.field_7478) abilities.field_7479 = false;
        if (mode == class_1934.field_9219) abilities.field_7479 = true;
        return true;
    }

    @Override
    public boolean method_7337() {
        return gameMode == class_1934.field_9220;
    }

    @Override
    public boolean method_7325() {
        return gameMode == class_1934.field_9219;
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10569("playerGameType", gameMode.ordinal());
        if (spawnPointPosition != null) {
            nbt.method_10569("SpawnX", spawnPointPosition.method_10263());
            nbt.method_10569("SpawnY", spawnPointPosition.method_10264());
            nbt.method_10569("SpawnZ", spawnPointPosition.method_10260());
            nbt.method_10556("SpawnForced", spawnForced);
            nbt.method_10548("SpawnAngle", spawnAngle);
            nbt.method_10582("SpawnDimension", spawnPointDimension.method_29177().toString());
        }
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        if (nbt.method_10545("playerGameType")) method_7336(class_1934.values()[nbt.method_10550("playerGameType")]);
        if (nbt.method_10573("SpawnX", 99)) {
            spawnPointPosition = new class_2338(nbt.method_10550("SpawnX"), nbt.method_10550("SpawnY"), nbt.method_10550("SpawnZ"));
            spawnForced = nbt.method_10577("SpawnForced");
            spawnAngle = nbt.method_10583("SpawnAngle");
            spawnPointDimension = class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(nbt.method_10558("SpawnDimension")));
        }
    }

    // ---- messages ----

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        super.method_7353(message, overlay);
        // The message is printed to standard output, where the game sends it to the client as a
        // packet.
        System.out.println((overlay ? "[" + method_5477().getString() + " overlay] " : "[" + method_5477().getString() + "] ") + message.getString());
    }

    /** Command feedback and system messages: kept, not printed (the command source prints feedback). */
    public void method_43496(class_2561 message) {
        messages.add(message);
    }

    // ---- respawn point ----

    public class_2338 method_26280() {
        return spawnPointPosition;
    }

    public class_5321<class_1937> method_26281() {
        return spawnPointDimension;
    }

    public void method_26284(class_5321<class_1937> dimension, class_2338 pos, float angle, boolean forced, boolean sendMessage) {
        if (pos == null) {
            spawnPointPosition = null;
            spawnPointDimension = class_1937.field_25179;
            spawnAngle = 0.0f;
            spawnForced = false;
            return;
        }
        boolean same = pos.equals(spawnPointPosition) && dimension == spawnPointDimension;
        if (sendMessage && !same) method_43496(class_2561.method_43471("block.minecraft.set_spawn"));
        spawnPointPosition = pos;
        spawnPointDimension = dimension;
        spawnAngle = angle;
        spawnForced = forced;
    }

    // ---- teleport ----

    /** Teleports the player itself (no copy is made, unlike other entities). */
    @Override
    public class_1297 method_5731(class_5454 target) {
        method_14251(target.comp_2820(), target.comp_2821().field_1352, target.comp_2821().field_1351, target.comp_2821().field_1350,
                target.comp_2823(), target.comp_2824());
        method_18799(target.comp_2822());
        target.comp_2825().onTransition(this);
        return this;
    }

    /** Moves the player to the position in the given world with no motion, loading the chunks around it; a change of world fires AFTER_PLAYER_CHANGE_WORLD. */
    public void method_14251(class_3218 target, double x, double y, double z, float yaw, float pitch) {
        method_18799(class_243.field_1353);
        class_3218 origin = method_51469();
        if (target == origin) {
            method_5808(x, y, z, yaw, pitch);
            target.loadAround(this);
            return;
        }
        method_5848();
        origin.removePlayer(this);
        setWorldInternal(target);
        method_5808(x, y, z, yaw, pitch);
        target.addPlayer(this);
        target.loadAround(this);
        ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.invoker().afterChangeWorld(this, origin, target);
    }
}
