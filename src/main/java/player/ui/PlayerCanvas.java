/*
 * Registers itself with the file list on construction; fileSelected then plays the named file and
 * refreshes the screen, and paint draws nothing.
 */
package player.ui;

import javax.microedition.lcdui.Graphics;

import player.DisplayManager;
import player.PlayManager;
import player.TangoPlayer;

public class PlayerCanvas extends OverCanvas implements CallbackFileBrowser {
	public PlayerCanvas() {
		DisplayManager.getFileList().setFile_callback(this);
	}
	protected void paint(Graphics g) {
	}
	
	public void fileSelected(String filename) {
    	PlayManager.playSong(filename);
    	TangoPlayer.refresh();
	}
}
