/*
 * Callback that receives the full path of a file picked in the file browser.
 */
package player.ui;

public interface CallbackFileBrowser {
	void fileSelected(String filename);
}
