package com.game;

import shared.console.ui.ConsoleCommands;

// Command set attached to the desktop debug console.
public class DebugCommands extends ConsoleCommands {
}
