/*
 * Pop-up volume indicator whose single volume level is shared by all instances, kept between 0 and
 * 100 by incVolume and decVolume and passed to PlayManager on every change. paint shows an icon
 * over a vertical line, with a marker at the current level.
 */
package player.ui;

import javax.microedition.lcdui.Graphics;

import player.PlayManager;
import player.resources.ImageManager;

public class VolumeWindow extends AppearWindow {
	public static final int volWindowW = 20;
	public static final int volWindowH = 50;
	private static int volume = 50;
	
	
	public VolumeWindow() {
		setFullScreenMode(true);
		int h = getHeight();
		int w = getWidth();
		// topy comes to h - 70, which places the window's top 70 pixels above the bottom edge.
		int topy = (h - 15) - volWindowH - 5;
		int leftx = w - volWindowW - 5;
		setRegion(leftx, topy, volWindowH, volWindowW);				
	}	
	
	protected void paint(Graphics g) {
		super.paint(g);				
		g.drawImage(ImageManager.volumeIcon, 
			x_window + (w_window/2), y_window + 2,
		Graphics.TOP | Graphics.HCENTER);
		
		g.setColor(0);
		int vol_lineH = h_window - ImageManager.volumeIcon.getHeight() - 3;
		
		g.drawLine(x_window + w_window/2, 
			y_window + ImageManager.volumeIcon.getHeight() + 2,
			x_window + w_window/2, 
			y_window + ImageManager.volumeIcon.getHeight() + vol_lineH );

		
		double vol = volume / 100.0;	
		// Measured down from the top of the line: 100 puts the marker at the top, 0 at the bottom,
		// and 50 on a 30-pixel line gives 15.
		int fillY = vol_lineH - (int)(vol * vol_lineH);  
			
		g.fillRoundRect(x_window + w_window/4, 
			y_window + ImageManager.volumeIcon.getHeight() + fillY,
			w_window / 2,	3, 2, 2);	
	}

	public static int getVolume() {
		return volume;
	}

	public static void setVolume(int vol) {
		volume = vol;
		PlayManager.setVolume(volume);
	}
		

	public static void incVolume(int inc) {
		volume = volume + inc;
		if (volume > 100) {
			volume = 100;
		}
		PlayManager.setVolume(volume);		
	}
		

	public static void decVolume(int dec) {
		volume = volume - dec;
		if (volume < 0) {
			volume = 0;
		}		
		PlayManager.setVolume(volume);		

	}
	
}
