/*
 * Drives the plugin through the stub server with "name text" lines and compares all printed
 * output. Each test redirects System.out to a buffer and builds a fresh server where only alice is
 * an operator. handle returns the whole buffer, so the first test's expected text includes the
 * output of its earlier lines.
 */
package com.lantavel.simplesc;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainSCTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Bukkit server;

	@Before
	public void start() throws Exception {
		System.setOut(new PrintStream(out, true));
		server = new Bukkit(folder.getRoot(), "alice");
	}

	String handle(String... lines) throws Exception {
		for (String line : lines) {
			server.handle(line);
		}
		return out.toString();
	}

	@Test
	public void staffMessageInTheReloadedFormat() throws Exception {
		handle("alice hi", "bob /ss hello");
		// Rewrites the format between the two handle calls; the expected output shows the new
		// format only after /sc reload.
		Files.writeString(folder.getRoot().toPath().resolve("SimpleSC/config.yml"), "chat-format: '%player> '");
		assertEquals("[CONSOLE] <alice> hi\n[alice] [Staff] bob: hello \n[CONSOLE] [Staff] bob: hello \n"
				+ "[alice] SimpleSC config reloaded.\n[alice] bob> hi \n[CONSOLE] bob> hi \n", handle("alice /sc reload", "bob /ss hi"));
	}

	@Test
	public void toggledChatGoesToStaff() throws Exception {
		assertEquals("[alice] Chat mode set to staff-only.\n[alice] [Staff] alice: a\n[CONSOLE] [Staff] alice: a\n"
				+ "[alice] Chat mode set to global.\n[CONSOLE] <alice> b\n", handle("alice /sc toggle", "alice a", "alice /sc toggle", "alice b"));
	}

	@Test
	public void helpOnlyForStaff() throws Exception {
		// The first 74 characters are exactly these two lines, so any later output is not checked.
		assertEquals("[bob] You do not have permission.\n[alice] SimpleSC v1.0 by sample.author.\n", handle("bob /sc", "alice /sc").substring(0, 74));
	}
}
