/*
 * Fills a rectangle row by row in a colour that darkens downward.
 */
package player.ui;

import javax.microedition.lcdui.Graphics;

//Draws a ScrollBar.
public class ScrollBar {
	public static void doScroll(Graphics g,int x_pos,int y_pos,int height,int width) {
		int r_color =0xbc;
		int g_color=0xd7;int b_color=0xf3;
		for (int i=0;i<height;i++) {
			g.setColor(r_color,g_color,b_color);
			g.drawLine(x_pos,y_pos+i,  x_pos+width,y_pos+i);
			// Each row subtracts its own index, so darkening speeds up: after rows 0 to 3 each
			// channel has dropped by 6; once any channel goes negative, the remaining rows draw
			// black.
			r_color -= i;
			g_color -= i;
			b_color -= i;
			if ((r_color < 0) || (g_color < 0) || (b_color < 0)) {
				r_color = g_color = b_color = 0;		
			}	
		}	
	}


}
