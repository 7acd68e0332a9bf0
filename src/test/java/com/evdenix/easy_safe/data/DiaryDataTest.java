/*
 * Checks that appendCoordinates adds a line with a timestamp, the dimension and coordinates to one
 * decimal, so 12.34 shows as 12.3 and 64 as 64.0.
 */
package com.evdenix.easy_safe.data;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class DiaryDataTest {
	@Test
	void appendCoordinatesAddsDimensionAndPosition() {
		DiaryData diary = new DiaryData(DiaryData.DiaryType.COORDS, "Bases:");
		diary.appendCoordinates(12.34, 64, -7.5, "minecraft:overworld");
		assertTrue(diary.getContent().matches(
			"Bases:\n\\[\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d] minecraft:overworld: X=12\\.3, Y=64\\.0, Z=-7\\.5"),
			diary.getContent());
	}
}
