/*
 * Holds one song's path, content type and tag text, all starting as empty strings; isTagged false
 * lets advancedParce rewrite the title and artist from the filename.
 */
package player.database;

public class DatabaseItem 
{
  public String fileName;
  public String title;
  public String artist;
  public String genre;
  public String album;
  public String year;
  public String comment;
  public String contentType;
  
  public DatabaseItem() 
  {
    fileName = "";
    title = "";
    artist = "";
    genre = "";
    album = "";
    year = "";
    comment = "";
    contentType = "";
  }
  

  public boolean isTagged = false;
}
