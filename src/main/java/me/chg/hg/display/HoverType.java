/*
 * Hover-event kinds, each holding the lower-case string returned by getTypeString.
 */
package me.chg.hg.display;

public enum HoverType
{	
	SHOW_TEXT("show_text"), 
	SHOW_ITEM("show_item"), 
	SHOW_ACHIEVEMENT("show_achievement");
	
	private final String type;
	
	private HoverType(String type) { this.type = type; }
	
	public final String getTypeString() { return type; }
}
