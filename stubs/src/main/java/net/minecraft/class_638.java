// Stand-in for Minecraft's ClientWorld (intermediary class_638): the client's view of the server world the player is in — blocks, block entities, entities, time and weather are read from that world; the client player stands in for the server player.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.server.MinecraftServer;

public class class_638 extends class_1937 {
    private final class_3218 server;
    private final class_310 client;

    public class_638(class_310 client, class_3218 server) {
        super(server.method_27983(), true, server.method_31607(), server.method_31605(), server.method_8412());
        this.client = client;
        this.server = server;
    }

    /** Host: the server world this view shows. */
    public class_3218 serverWorld() { return server; }

    /** The client player stands where the server shows its player. */
    private class_1297 view(class_1297 e) {
        class_746 me = client.field_1724;
        return me != null && e == me.serverPlayer() ? me : e;
    }

    // ---- the server world's state ----

    @Override
    public class_2818 method_8497(int cx, int cz) { return server.method_8497(cx, cz); }

    @Override
    public class_2818 loadedChunk(long packedPos) { return server.loadedChunk(packedPos); }

    @Override
    public boolean method_8393(int cx, int cz) { return server.method_8393(cx, cz); }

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

    // ---- entities: the server's, with the client player for the server player ----

    @Override
    public List<class_1297> entityList() {
        List<class_1297> out = new ArrayList<>();
        for (class_1297 e : server.entityList()) out.add(view(e));
        return out;
    }

    @Override
    public class_1297 method_8469(int id) {
        class_1297 e = server.method_8469(id);
        return e == null ? null : view(e);
    }

    @Override
    public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
        List<class_1297> out = new ArrayList<>();
        for (class_1297 e : entityList())
            if (e != except && !e.method_31481() && e.method_5829().method_994(box) && predicate.test(e)) out.add(e);
        return out;
    }

    @Override
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (class_1297 e : entityList()) {
            if (type.isInstance(e) && !e.method_31481() && e.method_5829().method_994(box)) {
                T t = type.cast(e);
                if (predicate.test(t)) out.add(t);
            }
        }
        return out;
    }

    @Override
    public List<class_742> method_18456() {
        List<class_742> out = new ArrayList<>();
        if (client.field_1724 != null && client.field_1724.method_37908() == this) out.add(client.field_1724);
        return out;
    }

    /** Client-side entity additions (e.g. particles-like entities the client spawns) go to the viewed world. */
    @Override
    public boolean method_8649(class_1297 entity) { return server.method_8649(entity); }
}
