// Stand-in for Fabric API's WorldRenderEvents: listeners called at points of each frame's world render.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;

public final class WorldRenderEvents {
    public static final Event<Last> LAST = Event.createArrayBacked(Last.class, ls -> ctx -> {
        for (Last l : ls) l.onLast(ctx);
    });

    private WorldRenderEvents() {
    }

    @FunctionalInterface
    public interface Last {
        void onLast(WorldRenderContext context);
    }
}
