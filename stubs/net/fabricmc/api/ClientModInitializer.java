// Stand-in de Fabric Loader : point d'entrée « client » d'un mod.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
