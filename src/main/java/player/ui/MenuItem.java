/*
 * Plain data row for ListCanvas: label text, an optional icon drawn left of the label, and a more
 * flag that draws an arrow at the right edge.
 */
package player.ui;

import javax.microedition.lcdui.Image;

public class MenuItem
{
	public String text="";
	public Image icon=null;
	public boolean more=false;
		
	public MenuItem(String s, Image is)
	{
		text=s;
		icon=is;
	};
		
	public MenuItem(String s)
	{
		text=s;
	};
	
	public MenuItem(String s, boolean more)
	{
		text=s;
		this.more=more;
	};
};
