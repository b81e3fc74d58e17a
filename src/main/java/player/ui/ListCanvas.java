/*
 * Full-screen scrolling list of MenuItems used by the menu screens, framed by a title bar and a
 * soft-key bar. nowPos is the selected index and shiftItems is the first visible index. The cursor
 * methods wrap at both ends and move shiftItems so that nowPos stays within the itemsPerScreen+1
 * drawn rows. setItems resets both to zero and recomputes the scrollbar. keyPressed turns keys
 * into actions through KeyManager. UP and DOWN move the cursor, and other actions go to
 * OverCanvas. Subclasses override handleKeyEvents and pass unhandled actions up.
 */
package player.ui;

import javax.microedition.lcdui.Graphics;

import player.KeyManager;
import player.PlayManager;
import player.resources.ImageManager;
import player.resources.ResourceManager;
import player.resources.StringManager;

public class ListCanvas extends OverCanvas
{
	private String title=null;
	/**
	 * Package-visible, so subclasses read the list and nowPos directly to act on the selected row.
	 */
	MenuItem[] items=null;
	
	private String leftCommand=null;
	private String rightCommand=null;
	
	/**
	 * Holds the offset of the last drawn row, one less than the number of rows that fit.
	 */
	private int itemsPerScreen=-1;
	private int itemPixelsShift=1;
	
	private int nextMenuTextW=ImageManager.moreImage.getWidth();   

	private static final String cutSymbol=" ...";
	private int cutW=ResourceManager.textFont.stringWidth(cutSymbol);  

	
	private int shiftItems=0;
	int nowPos=0;
	boolean hasScrollbar=false;
	private int scrollBarH=0;
	private int windowSize=100;
	
	public ListCanvas(String title)
	{
		this.title=title;
		
		setFullScreenMode(true);
		
		init();
	};
	
	public void setTitle(String title)
	{
		this.title=title;
	};
	
	public void setItems(MenuItem[] items)
	{
		this.items=items;
		shiftItems=0;
		nowPos=0;
		if (items!=null)
			initScrollBar();
		repaint();
	};
	
	public void setLeftCommand(String s)
	{
		this.leftCommand=s;
	};
	
	public void setRightCommand(String s)
	{
		this.rightCommand=s;
	};
	
	/**
	 * Tries shorter and shorter prefixes, starting two characters short, and returns the first one
	 * that fits with " ..." appended. If no prefix of one or more characters fits, the text comes
	 * back uncut.
	 */
	private String cutString(String in, int winW)
	{
		int textW=ResourceManager.textFont.stringWidth(in);
		if (textW>winW)
		{
			for (int i=in.length()-2;i>0;i--)
			{
				String prefix=in.substring(0,i);
				if (ResourceManager.textFont.stringWidth(prefix) + cutW <= winW)
					return prefix+cutSymbol;
			}
		}
		return in;
	};
	
	/**
	 * Example with a height of 320 and an itemH of 20: windowSize is 286, which is 14 rows, and is
	 * snapped down to 280. itemsPerScreen becomes 13. With a font height of 14, text sits
	 * (20-14)/2+1 = 4 pixels below the top of each row.
	 */
	private void init()
	{
		int H=getHeight();
		windowSize=H-34;
		itemsPerScreen=windowSize/ResourceManager.itemH;
		windowSize=itemsPerScreen*ResourceManager.itemH;
		itemsPerScreen--;
		itemPixelsShift=ResourceManager.textFont.getHeight();
		itemPixelsShift=(ResourceManager.itemH - itemPixelsShift)/2;
		itemPixelsShift++;
	};
	
	private void initScrollBar()
	{
   	    // Thumb height is windowSize times itemsPerScreen/items.length. For example, 280 times
   	    // 13/26 gives 140, and the result is clamped to at least 1 pixel.
   	    if (itemsPerScreen<items.length)
        {
      	    hasScrollbar=true;
      	    
      	    double thumbH;
      	    
      	    thumbH=1-(double)(items.length-itemsPerScreen)/items.length;
      	    
      	    thumbH=windowSize*thumbH;
      	    
      	    scrollBarH=(int)thumbH;
      	    if (scrollBarH<1)
      	    	scrollBarH=1;
        }
   	    else
   	    {
   	    	hasScrollbar=false;
   	    }
	}
	
	protected void paint(Graphics g)
	{
		int W=getWidth();
		int H=getHeight();
				
		g.setColor(ResourceManager.BACKGROUND_COLOR);
		g.fillRect(0, 0, W, H);
		
		//bar 1 top
		g.setColor(ResourceManager.BAR_LINE1_COLOR);
		g.drawLine(0, 0, W, 0);
		g.setColor(ResourceManager.BAR_COLOR);
		g.fillRect(0, 1, W, 13);
		//bar 1 bottom
		g.setColor(ResourceManager.BAR_LINE1_COLOR);
		g.drawLine(0, 14, W, 14);
		g.setColor(ResourceManager.BAR_LINE2_COLOR);
		g.drawLine(0, 15, W, 15);
		
		// player state icon
		if (PlayManager.getPlayerState() == PlayManager.PSTATE_PLAY)
		{
			g.drawImage(ImageManager.playImage,2,2, Graphics.TOP | Graphics.LEFT);
		}
		else if (PlayManager.getPlayerState() == PlayManager.PSTATE_PAUSE)
		{
			g.drawImage(ImageManager.pauseImage,2,2, Graphics.TOP | Graphics.LEFT);
		};
		
		// Header
		if (title!=null && title.length()>0)
		{
			g.setFont(ResourceManager.barFont);
			g.setColor(ResourceManager.TEXT_COLOR);
			g.drawString(title, W/2, 2, Graphics.TOP | Graphics.HCENTER);
		}
		
		int windowW=W;
		if (hasScrollbar)
			windowW=W-5;
				
		//text items
		
		if (items!=null && items.length>0)
		{
			g.setFont(ResourceManager.textFont);
			g.setColor(ResourceManager.TEXT_COLOR);
				
			int up_offset=4;
			// Draws itemsPerScreen+1 rows from shiftItems, stopping at the end of the list.
			for (int i=shiftItems; ( i < items.length ) && ( i-shiftItems <= itemsPerScreen) ; i++)
			{
		
				int y_pos=(i-shiftItems)*ResourceManager.itemH;
				y_pos+=up_offset;
				
				String item=items[i].text;
					
				// The selected row gets a highlight and its own text color, and the normal color
				// is restored after the row is drawn.
				if (nowPos==i)
				{
					g.setColor(ResourceManager.SELECT_BAR_COLOR);
					g.fillRoundRect( 2, 16+y_pos, windowW-4, ResourceManager.itemH, 5, 5 );
					g.setColor(ResourceManager.SELECT_TEXT_COLOR);
				}
				
				int icon_shift=0;
				if (items[i].icon!=null)
				{
					g.drawImage(items[i].icon,5,16+y_pos+itemPixelsShift, Graphics.TOP | Graphics.LEFT);
					icon_shift=items[i].icon.getWidth()+3;
				}
				
				int textW=windowW-icon_shift-5;
				// Rows with a more arrow or a check icon reserve room for it at the right before
				// the text is cut.
				if ((items[i].more)||(items[i] instanceof CheckedMenuItem))
					textW-=nextMenuTextW+5;
				g.drawString(cutString(item, textW), 5+icon_shift, 16+y_pos+itemPixelsShift, Graphics.TOP | Graphics.LEFT);
				
				if (items[i].more)
					g.drawImage(ImageManager.moreImage, W-nextMenuTextW-5, 16+y_pos+itemPixelsShift, Graphics.TOP | Graphics.LEFT);
				
				if (items[i] instanceof CheckedMenuItem)
				{
					g.drawImage(((CheckedMenuItem)items[i]).getImage(), W-nextMenuTextW-5, 16+y_pos+itemPixelsShift, Graphics.TOP | Graphics.LEFT);
				}
				
				if (nowPos==i)
				{
					g.setColor(ResourceManager.TEXT_COLOR);
				}
			}
				
			//draw Scrollbar
			if (hasScrollbar)
			{
				// XOR with 0xFFFFFF gives the inverse of the background color, so the bar
				// contrasts with it.
				g.setColor( ResourceManager.BACKGROUND_COLOR ^ 0xFFFFFF );
				// The thumb moves from the top at the first item to windowSize minus the thumb
				// height at the last.
				double thumbY=(double)nowPos/(items.length-1);
				thumbY=thumbY*(windowSize-scrollBarH);
				int thumbTop=(int)thumbY;
				
				int barX=W-4;
				int barY=16+up_offset;
				//Background
					g.drawLine(barX, barY, barX, barY+windowSize);
				g.fillRect(barX-1, barY+thumbTop, 3, scrollBarH);
			};
		}
		else
		{
			g.drawString(StringManager.EMPTY, W/2, H/2, Graphics.TOP | Graphics.HCENTER);
		}
			
			//bar2 top
			g.setColor(ResourceManager.BAR_LINE1_COLOR);
			g.drawLine(0, H, W, H);
			g.setColor(ResourceManager.BAR_COLOR);
			g.fillRect(0, H-13, W, H-1);
			//bar2 bottom
			g.setColor(ResourceManager.BAR_LINE1_COLOR);
			g.drawLine(0, H-14, W, H-14);
			g.setColor(ResourceManager.BAR_LINE2_COLOR);
			g.drawLine(0, H-15, W, H-15);
			
			g.setFont(ResourceManager.barFont);
			g.setColor(ResourceManager.TEXT_COLOR);
			if (leftCommand!=null && leftCommand.length()>0)
				g.drawString(leftCommand, W/4, H-11, Graphics.TOP | Graphics.HCENTER);
			
			if (rightCommand!=null && rightCommand.length()>0)
				g.drawString(rightCommand, W/2+W/4, H-11, Graphics.TOP | Graphics.HCENTER);
	};
	
	public void moveCursorUp()
	{
		// Requires items to be set. Moving above the first row wraps to the last and scrolls so
		// that row is at the bottom. For example, with 20 items and itemsPerScreen 13, shiftItems
		// becomes 6.
		nowPos--;
		if (nowPos<0)
		{
			nowPos=items.length-1;
			shiftItems=items.length-1-itemsPerScreen;
			if (shiftItems<0)
				shiftItems=0;
		}
		else if (nowPos<shiftItems)
		{		  
			shiftItems = nowPos;
		};
		
		repaint();
	};
	
	public void moveCursorDown()
	{
		// Moving past the last row wraps to the top. Otherwise the view scrolls by one only when
		// the cursor passes the last drawn row.
		nowPos++;
	    if (nowPos > items.length-1)
	    {
	       nowPos=0;
	       shiftItems=0;
	    }
	    else if (nowPos > shiftItems + itemsPerScreen)
	    {
	       shiftItems++;
	    };
	    
	    repaint();
	};
	
	public void setCursorPos(int pos)
	{
		if (items!=null)
		{
			// An out-of-range position keeps the current cursor, but the list is still repainted.
			if (pos>-1 && pos<items.length)
			{
				nowPos=pos;
				
				if (hasScrollbar)
				{
					// Centers the row and clamps it to the list ends. For example, with 30 items,
					// itemsPerScreen 13 and pos 20, the result is 20-6 = 14, within the maximum of
					// 16. Without a scrollbar, shiftItems stays as it is.
					shiftItems = nowPos - itemsPerScreen/2;
					if (shiftItems < 0)
						shiftItems = 0;
					else
						if (shiftItems > items.length-1-itemsPerScreen)
							shiftItems = items.length-1-itemsPerScreen;
				}
			};
			repaint();
		}
	};
	
	protected void keyPressed(int keycode)
	{
		int action=KeyManager.getAction(keycode,getGameAction(keycode), getKeyName(keycode));
		handleKeyEvents(keycode, action);
	};
	
	public void handleKeyEvents(int keycode, int action)
	{
		if (action==KeyManager.UP)
		{
			moveCursorUp();
		}
		else   	if (action==KeyManager.DOWN)
		{
		    moveCursorDown();
		}
		else   	
		{
			super.handleKeyEvents(keycode, action);
		}
	};
};
