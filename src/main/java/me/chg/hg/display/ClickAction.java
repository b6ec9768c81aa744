/*
 * A single action whose getTypeString gives the lowercase key run_command.
 */
package me.chg.hg.display;

public enum ClickAction
{
	RUN_COMMAND("run_command");
	
	private final String type;
	
	private ClickAction(String type) { this.type = type; }
	
	public final String getTypeString() { return type; }
}
