/*
 * Full-screen keyboard lock that stays up until # is held. selfHide is off, so no timer hides it,
 * and keyPressed ignores every key, so nothing reaches the screen below.
 */
package player.ui;

import javax.microedition.lcdui.Graphics;

import player.resources.ResourceManager;
import player.resources.StringManager;

public class LockerWindow extends AppearWindow
{
	public LockerWindow()
	{
		selfHide=false;
		setFullScreenMode(true);
		// Square box with a 20-pixel side margin, centered vertically by (height - width)/2. Both
		// size arguments are the width minus 40.
		setRegion(20, 20+(getHeight()-getWidth())/2, getWidth()-40, getWidth()-40);
	};	
	
	public void show()
	{
		super.show();
	};
	
	public void hide()
	{
		super.hide();
	};
	
	protected void paint(Graphics g)
	{
		super.paint(g);
		
		g.setFont(ResourceManager.textFont);
		g.setColor(ResourceManager.TEXT_COLOR);
		g.drawString(StringManager.KEYBOARD_LOCKED, getWidth()/2, getHeight()/2-10, Graphics.TOP | Graphics.HCENTER);
	};
	
	protected void keyPressed(int keyCode)
	{
	};
	
	// holding # unlocks the keyboard
	protected void keyRepeated(int keyCode)
	{
	    if (keyCode==KEY_POUND)
	    	hide();
	};
};
