// Stand-in for Fabric API's ClientCommandRegistrationCallback: listeners that add commands to the client's command dispatcher.
package net.fabricmc.fabric.api.client.command.v2;

import com.mojang.brigadier.CommandDispatcher;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_7157;

@FunctionalInterface
public interface ClientCommandRegistrationCallback {
    Event<ClientCommandRegistrationCallback> EVENT = Event.createArrayBacked(ClientCommandRegistrationCallback.class, ls -> (dispatcher, access) -> {
        for (ClientCommandRegistrationCallback l : ls) l.register(dispatcher, access);
    });

    void register(CommandDispatcher<FabricClientCommandSource> dispatcher, class_7157 registryAccess);
}
