// Stand-in for the game's Options.
package net.minecraft.client;

public class Options {
    public boolean hideGui;
}
