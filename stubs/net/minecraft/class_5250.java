// Stand-in for Minecraft's MutableText (class_5250); toString() gives the text as the chat shows it.
package net.minecraft;

public class class_5250 implements class_2561 {
	private final String string;

	class_5250(String string) {
		this.string = string;
	}

	/** Formats the text; the console the stand-in prints to shows no colours. */
	public class_5250 method_27692(class_124 formatting) {
		return this;
	}

	@Override
	public String toString() {
		return string;
	}
}
