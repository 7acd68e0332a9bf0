// Stand-in for Minecraft's Formatting (class_124): the chat colours the mod uses.
package net.minecraft;

public enum class_124 {
	field_1054, // YELLOW
	field_1060, // GREEN
	field_1065, // GOLD
	field_1068, // WHITE
	field_1075, // AQUA
	field_1080 // GRAY
}
