/*
 * Keeps the music library: it scans the roots the PhoneFile API reports for music files and .m3u
 * playlists, caches each song's metadata in a database file, and groups songs by artist or album
 * for display. update drives the flow: getList walks the folders into fileList, loadBase restores
 * cached records and drops those whose files are gone, new files get metadata from an MMAPI Player
 * and a filename parse, and saveBase rewrites the file if anything changed. The file is text made
 * of lines split by ITEMS_DELIMITER and fields ended by DATA_DELIMITER, read through shared cursor
 * fields by nextLine and nextToken. Grouped lists are cached until the next update clears them.
 */
package player.database;

import java.util.Vector;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.MetaDataControl;

import player.ExceptionAlert;
import player.TangoPlayer;
import player.files.PhoneFile;
import player.resources.ResourceManager;
import player.resources.StringManager;
import player.ui.SplashScreen;

public class DatabaseManager 
{
  /**
   * Modes for getDatabaseItem. The two singular modes index into groups built by the matching
   * plural mode, so ARTISTS_SELECT_SONGS must run before ARTIST_SELECT_SONGS, and likewise for
   * albums.
   */
  public static final int ARTISTS_SELECT_SONGS = 1;
  public static final int ALBUMS_SELECT_SONGS = 2;
  public static final int GENRES_SELECT_SONGS = 3;
  public static final int ALL_SONGS = 4;
  public static final int ARTIST_SELECT_SONGS = 5;
  public static final int ALBUM_SELECT_SONGS = 6;
  
  public static final int 	DB_VERSION = 3;
  public static final String DB_HEADER = "DB VER 3";
  /**
   * Two control chars, 0x02 then 0x01, that end each line of the database file; reading matches
   * only the first and skips the second by length.
   */
  private static char[] delim = new char[] {
											 (char)0x02, (char)0x01
		                                  };
  public static final String ITEMS_DELIMITER = new String(delim);
  /**
   * Ends every field of a record, including the last, so a stored value must not contain a NUL or
   * a 0x02 char or the record splits wrongly on load.
   */
  public static final char DATA_DELIMITER = (char)0x00; //\0
  
                        
  private Vector phoneFileNamesVector = null;
  private Vector playListFileNames = null;
  //тут сами данные
  private Vector songItems = null;
  /**
   * Paths found by the current scan; set only during update, where loadBase uses it to drop
   * records for files no longer present.
   */
  private String[] fileList = null;
  
  private DatabaseItem[] artist_list = null;
  /**
   * Parallel to artist_list: element j is the Vector of every song in artist group j.
   */
  private Vector artist_list_lists = null;
  
  private DatabaseItem[] album_list = null;
  private Vector album_list_lists = null;
  
  private DatabaseItem[] genres_list = null;
  
  
  /**
   * Set when a new file is added or a cached record is dropped; update writes the database only
   * when it is true.
   */
  private boolean has_changed = false;
  
  // the current level of the file system
  int fs_level = 0;
  /**
   * Counts the files getPlayerMetaData read successfully; reset at the start of update.
   */
  int no_of_supported_files = 0;

  private static DatabaseManager dbManager = null;
  /**
   * Returns the shared instance, creating one on first use; because the constructor also stores
   * itself, the most recently constructed manager is what later calls get.
   */
  public static DatabaseManager getDbManager() 
  {
    if (dbManager == null) 
    {
      dbManager = new DatabaseManager();
    }
    return dbManager;
  }

  /**
   * Registers itself as the shared instance and loads saved playlists; the song list stays empty
   * until update runs.
   */
  public DatabaseManager() 
  {
    dbManager = this;
    phoneFileNamesVector = new Vector(20, 20);
    songItems = new Vector(20, 20);
    
    playListFileNames = PlayList.loadPlayLists(); 
  }// constructor

  //тут бд обновляем ее поиском по файловой системе :D
  /**
   *  Update the database using folder structure
   */
  public void update() 
  {
    // Starting from empty lists means songItems ends up holding only what loadBase restores plus
    // what this scan adds.
    phoneFileNamesVector = new Vector(20, 20); 
    songItems = new Vector(20, 20);
    // the groups are built again from the scanned songs
    artist_list = null;
    album_list = null;
     
    SplashScreen.setParams(1, 200);
    SplashScreen.getScr().setSplashText(StringManager.SPLASH_LOADING);
    
    no_of_supported_files = 0;
    // The scan must come before loadBase, which needs fileList to tell which cached records point
    // to files that still exist.
    fileList = getList();
    
    System.out.println("fileList = "+fileList.length);
    SplashScreen.getScr().setSplashText(StringManager.SPLASH_UPDATEBASE);
    SplashScreen.setParams(2, fileList.length+2);
    // Loading the cache before the loop lets inBase skip files whose metadata is already stored;
    // when no files are found nothing is loaded.
    if(fileList.length>0)
    	loadBase();
    
    for (int i = 0; i < fileList.length; i++) 
    {
      DatabaseItem songItem = null;
      String songPath = fileList[i];
      SplashScreen.progress(1);
      // Only files missing from the cache are probed, and each probe opens a media Player.
      if(!inBase(songPath))
      {
    	  has_changed = true;
	      
	      songItem = getMetaData(songPath); 
	      if (songItem != null) 
	      {
          // Filename parsing is best effort; if it throws, the item keeps the title taken from the
          // filename.
          try {advancedParce(songItem);}catch (Exception e) {}
	        System.out.println(" file name "+songItem.fileName);
          System.out.println(" album "+songItem.album);
	        System.out.println(" title "+songItem.title);
	        System.out.println(" genre "+songItem.genre);
	        System.out.println(" year "+songItem.year);
	        System.out.println(" artist "+songItem.artist);
	        System.out.println(" comment "+songItem.comment);
	        System.out.println("---------------------------------");
	        songItems.addElement(songItem);
	      } else 
	      {
	        System.out.println("cound not get metadata from "+songPath);
	      }
      }
      else
    	  System.out.println("Cached file = "+songPath);
    }
    
    System.out.println("playListFileNames = "+playListFileNames);
    
    // Saved order is restored records first, then the songs added by this scan.
    if(has_changed)
    	saveBase();
    
    SplashScreen.getScr().setSplashText(StringManager.SPLASH_DONE);
    // Released after use; loadBase consults fileList only while update is running.
    fileList = null;
    
    System.gc();
  }
  
  /**
   * Linear, case-sensitive search by exact path, so the update loop costs about files times songs
   * comparisons, and two spellings of one path count as different files.
   */
  public boolean inBase(String fileName)
  {
	  for(int i=0;i<songItems.size();i++)
	  {
		  DatabaseItem tmp_di = (DatabaseItem)songItems.elementAt(i);
		  if(tmp_di.fileName.compareTo(fileName) == 0)
			  return true;
	  }
	  return false;
  }
  
  public DatabaseItem[] getDatabaseItem(int select_mode)
  {
	  return getDatabaseItem(select_mode, 0);
  }
  
  /**
   * Returns a fresh array for ALL_SONGS and the singular modes, but the cached artist_list or
   * album_list itself for the plural modes, so a caller that changes that array changes the cache.
   * An unknown mode gives null.
   */
  public DatabaseItem[] getDatabaseItem(int select_mode, int additional_data)
  {
	  switch(select_mode)
	  {
	  	case ARTISTS_SELECT_SONGS:
	  		// Built on first use after each scan and cached. Artists are grouped ignoring case, and
	  		// each group's shown item is its first song, so that song's spelling wins.
	  		// artist_list[j] and artist_list_lists[j] always refer to the same group. Songs with an
	  		// empty artist are left out.
	  		if(artist_list == null)
	  		{
	  			Vector found = new Vector(20,20);
	  			artist_list_lists = new Vector(20,20);
	  			for(int i=0; i<songItems.size(); i++)
	  			{
	  				DatabaseItem tmp_di = (DatabaseItem)songItems.elementAt(i);
	  				if(tmp_di.artist == null || tmp_di.artist.length()<=0)
	  					continue;
	  				boolean has_artist = false;
	  				// Linear search over the groups found so far, so grouping costs about songs
	  				// times groups.
	  				for(int j=0; j<found.size();j++)
	  				{
	  					Object tmp_obj = found.elementAt(j);
	  					if(tmp_obj != null)
	  						if(((DatabaseItem)tmp_obj).artist.equalsIgnoreCase(tmp_di.artist))
	  						{
	  							has_artist = true;
	  							((Vector)artist_list_lists.elementAt(j)).addElement(tmp_di);
	  							break;
	  						}
	  				}
	  				
	  				if(has_artist == false)
	  				{
	  					found.addElement(tmp_di);
	  					Vector list = new Vector(10, 10);
	  					list.addElement(tmp_di);
	  					artist_list_lists.addElement(list);
	  				}
	  			}
	  			
	  			artist_list = new DatabaseItem[found.size()];
	  			found.copyInto(artist_list);
	  		}
	  		
	  		return artist_list;
	  	case ALBUMS_SELECT_SONGS:
	  		// Same grouping as for artists but by album, ignoring case; the first song seen names
	  		// each album group, and songs with an empty album are skipped.
	  		if(album_list == null)
	  		{
	  			Vector found = new Vector(20,20);
	  			album_list_lists = new Vector(20,20);
	  			for(int i=0; i<songItems.size(); i++)
	  			{
	  				DatabaseItem tmp_di = (DatabaseItem)songItems.elementAt(i);
	  				if(tmp_di.album == null || tmp_di.album.length()<=0)
	  					continue;
	  				boolean has_album = false;
	  				for(int j=0; j<found.size();j++)
	  				{
	  					Object tmp_obj = found.elementAt(j);
	  					if(tmp_obj != null)
	  						if(((DatabaseItem)tmp_obj).album.equalsIgnoreCase(tmp_di.album))
	  						{
	  							has_album = true;
	  							((Vector)album_list_lists.elementAt(j)).addElement(tmp_di);
	  							break;
	  						}
	  				}
	  				
	  				if(has_album == false)
	  				{
	  					found.addElement(tmp_di);
	  					Vector list = new Vector(10, 10);
	  					list.addElement(tmp_di);
	  					album_list_lists.addElement(list);
	  				}
	  			}
	  			
	  			album_list = new DatabaseItem[found.size()];
	  			found.copyInto(album_list);
	  		}
	  		
	  		return album_list;
	  	case ALL_SONGS:
	  		// A copy, so callers can reorder it without touching songItems.
	  		DatabaseItem all_items[] = new DatabaseItem[songItems.size()];
	  		songItems.copyInto(all_items);
	  		return all_items;
	  	case ARTIST_SELECT_SONGS:
	  		{
	  			// additional_data is the index of a group in the last artist list returned; an
	  			// index outside it throws, and artist_list_lists is null until the artist list has
	  			// been built.
	  			Vector select_vec = (Vector)artist_list_lists.elementAt(additional_data);
	  			DatabaseItem select_songs[] = new DatabaseItem[select_vec.size()];
	  			select_vec.copyInto(select_songs);
	  			return select_songs;
	  		}
	  	case ALBUM_SELECT_SONGS:
	  		{
	  			// Same contract as the artist case, indexing the groups from the last album list.
	  			Vector select_vec = (Vector)album_list_lists.elementAt(additional_data);
	  			DatabaseItem select_songs[] = new DatabaseItem[select_vec.size()];
	  			select_vec.copyInto(select_songs);
	  			return select_songs;
	  		}
	  	case GENRES_SELECT_SONGS:
	  		if(genres_list == null)
	  		{
	  			
	  		}
	  		return genres_list;
	  }
	  return null;
  }
  
  /**
   * The only separator advancedParce recognises between artist and title.
   */
  private boolean isSpecial(char param_char)
  {
	  if( param_char == '-')
		  return true;
	  else
		  return false;
  }
  
  private boolean isDigit(char param_char)
  {
	  if(param_char >= '0' && param_char <= '9')
	  	return true;
	  else
	    	return false; 
  }
  
  /**
   * Splits an untagged item's title, which holds the filename stem, at hyphens: text before the
   * first hyphen becomes the artist, text between the first and second the title, and anything
   * after the second is dropped. Example: 01_Some_Band-Song_Name gives artist 01 Some Band, cut to
   * Some Band by the track-number rule, and title Song Name. With no hyphen the title part is
   * empty and the item is left unchanged.
   */
  public void advancedParce(DatabaseItem di)
  {
	  if(di.isTagged==false)
	  {
		  String parceStr = di.title;
		  String artist = "";
		  String title = "";
		  char c;
		  int pos = 0;
		  // State 0 collects the artist, 1 collects the title, and 2 ignores the rest because no
		  // case handles it.
		  int state = 0;
		  while(pos < parceStr.length())
		  {
			  c = parceStr.charAt(pos++);
			  switch(state)
			  {
			  case 0:
				  if(isSpecial(c))
					  state = 1;
				  else
					  artist+=c;
				  break;
			  case 1:
				  if(isSpecial(c))
					  state = 2;
				  else
					  title+=c;
				  break;  
			  }
		  }
	// какие cтроки распарсили?
        System.out.println("artist = "+artist);
	    System.out.println("title = "+title);
	// здесь заменяем _ на пробелы и убираем пробелы сначала и сзади
	   artist = artist.replace('_',' ');
	   artist = artist.trim();
	   // отбрасываем двузначный номер трека в начале
	   if(artist.length() > 1 && isDigit(artist.charAt(0)) && isDigit(artist.charAt(1)))
	   {
		   artist = artist.substring(2);
		   artist = artist.trim();
	   }
	   title = title.replace('_',' ');
	   title = title.trim();
	   
	   // Artist is replaced together with the title, so a stem that starts with a hyphen leaves
	   // the item with an empty artist.
	   if(title.length() > 0)
	   {
	       di.title = title;
	       di.artist = artist;
	   }
	 }
  }
  
  /**
   * Null, or only whitespace as String.trim sees it, counts as empty.
   */
  public boolean isEmpty(String src)
  {
	  if(src == null)
		  return true;
	  if(src.trim().length()>0)
		  return false;
	  else
		  return true;
  }
  
  /**
   * Fills an item from the path plus the Player's content type, and calls Tagger only for MPEG and
   * AAC types. Failure to create or realize the Player is swallowed and leaves contentType as
   * unknown. The item is returned even after an error, but anything thrown outside the inner
   * blocks also shows an ExceptionAlert.
   */
  public DatabaseItem getMetaData(String name) 
  {
    DatabaseItem databaseItem = new DatabaseItem();
    try {
      Player player = null;
      databaseItem.fileName = name;
      // Title is the text between the last slash and the last dot: for e:/Music/song.mp3, start is
      // 9 and end is 13, giving song. A dot found only in a folder name makes end smaller than
      // start, so substring throws and the alert is shown.
      int start = name.lastIndexOf('/')+1;
      if (start <= 0) start = 0; 
      int end = name.lastIndexOf('.');
      if(end<0) end = name.length()-1;
      databaseItem.title = name.substring(start, end);
      databaseItem.contentType = "unknown";
      try{
      player = Manager.createPlayer("file:///"+name);
      player.realize();
      databaseItem.contentType = player.getContentType();
      // Closed here on success and again in the catch on failure; if createPlayer itself threw,
      // player is null and that close fails silently.
      player.close();  
      }catch(Exception e2){try {player.close();} catch (Exception e3) {}}
      // attempt to read metadata ...
      try {
    	  if(databaseItem.contentType.compareTo("audio/mpeg") == 0 
    		  || databaseItem.contentType.compareTo("audio/x-aac") == 0)
    	  {
    		  Tagger.readTagV1(databaseItem.fileName, databaseItem);
    	  }
      } catch(Exception e){}
    } catch (Exception e) {
      TangoPlayer.setDisplayable(new ExceptionAlert(e));
    }
    return databaseItem;
  }

  /**
   * Reads tags through the MMAPI MetaDataControl. Each key is read in its own try, so a missing
   * key or a null control leaves that field empty, while failure to create or realize the Player
   * makes the method return null. Only a fully successful pass counts in no_of_supported_files.
   */
  public DatabaseItem getPlayerMetaData(String name) 
  {
    DatabaseItem databaseItem = new DatabaseItem();
    Player player = null;
    try {
      System.out.println("extracting metadata from: "+name);
      player = Manager.createPlayer("file:///"+name);
      player.realize();
      databaseItem.contentType = player.getContentType();
      MetaDataControl metaData = (MetaDataControl)player.getControl("MetaDataControl");
        
      try 
      {
  	 	 databaseItem.title = cutTag(metaData.getKeyValue("title"));
      } catch (Exception e) {
      }
      
      // Without a title tag, falls back to the filename stem and marks the item untagged; a stem
      // ending in ^ also loses everything from its last dot.
      if (isEmptyString(databaseItem.title))
      {
        int start = name.lastIndexOf('/')+1;
        if (start <= 0) start = 0; 
        int end = name.lastIndexOf('.');
        if(end<0) end = name.length()-1;
        databaseItem.title = name.substring(start, end);
        if(databaseItem.title.endsWith("^"))
        {
        	int dot = databaseItem.title.lastIndexOf('.');
        	if(dot>0)
        		databaseItem.title = databaseItem.title.substring(0, dot);
        }
        databaseItem.isTagged = false;
      }
      databaseItem.title = ResourceManager.windows2UTF(databaseItem.title);
      
      try
      {
    	 databaseItem.artist = cutTag(metaData.getKeyValue("author"));
    	 // Set as soon as the author key reads without throwing, even if its value is blank, which
    	 // overrides the false set by the title fallback.
    	 databaseItem.isTagged = true;
      } catch (Exception e)
      {
    	  databaseItem.artist="";
      }
      
      if (isEmptyString(databaseItem.artist))
      {
    	  // unknownArtist returns an empty string, so songs with a blank artist are left out of
    	  // artist groups.
    	  databaseItem.artist = unknownArtist();
      }
      
      databaseItem.artist = ResourceManager.windows2UTF(databaseItem.artist);
      
      try 
      {
   		 databaseItem.album = cutTag(metaData.getKeyValue("album"));
      } catch (Exception e) 
      {
      		databaseItem.album = "";
      }
      
      if (isEmptyString(databaseItem.album))
      {
    	  databaseItem.album = "";
      }
      else{
    	  databaseItem.album = ResourceManager.windows2UTF(databaseItem.album);
      }
      
      try 
      {
   		 databaseItem.year = cutTag(metaData.getKeyValue("year"));
      } catch (Exception e) 
      {
      		databaseItem.year = "";
      }
     
      if (isEmptyString(databaseItem.year))
      {
    	  databaseItem.year = "";
      }

       try 
      {
      	 databaseItem.comment = cutTag(metaData.getKeyValue("comment"));
      } catch (Exception e) 
      {
    	System.out.println("getComment: "+e.toString());
      	databaseItem.comment = "";
      }
      
      if (isEmptyString(databaseItem.comment))
      {
    	  databaseItem.comment = "";
      }
      else
      {
    	  databaseItem.comment = ResourceManager.windows2UTF(databaseItem.comment);
      }
      
       try 
      {
      	 databaseItem.genre = cutTag(metaData.getKeyValue("genre"));
      } catch (Exception e) 
      {
    	  System.out.println("getGenre: "+e.toString());
      	  databaseItem.genre = "";
      }     
      
      // Set only after every key is read; on the exception path the whole item is discarded
      // anyway.
      databaseItem.fileName = name;
      no_of_supported_files++;
    } catch (Exception e) {
        databaseItem = null;
    }
    // Runs on every path; a null player from a failed createPlayer just throws into the empty
    // catch.
    try {player.close();} catch (Exception e) {}
    return databaseItem;
  }
  
  private String unknownArtist()
  {
	  return "";
  }
  
  /**
   * Cuts the string at its first NUL, then strips leading and trailing chars at or below 0x20.
   * Example: two spaces, Abc, NUL, xyz gives zeroPos 5, res of two spaces plus Abc, first visible
   * char at 2, result Abc. A NUL at index 0 yields an empty string; a null input throws, which
   * every caller here catches.
   */
  public String cutTag(String s)
  {
	  String res = s;
	  int zeroPos,k,i;
      
      zeroPos = s.indexOf(0);
      if(zeroPos!=0)
      {
  	      if(zeroPos > 0)
  		  res = s.substring(0,zeroPos);
  	
        // i stays -1 when no char is visible, so an all-whitespace string passes through
        // unchanged; callers test the result with isEmptyString afterwards.
        for(k = 0,i = -1; k < res.length() && i<0; k++)
        {
    	
    	    if(res.charAt(k) > 0x20)
    		  i = k;
        }
        if(i > 0)
    	    res = res.substring(i);
        
          
        for(k = res.length()-1,i = -1; k >= 0 && i < 0; k--)
        {
  	    if(res.charAt(k) > 0x20)
  		  i = k;
        }
        if(i>=0)
        {
         System.out.println("found last non-space at "+i);
  	    res = res.substring(0,i+1);
        }
      }
      else
         {
            System.out.println("string is empty");
            res = "";
         }
	  return res;
  }
  
  /**
   * True for null or for a string made only of chars at or below 0x20, so tag values padded with
   * NULs count as empty.
   */
  public boolean isEmptyString(String s)
  {
	  boolean res = true;
	  if(s != null)
	  {
		  for(int i = 0; i < s.length() && res == true; i++)
		  {
			  if(s.charAt(i) > 0x20)//включаем нуль!
				  res = false;
		  }
		  return res;
	  }
	  return res;
  }
  
  public long soundsLastModified = 0;
  /**
   * Collects music files under each root and rebuilds playListFileNames from .m3u files found on
   * the way, replacing the lists loaded at construction. An exception while walking stops the
   * remaining roots, but paths already gathered are still returned.
   */
  public String[] getList()
  {
	fs_level = 0;
  	phoneFileNamesVector.removeAllElements();
  	playListFileNames = new Vector(20,20);

    // Music files whose lastModified() equals this value for 0:/Sounds/ are skipped in listDir.
    PhoneFile sounds = new PhoneFile("0:/Sounds/");
    soundsLastModified = sounds.lastModified();
    System.out.println("soundsLastModified = "+soundsLastModified);
    sounds.close();
    
    try 
    {
      // list available drives using FS
      String[] roots = PhoneFile.rootList();
      System.out.println("roots.length = "+roots.length);
      for (int i = 0; i < roots.length; i++) 
      {
        listDir(new PhoneFile(roots[i]), roots[i]);
      }
    } catch (Exception exception) 
	{
      System.out.println("getList(): "+exception.toString());
    } 
    String[] files = new String[phoneFileNamesVector.size()];
    phoneFileNamesVector.copyInto(files);
    return files;
  } // getList()
  
  /**
   * Recursive walk where each entry is a full path and a trailing slash marks a folder; entries no
   * longer than their parent path are skipped so a folder never recurses into itself. Progress
   * advances once per folder visited.
   */
  private void listDir(PhoneFile phoneFile, String root) 
  {
    SplashScreen.progress(1);
	fs_level++;
    System.out.println("root: "+root);
    String[] files = phoneFile.listFiles();
    if (files != null)
    {
      for (int i = 0; i < files.length; i++) {
        if (!(files[i].length() > root.length())) {
          System.out.println("found empty name!");
          continue;
        }
        char lastChar = files[i].charAt(files[i].length() - 1);
        if (lastChar == '/') {
          PhoneFile dir = new PhoneFile(files[i]);
          listDir(dir, files[i]);
        } else {
          // do we want this file?
          if (TangoPlayer.isMusicFile(files[i])) {
        	PhoneFile curFile = new PhoneFile(files[i]);
            if(curFile.lastModified() == soundsLastModified)
            	continue;
            phoneFileNamesVector.addElement(files[i]);
          }
          else if(files[i].toUpperCase().endsWith(".M3U"))
          {
              // an m3u playlist
              System.out.println("Adding playlist "+files[i]);
              // Playlists are built during the walk, so only folders reached by this scan
              // contribute.
              playListFileNames.addElement(PlayList.makePlayList(files[i]));      	  
          }
        }
      }
      files = null;
    }
    else
    {
    	System.out.println("files = null");
    }
    fs_level--;
  } // listDir()
  
  /**
   * Cursor and text shared by nextLine; loadBase sets both before reading and clears the text
   * afterwards.
   */
  private int dataPos = 0;
  private String dataContain;
  
  /**
   * Returns the text up to the next ITEMS_DELIMITER and moves dataPos past both of its chars, or
   * null at the end. Example: for DB VER 3, 0x02, 0x01, ###, successive calls return DB VER 3,
   * then ###, then whatever follows. Only the first delimiter char is matched; the next char is
   * skipped whatever it is.
   */
  public String nextLine()
  {
	  if(dataPos >= dataContain.length())
		return null;
	  StringBuffer sb = new StringBuffer();
	  char tc;
	  while(dataPos <= dataContain.length() - 1)
	  {
			  tc = dataContain.charAt(dataPos++);
			  if(tc == ITEMS_DELIMITER.charAt(0))
			  {
				  dataPos+=(ITEMS_DELIMITER.length()-1);
				  break;
			  }
			  sb.append(tc);
	  }
		  return sb.toString();
  }
  
  /**
   * Cursor and current record shared by parseLine and nextToken, so all fields of one record must
   * be read before the next parseLine.
   */
  private int tokenPos = 0;
  private String dataToken;
  /**
   * Starts a new record and returns its first field; later fields come from nextToken in the order
   * saveBase wrote them.
   */
  public String parseLine(String line)
  {
	  tokenPos = 0;
	  dataToken = line;
	  return nextToken();
  }
  
  public String nextToken()
  {
	  // Returns null once tokenPos passes the last char, so an empty final field (line ending in
	  // two delimiters) reads as "". The loop relies on each line ending in DATA_DELIMITER, as
	  // saveBase writes it; without one, charAt runs past the end.
	  if(tokenPos >= dataToken.length())
		return null;
	  StringBuffer sb = new StringBuffer();
	  char tc;
	  while(tokenPos <= dataToken.length())
	  {
			  tc = dataToken.charAt(tokenPos++);
			  if(tc == DATA_DELIMITER)
			  {
				  break;
			  }
			  sb.append(tc);
	  }
		  return sb.toString();
  }
  
  /**
   * Restores cached songs from ResourceManager.DBNAME into songItems. The first line must equal
   * DB_HEADER exactly or nothing is loaded, so a change to the record format needs a new header.
   * Each record is a ### line followed by a line of eight fields.
   */
  public void loadBase()
  {
	     System.out.println("loadBase");
	     PhoneFile dbFile = new PhoneFile(ResourceManager.DBNAME);
		 byte[] data = dbFile.readFile();
		 if(data != null)
		 {
			 System.out.println("new String(data) = "+new String(data));
			 // Any exception, such as a truncated record, ends loading there; items already added
			 // stay in songItems.
			 try{
				 
				    dataContain = new String(data, "UTF-8");
				    dataPos = 0;
				    // For an empty file nextLine returns null, and the compareTo on it throws into
				    // the catch, so nothing loads.
				    String token = nextLine();
				    System.out.println("token = "+token);
				    
				    if(token.compareTo(DB_HEADER) == 0)
				    {
				    	boolean is_deleted = false;
				    	
					    while((token = nextLine())!=null)
					    {
					    	System.out.println("token = "+token);
					    	is_deleted = false;
					    	if (token.compareTo("###")==0) 
					    	{
					    		 token = nextLine();
					    		 String formerName = parseLine(token);
					    		 System.out.println("formerName = "+formerName);
					    		 
					    		 // A record is dropped only when scan results exist and lack its
					    		 // exact path; with fileList null or empty every record is kept.
					    		 if(fileList!=null && fileList.length>0)
					    		 {
					    			 is_deleted = true;
					    			 for(int i=0;i<fileList.length;i++)
					    			 {
					    				 String s = fileList[i];
					    				 if(s.compareTo(formerName) == 0)
					    				 {
					    	                 is_deleted = false;
					    					 break;
					    				 }
					    			 }
					    		 }
					    		 
					    		 // Fields are read by position, so this order must match saveBase;
					    		 // loaded items keep isTagged false.
					    		 DatabaseItem tmp_di = new DatabaseItem();
					    		 tmp_di.fileName = formerName;
					    		 tmp_di.contentType = nextToken();
					    		 tmp_di.title = nextToken();
					    		 tmp_di.artist = nextToken();
					    		 tmp_di.album = nextToken();
					    		 tmp_di.genre = nextToken();
					    		 tmp_di.year = nextToken();
					    		 tmp_di.comment = nextToken();
					    		 // Dropping a record sets has_changed so update rewrites the file
					    		 // without it.
					    		 if(!is_deleted)
					    		 {
					    			 System.out.println("add");
					    			 songItems.addElement(tmp_di);
					    		 }
					    		 else
					    		 {
					    			 has_changed = true;
					    			 System.out.println("found deleted file = "+formerName);
					    		 }
					    	 }
					    }
				    }
				 }catch(Exception e){System.out.println("e.getMessage() = "+e.getMessage());}
			 dataContain = null;
		 }
		else
		{
			System.out.println("can't read db");
		}
		dbFile.close();
 }
  
  /**
   * Writes the whole database again: the header, then for each song ITEMS_DELIMITER, ###,
   * ITEMS_DELIMITER and its eight fields, each followed by DATA_DELIMITER. The DATA_DELIMITER
   * after the last field is what lets nextToken stop inside the record.
   */
  public void saveBase()
  {
	 PhoneFile dbFile = new PhoneFile(ResourceManager.DBNAME);
	 StringBuffer sb = new StringBuffer();
	 sb.append(DB_HEADER);
	 DatabaseItem databaseItem;
	 for(int i=0;i<songItems.size();i++)
	 {
		 databaseItem = (DatabaseItem)songItems.elementAt(i);
		 sb.append(ITEMS_DELIMITER+"###"+ITEMS_DELIMITER);
		 sb.append(databaseItem.fileName);
		 sb.append(DATA_DELIMITER);
		 sb.append(databaseItem.contentType);
		 sb.append(DATA_DELIMITER);
		 sb.append(databaseItem.title);
		 sb.append(DATA_DELIMITER);
		 sb.append(databaseItem.artist);
		 sb.append(DATA_DELIMITER);
		 sb.append(databaseItem.album);
		 sb.append(DATA_DELIMITER);
		 sb.append(databaseItem.genre);
		 sb.append(DATA_DELIMITER);
		 sb.append(databaseItem.year);
		 sb.append(DATA_DELIMITER);
		 sb.append(databaseItem.comment);
		 sb.append(DATA_DELIMITER);
	 }
	 dbFile.owerwriteFile(sb.toString());
	 dbFile.close();
  }
  
  // return the play list names
  public PlayList[] getPlayListFileNames() 
  {
    // Null only if the playlist vector was never set; otherwise a fresh array of the PlayList
    // objects, whether loaded at construction or rebuilt by the last scan.
    if (playListFileNames == null) return null;
    PlayList[] fileNames = new PlayList[playListFileNames.size()];
    playListFileNames.copyInto(fileNames);
    return fileNames;
  }

}
