// Stand-in for the Fabric API's packet sender.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.class_8710;

/** Sends payloads to one connection. */
public interface PacketSender {
    /** Sends a payload. */
    void sendPacket(class_8710 payload);
}
