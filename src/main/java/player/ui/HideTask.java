/*
 * Timer task that hides its window on a run with no key press since the previous run, then cancels
 * itself. Every run clears the flag.
 */
package player.ui;

import java.util.TimerTask;

public class HideTask extends TimerTask
{
	AppearWindow aw=null;
	
	public HideTask(AppearWindow aw)
	{
		this.aw=aw;
	};
	
	public void run()
	{
		if (aw.isHasKeyPress()==false)
		{
			aw.hide();
	    	this.cancel();
		}
		aw.setHasKeyPress(false);
	};
};
