/*
 * Checked exception carrying only a message, which the final getMessage returns unchanged.
 */
package net.pelrator.worth_updater.utils;

public class WorthUpdaterException extends Exception
{
	private static final long serialVersionUID = 1L;

	public WorthUpdaterException(String string) {
		super(string);
	}
	
    @Override
    public final String getMessage()
    {
        return super.getMessage();
    }
}
