package me.chg.hg.display;

/**
 * The shared ScoreboardMessage instance: it has no player and no sidebar of its own.
 */
final class DefaultScoreboardMessage extends ScoreboardMessage
{
	DefaultScoreboardMessage()
	{
		super((byte) 0);
	}
	
	/**
	 * Does nothing, since this instance has no sidebar to redraw.
	 */
	@Override
	public void update() { }
}
