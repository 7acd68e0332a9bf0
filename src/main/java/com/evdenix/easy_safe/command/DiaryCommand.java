/*
 * Builds the client-side /diary command tree and routes each of its eight subcommands to a private
 * handler. Each handler loads, checks, saves, deletes or renames diaries through DiaryFileManager
 * and reports back to the player with sendFeedback or sendError. All persistent state lives in the
 * files DiaryFileManager manages, and the handlers share no fields. Every handler except showHelp
 * wraps its work in a try/catch. It returns Command.SINGLE_SUCCESS when it completes and 0 when it
 * rejects the input or hits an exception, so a file problem becomes a chat error instead of
 * propagating into the dispatcher.
 */
package com.evdenix.easy_safe.command;

import com.evdenix.easy_safe.data.DiaryData;
import com.evdenix.easy_safe.util.DiaryFileManager;
import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.List;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_124;
import net.minecraft.class_2561;

public class DiaryCommand {

	/**
	 * Only the leaf nodes carry executes, so a subcommand runs only once all its arguments are
	 * present. For example, "/diary write notes" stops at the filename node and is rejected by
	 * Brigadier as incomplete. StringArgumentType.string() takes one word or a quoted string, so a
	 * filename with spaces must be quoted. The write data uses greedyString, which consumes the
	 * rest of the input, so it has to stay the last argument.
	 */
	public static void register(CommandDispatcher<FabricClientCommandSource> dispatcher) {
		dispatcher.register(
			ClientCommandManager.literal("diary")
				.then(ClientCommandManager.literal("write")
					.then(ClientCommandManager.argument("filename", StringArgumentType.string())
						.then(ClientCommandManager.argument("data", StringArgumentType.greedyString())
							.executes(ctx -> writeDiary(ctx, 
								StringArgumentType.getString(ctx, "filename"),
								StringArgumentType.getString(ctx, "data")))
						)
					)
				)
				.then(ClientCommandManager.literal("open")
					.then(ClientCommandManager.argument("filename", StringArgumentType.string())
						.executes(ctx -> openDiary(ctx, 
							StringArgumentType.getString(ctx, "filename")))
					)
				)
				.then(ClientCommandManager.literal("create")
					.then(ClientCommandManager.argument("filename", StringArgumentType.string())
						.then(ClientCommandManager.argument("type", StringArgumentType.string())
							.executes(ctx -> createDiary(ctx, 
								StringArgumentType.getString(ctx, "filename"),
								StringArgumentType.getString(ctx, "type")))
						)
					)
				)
				.then(ClientCommandManager.literal("delete")
					.then(ClientCommandManager.argument("filename", StringArgumentType.string())
						.executes(ctx -> deleteDiary(ctx, 
							StringArgumentType.getString(ctx, "filename")))
					)
				)
				.then(ClientCommandManager.literal("rename")
					.then(ClientCommandManager.argument("oldname", StringArgumentType.string())
						.then(ClientCommandManager.argument("newname", StringArgumentType.string())
							.executes(ctx -> renameDiary(ctx, 
								StringArgumentType.getString(ctx, "oldname"),
								StringArgumentType.getString(ctx, "newname")))
						)
					)
				)
				.then(ClientCommandManager.literal("list")
					.executes(ctx -> listDiaries(ctx))
				)
				.then(ClientCommandManager.literal("clear")
					.then(ClientCommandManager.argument("filename", StringArgumentType.string())
						.executes(ctx -> clearDiary(ctx, 
							StringArgumentType.getString(ctx, "filename")))
					)
				)
				.then(ClientCommandManager.literal("help")
					.executes(ctx -> showHelp(ctx))
				)
		);
	}

	/**
	 * Works as an upsert: an existing diary keeps its type and gets new content, while a missing
	 * one is created as NOTES. Either way the diary is saved under the same filename.
	 */
	private static int writeDiary(CommandContext<FabricClientCommandSource> ctx, String filename, String data) {
		try {
			DiaryData diaryData = DiaryFileManager.loadDiary(filename);
			// A null from loadDiary is the only signal this handler uses to decide that the diary
			// does not exist yet.
			if (diaryData == null) {
				// Create new diary with default type if it doesn't exist
				diaryData = new DiaryData(DiaryData.DiaryType.NOTES, data);
			} else {
				// Replaces the whole stored content rather than appending, so earlier entries are
				// lost. For example, writing "b" to a diary holding "a" leaves just "b".
				diaryData.setContent(data);
			}
			DiaryFileManager.saveDiary(filename, diaryData);
			ctx.getSource().sendFeedback(
				class_2561.method_43470("Successfully wrote to diary: " + filename)
					.method_27692(class_124.field_1060)
			);
			return Command.SINGLE_SUCCESS;
		} catch (Exception e) {
			ctx.getSource().sendError(
				class_2561.method_43470("Failed to write to diary: " + e.getMessage())
			);
			return 0;
		}
	}

	/**
	 * Sends a header, the type, each content line and a footer as separate chat messages. It fails
	 * with 0 if the diary cannot be loaded.
	 */
	private static int openDiary(CommandContext<FabricClientCommandSource> ctx, String filename) {
		try {
			DiaryData diaryData = DiaryFileManager.loadDiary(filename);
			if (diaryData == null) {
				ctx.getSource().sendError(
					class_2561.method_43470("Diary not found: " + filename)
				);
				return 0;
			}

			ctx.getSource().sendFeedback(
				class_2561.method_43470("=== Diary: " + filename + " ===")
					.method_27692(class_124.field_1065)
			);
			ctx.getSource().sendFeedback(
				class_2561.method_43470("Type: " + diaryData.getType().toString())
					.method_27692(class_124.field_1054)
			);
			ctx.getSource().sendFeedback(
				class_2561.method_43470("Content:")
					.method_27692(class_124.field_1075)
			);
			
			// Split content into lines for better display
			String content = diaryData.getContent();
			// An empty diary, such as one emptied by clearDiary, gets a placeholder line instead
			// of no output at all.
			if (content.isEmpty()) {
				ctx.getSource().sendFeedback(
					class_2561.method_43470("(Empty diary)")
						.method_27692(class_124.field_1080)
				);
			} else {
				// String.split drops trailing empty strings. So "a\n\nb" shows three lines
				// including a blank one, while "a\n" shows only "a".
				String[] lines = content.split("\n");
				for (String line : lines) {
					ctx.getSource().sendFeedback(
						class_2561.method_43470(line)
							.method_27692(class_124.field_1068)
					);
				}
			}
			
			ctx.getSource().sendFeedback(
				class_2561.method_43470("=== End of Diary ===")
					.method_27692(class_124.field_1065)
			);
			return Command.SINGLE_SUCCESS;
		} catch (Exception e) {
			ctx.getSource().sendError(
				class_2561.method_43470("Failed to open diary: " + e.getMessage())
			);
			return 0;
		}
	}

	/**
	 * Validates the type before checking for an existing file. An unknown type therefore reports
	 * the type error even when the filename is already taken.
	 */
	private static int createDiary(CommandContext<FabricClientCommandSource> ctx, String filename, String typeStr) {
		try {
			DiaryData.DiaryType type;
			// Lowercasing makes the type case-insensitive, so "Coords" and "COORDS" both map to
			// COORDS.
			switch (typeStr.toLowerCase()) {
				case "notes":
					type = DiaryData.DiaryType.NOTES;
					break;
				case "coords":
					type = DiaryData.DiaryType.COORDS;
					break;
				default:
					ctx.getSource().sendError(
						class_2561.method_43470("Invalid diary type. Use: notes, coords")
					);
					return 0;
			}

			// Refusing an existing name keeps create from overwriting a diary's type and content,
			// which saveDiary would otherwise do.
			if (DiaryFileManager.diaryExists(filename)) {
				ctx.getSource().sendError(
					class_2561.method_43470("Diary already exists: " + filename)
				);
				return 0;
			}

			// The new file starts with the type-specific welcome text from getDefaultContent
			// rather than empty.
			DiaryData diaryData = new DiaryData(type, getDefaultContent(type));
			DiaryFileManager.saveDiary(filename, diaryData);
			ctx.getSource().sendFeedback(
				class_2561.method_43470("Created " + type.toString().toLowerCase() + " diary: " + filename)
					.method_27692(class_124.field_1060)
			);
			return Command.SINGLE_SUCCESS;
		} catch (Exception e) {
			ctx.getSource().sendError(
				class_2561.method_43470("Failed to create diary: " + e.getMessage())
			);
			return 0;
		}
	}

	/**
	 * Checks existence first, so a missing diary gets a "not found" message before
	 * DiaryFileManager.deleteDiary is ever called.
	 */
	private static int deleteDiary(CommandContext<FabricClientCommandSource> ctx, String filename) {
		try {
			if (!DiaryFileManager.diaryExists(filename)) {
				ctx.getSource().sendError(
					class_2561.method_43470("Diary not found: " + filename)
				);
				return 0;
			}

			DiaryFileManager.deleteDiary(filename);
			ctx.getSource().sendFeedback(
				class_2561.method_43470("Deleted diary: " + filename)
					.method_27692(class_124.field_1060)
			);
			return Command.SINGLE_SUCCESS;
		} catch (Exception e) {
			ctx.getSource().sendError(
				class_2561.method_43470("Failed to delete diary: " + e.getMessage())
			);
			return 0;
		}
	}

	/**
	 * Requires that the source exists and the target does not, then delegates the move to
	 * DiaryFileManager.renameDiary.
	 */
	private static int renameDiary(CommandContext<FabricClientCommandSource> ctx, String oldName, String newName) {
		try {
			if (!DiaryFileManager.diaryExists(oldName)) {
				ctx.getSource().sendError(
					class_2561.method_43470("Diary not found: " + oldName)
				);
				return 0;
			}

			// This check keeps a rename from replacing another diary. The check and the rename are
			// separate calls, not one step.
			if (DiaryFileManager.diaryExists(newName)) {
				ctx.getSource().sendError(
					class_2561.method_43470("Diary already exists: " + newName)
				);
				return 0;
			}

			DiaryFileManager.renameDiary(oldName, newName);
			ctx.getSource().sendFeedback(
				class_2561.method_43470("Renamed diary from " + oldName + " to " + newName)
					.method_27692(class_124.field_1060)
			);
			return Command.SINGLE_SUCCESS;
		} catch (Exception e) {
			ctx.getSource().sendError(
				class_2561.method_43470("Failed to rename diary: " + e.getMessage())
			);
			return 0;
		}
	}

	/**
	 * Prints each name from DiaryFileManager.listDiaries in the order it returns them, each
	 * prefixed with "- ".
	 */
	private static int listDiaries(CommandContext<FabricClientCommandSource> ctx) {
		try {
			List<String> diaries = DiaryFileManager.listDiaries();
			if (diaries.isEmpty()) {
				ctx.getSource().sendFeedback(
					class_2561.method_43470("No diaries found.")
						.method_27692(class_124.field_1054)
				);
			} else {
				ctx.getSource().sendFeedback(
					class_2561.method_43470("Available diaries:")
						.method_27692(class_124.field_1060)
				);
				for (String diary : diaries) {
					ctx.getSource().sendFeedback(
						class_2561.method_43470("- " + diary)
							.method_27692(class_124.field_1068)
					);
				}
			}
			// Reports success even when no diaries exist, since an empty list is not treated as an
			// error.
			return Command.SINGLE_SUCCESS;
		} catch (Exception e) {
			ctx.getSource().sendError(
				class_2561.method_43470("Failed to list diaries: " + e.getMessage())
			);
			return 0;
		}
	}

	/**
	 * Unlike writeDiary, this requires an existing diary and never creates one.
	 */
	private static int clearDiary(CommandContext<FabricClientCommandSource> ctx, String filename) {
		try {
			DiaryData diaryData = DiaryFileManager.loadDiary(filename);
			if (diaryData == null) {
				ctx.getSource().sendError(
					class_2561.method_43470("Diary not found: " + filename)
				);
				return 0;
			}

			// Only the content is reset; the loaded type is written back unchanged.
			diaryData.setContent("");
			DiaryFileManager.saveDiary(filename, diaryData);
			ctx.getSource().sendFeedback(
				class_2561.method_43470("Cleared diary: " + filename)
					.method_27692(class_124.field_1060)
			);
			return Command.SINGLE_SUCCESS;
		} catch (Exception e) {
			ctx.getSource().sendError(
				class_2561.method_43470("Failed to clear diary: " + e.getMessage())
			);
			return 0;
		}
	}

	/**
	 * The help lines are fixed text and are not generated from the tree built in register, so they
	 * must be edited by hand whenever a subcommand or argument changes.
	 */
	private static int showHelp(CommandContext<FabricClientCommandSource> ctx) {
		ctx.getSource().sendFeedback(
			class_2561.method_43470("=== Diary Commands ===")
				.method_27692(class_124.field_1065)
		);
		ctx.getSource().sendFeedback(
			class_2561.method_43470("/diary write <filename> <data> - Write data to diary file")
				.method_27692(class_124.field_1068)
		);
		ctx.getSource().sendFeedback(
			class_2561.method_43470("/diary open <filename> - Display diary content in chat")
				.method_27692(class_124.field_1068)
		);
		ctx.getSource().sendFeedback(
			class_2561.method_43470("/diary create <filename> <type> - Create new diary (notes/coords)")
				.method_27692(class_124.field_1068)
		);
		ctx.getSource().sendFeedback(
			class_2561.method_43470("/diary delete <filename> - Delete diary")
				.method_27692(class_124.field_1068)
		);
		ctx.getSource().sendFeedback(
			class_2561.method_43470("/diary rename <old> <new> - Rename diary")
				.method_27692(class_124.field_1068)
		);
		ctx.getSource().sendFeedback(
			class_2561.method_43470("/diary list - List all diaries")
				.method_27692(class_124.field_1068)
		);
		ctx.getSource().sendFeedback(
			class_2561.method_43470("/diary clear <filename> - Clear diary content")
				.method_27692(class_124.field_1068)
		);
		ctx.getSource().sendFeedback(
			class_2561.method_43470("/diary help - Show this help")
				.method_27692(class_124.field_1068)
		);
		return Command.SINGLE_SUCCESS;
	}

	/**
	 * Supplies the starting text for createDiary. The embedded newline makes openDiary show each
	 * welcome message as two chat lines.
	 */
	private static String getDefaultContent(DiaryData.DiaryType type) {
		switch (type) {
			case NOTES:
				return "Welcome to your notes diary!\nStart writing your thoughts here...";
			case COORDS:
				return "Welcome to your coordinates diary!\nUse /diary write to save locations.";
			// createDiary only ever passes NOTES or COORDS, so it never reaches this branch. It
			// matters only if the enum gains another constant.
			default:
				return "";
		}
	}
}
