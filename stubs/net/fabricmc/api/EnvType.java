// Stand-in de Fabric Loader : le côté, client ou serveur.
package net.fabricmc.api;

public enum EnvType {
    CLIENT,
    SERVER
}
