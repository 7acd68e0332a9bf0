/*
 * Stores each diary as a pretty-printed JSON file in a folder relative to the working directory,
 * one file per diary name. Every method builds its path through diaryPath, so a name maps to
 * exactly one file, and listDiaries reverses that by stripping the extension.
 */
package com.evdenix.easy_safe.util;

import com.evdenix.easy_safe.data.DiaryData;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class DiaryFileManager {
	// The mod's own folder in the game directory, one JSON file a diary
	private static final Path DIARY_DIR = Path.of("easy_safe_diaries");
	private static final String EXTENSION = ".json";
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

	private static Path diaryPath(String filename) {
		return DIARY_DIR.resolve(filename + EXTENSION);
	}

	public static DiaryData loadDiary(String filename) throws IOException {
		Path path = diaryPath(filename);
		if (!Files.exists(path)) {
			// A missing file gives null rather than an exception, and Gson also gives null for an
			// empty file, but text that is not valid JSON throws from fromJson.
			return null;
		}
		try (Reader reader = Files.newBufferedReader(path)) {
			return GSON.fromJson(reader, DiaryData.class);
		}
	}

	public static void saveDiary(String filename, DiaryData data) throws IOException {
		// Creates the folder on the first save; newBufferedWriter then truncates and overwrites
		// any file of that name.
		Files.createDirectories(DIARY_DIR);
		try (Writer writer = Files.newBufferedWriter(diaryPath(filename))) {
			GSON.toJson(data, writer);
		}
	}

	public static boolean diaryExists(String filename) {
		return Files.exists(diaryPath(filename));
	}

	public static void deleteDiary(String filename) throws IOException {
		Files.delete(diaryPath(filename));
	}

	public static void renameDiary(String oldName, String newName) throws IOException {
		// Without options, Files.move throws if newName is already taken or oldName is missing.
		Files.move(diaryPath(oldName), diaryPath(newName));
	}

	public static List<String> listDiaries() throws IOException {
		if (!Files.isDirectory(DIARY_DIR)) {
			// With no folder yet, no diary has been saved, so this gives an empty list where
			// Files.list would throw.
			return List.of();
		}
		try (Stream<Path> files = Files.list(DIARY_DIR)) {
			// Keeps only .json names and strips the extension, so "trip.json" becomes "trip"; the
			// sort uses String order, which puts uppercase before lowercase.
			return files.map(file -> file.getFileName().toString())
				.filter(name -> name.endsWith(EXTENSION))
				.map(name -> name.substring(0, name.length() - EXTENSION.length()))
				.sorted()
				.collect(Collectors.toList());
		}
	}
}
