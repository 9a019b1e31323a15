// Stand-in de Minecraft : le compteur de ticks du rendu.
package net.minecraft;

@FunctionalInterface
public interface class_9779 {
    /** La fraction de tick écoulée depuis le dernier tick. */
    float method_60637(boolean ignoreFreeze);
}
