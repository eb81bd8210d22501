// Stand-in for Minecraft's ClientWorld (intermediary class_638): the client's view of the server world the player is in — blocks, time and weather are read from that world; block entities and the entities near the player are client copies kept in step with the server's, as the game's chunk, block-entity and entity-tracker packets keep them; the client player is one of its entities.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.minecraft.server.MinecraftServer;

public class class_638 extends class_1937 {
    private final class_3218 server;
    private final class_310 client;
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    private final List<class_2622> updates = new ArrayList<>();
    /** Server entity to its client copy. */
    private final Map<class_1297, class_1297> copies = new IdentityHashMap<>();

    public class_638(class_310 client, class_3218 server) {
        super(server.method_27983(), true, server.method_31607(), server.method_31605(), server.method_8412());
        this.client = client;
        this.server = server;
        server.clientView = this;
    }

    /** Host: the server world this view shows. */
    public class_3218 serverWorld() { return server; }

    // ---- the server world's state ----

    @Override
    public class_2818 method_8497(int cx, int cz) { return server.method_8497(cx, cz); }

    @Override
    public class_2818 loadedChunk(long packedPos) { return server.loadedChunk(packedPos); }

    @Override
    public boolean method_8393(int cx, int cz) { return server.method_8393(cx, cz); }

    /**
     * Properties come live from the server world; Minecraft's ClientWorld keeps its own, set from
     * packets.
     */
    @Override
    public class_5217 method_8401() { return server.method_8401(); }

    @Override
    public long method_8510() { return server.method_8510(); }

    @Override
    public long method_8532() { return server.method_8532(); }

    @Override
    public boolean method_8419() { return server.method_8419(); }

    @Override
    public boolean method_8546() { return server.method_8546(); }

    public class_2338 method_43126() { return server.method_43126(); }

    @Override
    public class_1928 method_8450() { return server.method_8450(); }

    /** A client world has no server. */
    @Override
    public MinecraftServer method_8503() { return null; }

    @Override
    public class_1863 method_8433() { return server.method_8433(); }

    @Override
    public class_5455 method_30349() { return server.method_30349(); }

    @Override
    public class_1267 method_8407() { return server.method_8407(); }

    // ---- block entities: client copies, built from their initial chunk data, then their update packets ----

    @Override
    public class_2586 method_8321(class_2338 pos) { return blockEntities.get(pos); }

    @Override
    public void method_8438(class_2586 be) {
        class_2586 old = blockEntities.put(be.method_11016(), be);
        if (old != null && old != be) old.method_11012();
        be.method_31662(this);
        be.method_10996();
    }

    @Override
    public void method_8544(class_2338 pos) {
        class_2586 be = blockEntities.remove(pos);
        if (be != null) be.method_11012();
    }

    /** Host: the block-entity copies, for the world render. */
    public Collection<class_2586> blockEntities() { return blockEntities.values(); }

    /** Host: a block-entity update packet from the server for a copy held here, applied on the next sync. */
    void receive(class_2622 packet) {
        // Kept until the next sync, unlike Minecraft, which applies the update when the packet
        // arrives.
        if (blockEntities.containsKey(packet.method_11293())) updates.add(packet);
    }

    /** Host: brings the copies in step with the server world around the viewer (the client's own player on the server), as the game's packets do. */
    public void syncFromServer(class_3222 viewer) {
        syncBlockEntities(viewer);
        syncEntities(viewer);
    }

    /** Block entities of the loaded chunks within the view distance: a copy from the type and the initial chunk data for each new one, update packets applied, copies of those gone removed. */
    private void syncBlockEntities(class_3222 viewer) {
        Map<class_2338, class_2586> near = new HashMap<>();
        int cx = viewer.method_31477() >> 4, cz = viewer.method_31479() >> 4, r = PlayerLookup.TRACKING_CHUNKS;
        for (int x = cx - r; x <= cx + r; x++) {
            for (int z = cz - r; z <= cz + r; z++) {
                class_2818 chunk = server.loadedChunk(class_1923.method_8331(x, z));
                if (chunk != null) near.putAll(chunk.blockEntities);
            }
        }
        for (Iterator<class_2586> it = blockEntities.values().iterator(); it.hasNext(); ) {
            class_2586 copy = it.next();
            class_2586 source = near.get(copy.method_11016());
            if (source == null || source.method_11017() != copy.method_11017()) {
                it.remove();
                copy.method_11012();
            }
        }
        for (class_2586 source : near.values()) {
            class_2586 copy = blockEntities.get(source.method_11016());
            if (copy == null) {
                copy = source.method_11017().method_11032(source.method_11016(), source.method_11010());
                if (copy == null) continue;
                method_8438(copy);
                copy.method_58690(source.method_16887(method_30349()), method_30349());
            }
            copy.method_31664(source.method_11010());
        }
        for (class_2622 packet : updates) {
            class_2586 copy = blockEntities.get(packet.method_11293());
            if (copy != null && copy.method_11017() == packet.method_11291()) copy.method_58690(packet.method_11290(), method_30349());
        }
        updates.clear();
    }

    // ---- entities: client copies of the server's entities the viewer tracks, and the client player ----

    /** Entities within the view distance: spawned from their type with the server's id and UUID, then position, rotation, velocity, tracked data, name, health, owner and vehicle each tick; copies of those gone are removed. */
    private void syncEntities(class_3222 viewer) {
        Set<class_1297> near = new LinkedHashSet<>();
        for (class_1297 e : server.entityList()) if (!e.method_31481() && PlayerLookup.tracks(viewer, e)) near.add(e);
        for (Iterator<Map.Entry<class_1297, class_1297>> it = copies.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<class_1297, class_1297> c = it.next();
            class_1297 copy = c.getValue();
            if (near.contains(c.getKey()) && !copy.method_31481()) continue;
            it.remove();
            copy.method_31472();
            entities.remove(copy);
        }
        for (class_1297 e : near) {
            class_1297 copy = copies.get(e);
            if (copy == null) {
                copy = e.method_5864().method_5883(this);
                if (copy == null) continue;
                copy.method_5838(e.method_5628());
                copy.method_5826(e.method_5667());
                copies.put(e, copy);
                entities.add(copy);
            }
            copy.method_5808(e.method_23317(), e.method_23318(), e.method_23321(), e.method_36454(), e.method_36455());
            copy.method_18799(e.method_18798());
            copy.method_24830(e.method_24828());
            copy.field_6011.copyChanged(e.field_6011);
            copy.method_5665(e.method_5797());
            copy.method_5648(e.method_5767());
            if (copy instanceof class_1309 living) living.method_6033(((class_1309) e).method_6032());
        }
        for (Map.Entry<class_1297, class_1297> c : copies.entrySet()) {
            if (c.getKey() instanceof class_1676 projectile) {
                class_1297 owner = resolve(projectile.method_24921());
                if (((class_1676) c.getValue()).method_24921() != owner) ((class_1676) c.getValue()).method_7432(owner);
            }
            ride(c.getValue(), resolve(c.getKey().method_5854()));
        }
        if (client.field_1724 != null) ride(client.field_1724, resolve(viewer.method_5854()));
    }

    /** The client copy of a server entity (by its id, the client player for the viewer), or null. */
    private class_1297 resolve(class_1297 serverEntity) {
        return serverEntity == null ? null : method_8469(serverEntity.method_5628());
    }

    private static void ride(class_1297 entity, class_1297 vehicle) {
        if (entity.method_5854() == vehicle) return;
        if (vehicle == null) entity.method_5848();
        else entity.method_5873(vehicle, true);
    }

    /** Host: the client player joins this world's entities. */
    public void addPlayer(class_746 player) { entities.add(player); }

    /** Host: one client tick of the entities (isClient true), passengers through their vehicles. */
    public void tickEntities() { tickBlockEntitiesAndEntities(); }

    /** Host: the client leaves this world: its copies go. */
    @Override
    public void close() {
        if (server.clientView == this) server.clientView = null;
        for (class_2586 be : blockEntities.values()) be.method_11012();
        blockEntities.clear();
        for (class_1297 copy : copies.values()) copy.method_31472();
        copies.clear();
    }

    @Override
    public List<class_742> method_18456() {
        // Only the client player; Minecraft's ClientWorld lists every player it holds, other
        // players too.
        List<class_742> out = new ArrayList<>();
        if (client.field_1724 != null && client.field_1724.method_37908() == this) out.add(client.field_1724);
        return out;
    }

    /** A client world spawns no entity of its own: its entities come from the server. */
    @Override
    public boolean method_8649(class_1297 entity) { return false; }
}
