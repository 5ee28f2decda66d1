// Stand-in for Minecraft 1.20.1's ChatFormatting: the colours and styles the mod uses.
package net.minecraft;

public enum ChatFormatting { GRAY, DARK_GRAY, DARK_RED, RED, GOLD, YELLOW, BOLD, ITALIC }
