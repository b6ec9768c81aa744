package me.chg.hg.exceptions;

/**
 * A file that is no MCEdit schematic.
 */
public final class SchematicException extends Exception {
	/**
	 * The message becomes the exception's detail message, returned by getMessage().
	 */
	public SchematicException(String message) {
		super(message);
	}
}
