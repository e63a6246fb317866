/*
 * Casting a MinecraftServer to this interface reads three of its fields and assigns two others
 * through generated accessors, without reflection.
 */
package cyou.rimuru.rimulib.mixin;

import java.util.Map;
import java.util.concurrent.Executor;

import net.minecraft.class_12110;
import net.minecraft.class_1937;
import net.minecraft.class_32;
import net.minecraft.class_3218;
import net.minecraft.class_4565;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Access to the server's level map, executor and storage session, and setters for its
 * command storage and stopwatches.
 */
@Mixin(MinecraftServer.class)
public interface MinecraftServerAccessor {

    /**
     * The getter returns the server's own map reference, so changes made through it act on the
     * server's level map directly.
     */
    @Accessor("field_4589")
    Map<class_5321<class_1937>, class_3218> rimulib$levels();

    @Accessor("field_17200")
    Executor rimulib$executor();

    @Accessor("field_23784")
    class_32.class_5143 rimulib$storage();

    /**
     * These setters only assign the field; nothing else on the server is updated alongside them.
     */
    @Accessor("field_20850")
    void rimulib$setCommandStorage(class_4565 commandStorage);

    @Accessor("field_63649")
    void rimulib$setStopwatches(class_12110 stopwatches);
}
