/*
 * Loading screen with a progress bar, held as one static instance created by the first setParams
 * or progress call. progress adds to the current count and setParams stores both values; each ends
 * in a repaint. The first paint tiles a background image across the width and fixes the bar
 * geometry in static fields that later paints reuse. Each paint then draws the frame, as many body
 * tiles as the current share fills, the right cap once full, and any splash text above the bar.
 */
package player.ui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import player.resources.ImageManager;
import player.resources.ResourceManager;

public class SplashScreen extends Canvas {
	private static SplashScreen scr = null;
	
	private static int max_pos = 100;

	// Current Position
	private static int curr_pos = 1;
		
	private static int progbarX = 10;
	
	private static int progbarY = 10;
	
	private static int progbarW = 100;
	
	private static int progbarH = 10;

	private static int bodyW = 2;	
		
	public static Image backImage = null;
	
	private String splashText;
	
	private Font textFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, 
		Font.SIZE_SMALL); 
	
	public static void progress(int howMuch) {
		curr_pos += howMuch;
		setParams(curr_pos, max_pos);
	}
	
	public static void setParams(int curr_pos, int max) {
		SplashScreen.max_pos = max;
		SplashScreen.curr_pos = curr_pos;		
		
		if (scr == null) {		
			scr = new SplashScreen();
			scr.setFullScreenMode(true);
		}
		System.out.println("curr_pos = "+curr_pos+" max = "+max);		
		scr.repaint();
	}
	
	public static SplashScreen getScr() {
		return scr;
	}

	public String getSplashText() {
		return splashText;
	}


	public void setSplashText(String splashText) {
		this.splashText = splashText;
		repaint();
	}

	protected void paint(Graphics g) {
		
		// backImage is static and never reset here, so this layout runs once, using the clip size
		// of the first paint.
		if (backImage == null) {
			backImage = Image.createImage(g.getClipWidth(), 
					ImageManager.splashBackground.getHeight());
			Graphics backGraphics = backImage.getGraphics();
				
			int w = ImageManager.splashBackground.getWidth();
			for (int i = 0; i < backImage.getWidth(); i += w) {			
				backGraphics.drawImage(ImageManager.splashBackground, i, 0, 
						Graphics.TOP | Graphics.LEFT);
			}
			progbarY = g.getClipHeight()/2;
			// Places the bar three quarters of the way down: a clip height of 200 gives 100, then
			// 150.
			progbarY += progbarY/2;
			progbarW = g.getClipWidth() - (progbarX * 2);
			progbarH = ImageManager.progBarBody.getHeight();
			bodyW = ImageManager.progBarBody.getWidth();
			
			progbarX += ImageManager.progBarLeft.getWidth();
			progbarW -= ImageManager.progBarRight.getWidth()*2;
		}

		g.setColor(ResourceManager.BACKGROUND_COLOR);
		g.fillRect(0, 0, getWidth(), getHeight());		
		g.drawImage(backImage, g.getClipX(), g.getClipY(), 
				Graphics.TOP | Graphics.LEFT);	

	
		// Paint the progress bar
		g.setColor(0x555555);
		g.fillRoundRect(progbarX - (progbarH/2), progbarY, progbarW + progbarH, 
			progbarH - 1, progbarH, progbarH);
		
		
		g.setColor(0xffffff);
		g.drawRoundRect(progbarX - (progbarH/2), progbarY, progbarW + progbarH, 
				progbarH - 1, progbarH, progbarH);
		
		g.drawImage(ImageManager.progBarLeft, 
			progbarX-ImageManager.progBarLeft.getWidth(), progbarY, 
			Graphics.TOP | Graphics.LEFT);	
		
		double ratio = (double)curr_pos / max_pos;
		int how_much_body = (int)(progbarW * ratio);

		if (how_much_body > progbarW) {
			how_much_body = progbarW;
		}
		// Converts pixels to whole body tiles: progbarW 150, bodyW 4 and 50 of 100 give 75 pixels,
		// so 18 tiles; with a positive count and a max of 0 the ratio is infinite and the cap
		// above holds it at progbarW.
		how_much_body = how_much_body/bodyW;
		
		for (int i = 0; i < how_much_body; i++) {
			g.drawImage(ImageManager.progBarBody, progbarX + (i * bodyW), 
				progbarY, Graphics.TOP | Graphics.LEFT);	
		}
			
		// True only when the capped fill reaches the full tile count, 37 in the example above.
		if (how_much_body == progbarW/bodyW) {
			g.drawImage(ImageManager.progBarRight, 
				progbarX + progbarW, progbarY, 
				Graphics.TOP | Graphics.LEFT);			

		}
		
		if ((splashText != null) && (splashText.length() > 0)) {
			g.setFont(textFont);
			g.drawString(splashText, backImage.getWidth()/2, 
				progbarY - textFont.getHeight(), Graphics.BASELINE | Graphics.HCENTER);
			
		}
		
		
	}
}
