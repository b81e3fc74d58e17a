/*
 * Menu item with an on/off flag whose icon follows that flag. getImage returns the check-on or
 * check-off image, so ListCanvas shows the state when it paints. switchChecked flips the flag in
 * place.
 */
package player.ui;

import javax.microedition.lcdui.Image;

import player.resources.ImageManager;

public class CheckedMenuItem extends MenuItem
{
	private boolean checked = false;
	
	public CheckedMenuItem(String s, Image is)
	{
		super(s,is);
	}
	
	public CheckedMenuItem(String s)
	{
		super (s);
	}
	
	public CheckedMenuItem(String s, boolean ch)
	{
		super (s);
		checked = ch;
	}
	
	public boolean isChecked()
	{
		return checked;
	}
	
	public void setChecked(boolean c)
	{
		checked = c;
	}
	
	public void switchChecked()
	{
		checked = !checked;
	}
	
	public Image getImage()
	{
		if (checked)
			return ImageManager.checkON;
		else
			return ImageManager.checkOFF;
	}
}
