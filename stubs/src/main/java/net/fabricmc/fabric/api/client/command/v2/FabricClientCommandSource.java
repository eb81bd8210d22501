// Stand-in for Fabric API's FabricClientCommandSource: the source of a client command (feedback goes to the client player's messages).
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.class_2561;

public interface FabricClientCommandSource {
    void sendFeedback(class_2561 message);

    void sendError(class_2561 message);
}
