/*
 * Checked exception that the Area constructor throws when its two locations are not in the same
 * world.
 */
package net.pelrator.worth_updater.utils;

public class AreaException extends Exception
{
	private static final long serialVersionUID = 1L;

	public AreaException(String string) {
		super(string);
	}
	
    @Override
    public final String getMessage()
    {
        return super.getMessage();
    }
}
