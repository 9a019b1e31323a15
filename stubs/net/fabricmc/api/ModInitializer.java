// Stand-in de Fabric Loader : point d'entrée « main » d'un mod.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
