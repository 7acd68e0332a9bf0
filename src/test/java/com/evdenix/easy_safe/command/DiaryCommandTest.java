/*
 * Drives the /diary client commands end to end: the client initializer is run, the registration
 * event fills a shared dispatcher, and each test runs command lines through a source that records
 * feedback and errors as plain text. Assertions read the JSON files in the diary folder directly,
 * either decoding one diary or concatenating the whole folder to prove that a rejected command
 * left the disk unchanged. The folder is emptied before each test, so the tests share the working
 * directory but depend on no order.
 */
package com.evdenix.easy_safe.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evdenix.easy_safe.EasySafeClient;
import com.evdenix.easy_safe.data.DiaryData;
import com.google.gson.Gson;
import com.mojang.brigadier.CommandDispatcher;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_2561;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DiaryCommandTest {
	private static final Path DIARIES = Path.of("easy_safe_diaries");
	private static final String NOTES = "Welcome to your notes diary!\nStart writing your thoughts here...";
	/**
	 * Static and filled once in registerCommands, so every test runs against the same command
	 * tree.
	 */
	private static final CommandDispatcher<FabricClientCommandSource> DISPATCHER = new CommandDispatcher<>();

	private final List<String> feedback = new ArrayList<>();
	private final List<String> errors = new ArrayList<>();
	/**
	 * Records each message by its toString text, so assertions compare plain strings.
	 */
	private final FabricClientCommandSource source = new FabricClientCommandSource() {
		@Override
		public void sendFeedback(class_2561 message) {
			feedback.add(message.toString());
		}

		@Override
		public void sendError(class_2561 message) {
			errors.add(message.toString());
		}
	};

	@BeforeAll
	static void registerCommands() {
		new EasySafeClient().onInitializeClient();
		// Fires the event after the initializer, so the dispatcher gets every callback
		// onInitializeClient registered; in the other order it would stay empty.
		ClientCommandRegistrationCallback.EVENT.invoker().register(DISPATCHER, null);
	}

	@BeforeEach
	void emptyDiaries() {
		// listFiles gives null when the folder does not exist yet, as before any save.
		File[] files = DIARIES.toFile().listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}

	private int run(String line) {
		// Only feedback is cleared per command; errors build up over a test so the rejection tests
		// can compare every error in order.
		feedback.clear();
		// The tests expect 1 on success and 0 on a reported failure; a line the dispatcher cannot
		// parse throws instead.
		return DISPATCHER.execute(line, source);
	}

	private static DiaryData saved(String name) throws IOException {
		// Reads the file directly rather than through DiaryFileManager, so the test checks what
		// was actually written.
		return new Gson().fromJson(Files.readString(DIARIES.resolve(name + ".json")), DiaryData.class);
	}

	private static String disk() throws IOException {
		StringBuilder state = new StringBuilder();
		File[] files = DIARIES.toFile().listFiles();
		// Sorted by name so the snapshot does not depend on the order the file system lists
		// entries; callers create a diary first, so the folder exists and files is not null.
		Arrays.sort(files);
		for (File file : files) {
			// Joining name and content means a renamed, added, removed or rewritten file each
			// changes the result.
			state.append(file.getName()).append(Files.readString(file.toPath()));
		}
		return state.toString();
	}

	@Test
	void createMakesNotesAndCoordsDiaries() throws IOException {
		assertEquals(1, run("diary create trip notes"));
		assertEquals(List.of("Created notes diary: trip"), feedback);
		assertEquals(DiaryData.DiaryType.NOTES, saved("trip").getType());
		assertEquals(NOTES, saved("trip").getContent());
		assertEquals(1, run("diary create base COORDS"));
		assertEquals(DiaryData.DiaryType.COORDS, saved("base").getType());
		assertEquals("Welcome to your coordinates diary!\nUse /diary write to save locations.", saved("base").getContent());
	}

	@Test
	void writeReplacesContentOrMakesNotesDiary() throws IOException {
		run("diary create base coords");
		// Everything after the diary name, spaces included, becomes the content, and writing keeps
		// the COORDS type.
		assertEquals(1, run("diary write base spawn at 10 64"));
		assertEquals(List.of("Successfully wrote to diary: base"), feedback);
		assertEquals(DiaryData.DiaryType.COORDS, saved("base").getType());
		assertEquals("spawn at 10 64", saved("base").getContent());
		// Writing to a name that has no file creates it as a notes diary.
		assertEquals(1, run("diary write ideas a castle"));
		assertEquals(DiaryData.DiaryType.NOTES, saved("ideas").getType());
		assertEquals("a castle", saved("ideas").getContent());
	}

	@Test
	void openShowsTypeAndEachLine() {
		run("diary create trip notes");
		assertEquals(1, run("diary open trip"));
		assertEquals(List.of("=== Diary: trip ===", "Type: NOTES", "Content:", "Welcome to your notes diary!",
			"Start writing your thoughts here...", "=== End of Diary ==="), feedback);
		run("diary clear trip");
		run("diary open trip");
		// Index 3 is the line after "Content:", which for an empty diary is a placeholder rather
		// than content lines.
		assertEquals("(Empty diary)", feedback.get(3));
	}

	@Test
	void listNamesDiariesInOrder() {
		assertEquals(1, run("diary list"));
		assertEquals(List.of("No diaries found."), feedback);
		run("diary create trip notes");
		run("diary create base coords");
		run("diary list");
		// base comes before trip even though it was created second, because the listing is sorted
		// by name.
		assertEquals(List.of("Available diaries:", "- base", "- trip"), feedback);
	}

	@Test
	void renameMovesTheDiary() throws IOException {
		run("diary write trip first entry");
		assertEquals(1, run("diary rename trip journey"));
		assertEquals(List.of("Renamed diary from trip to journey"), feedback);
		assertEquals("first entry", saved("journey").getContent());
		assertTrue(Files.notExists(DIARIES.resolve("trip.json")));
	}

	@Test
	void clearEmptiesContentAndKeepsType() throws IOException {
		run("diary create base coords");
		assertEquals(1, run("diary clear base"));
		assertEquals(List.of("Cleared diary: base"), feedback);
		assertEquals("", saved("base").getContent());
		assertEquals(DiaryData.DiaryType.COORDS, saved("base").getType());
	}

	@Test
	void deleteRemovesTheFile() {
		run("diary create trip notes");
		assertEquals(1, run("diary delete trip"));
		assertEquals(List.of("Deleted diary: trip"), feedback);
		assertTrue(Files.notExists(DIARIES.resolve("trip.json")));
	}

	@Test
	void helpListsEverySubcommand() {
		assertEquals(1, run("diary help"));
		// Nine lines, eight of them starting with "/diary ", leaving one header line.
		assertEquals(9, feedback.size());
		assertEquals(8, feedback.stream().filter(line -> line.startsWith("/diary ")).count());
	}

	@Test
	void createRejectsUnknownTypeAndTakenName() throws IOException {
		run("diary create trip notes");
		String before = disk();
		// maps is not a diary type and trip is already taken; both return 0 with an error, and
		// disk() shows neither wrote anything.
		assertEquals(0, run("diary create log maps"));
		assertEquals(0, run("diary create trip coords"));
		assertEquals(List.of("Invalid diary type. Use: notes, coords", "Diary already exists: trip"), errors);
		assertEquals(before, disk());
	}

	@Test
	void openClearDeleteReportMissingDiary() throws IOException {
		run("diary create trip notes");
		String before = disk();
		assertEquals(0, run("diary open ghost"));
		assertEquals(0, run("diary clear ghost"));
		assertEquals(0, run("diary delete ghost"));
		assertEquals(List.of("Diary not found: ghost", "Diary not found: ghost", "Diary not found: ghost"), errors);
		assertEquals(before, disk());
	}

	@Test
	void renameRejectsMissingSourceAndTakenTarget() throws IOException {
		run("diary create trip notes");
		run("diary create base coords");
		String before = disk();
		assertEquals(0, run("diary rename ghost log"));
		assertEquals(0, run("diary rename trip base"));
		assertEquals(List.of("Diary not found: ghost", "Diary already exists: base"), errors);
		assertEquals(before, disk());
	}

	// A file that is not a diary is a failure, not a missing diary
	@Test
	void openReportsUnreadableDiary() throws IOException {
		Files.createDirectories(DIARIES);
		// Invalid JSON makes Gson throw in loading instead of giving null, so open must report a
		// failure rather than "Diary not found".
		Files.writeString(DIARIES.resolve("trip.json"), "{ not json");
		assertEquals(0, run("diary open trip"));
		// Only the prefix is checked because the rest comes from the exception; the second
		// argument shows the whole message if the check fails.
		assertTrue(errors.get(0).startsWith("Failed to open diary: "), errors.get(0));
	}
}
