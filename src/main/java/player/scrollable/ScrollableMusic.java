package player.scrollable;

import java.io.IOException;

import player.database.DatabaseItem;
import player.files.PhoneFile;

/**
 * класс для отмотки музыкального файла на заданный момент
 */
public abstract class ScrollableMusic {

    // константы для данного класса
    public final static int MP3 = 1;
    public final static int AAC = 2;

    protected DatabaseItem item = null;
    protected PhoneFile playFile = null;
    /**
     * The value is -1 until setDuration is called. AACScrollable.nextPos divides by it, so it has
     * to be set before seeking.
     */
    protected long duration = -1;

    // конструктор
    public ScrollableMusic(DatabaseItem item){
        this.item = item;
        // Each seeker opens its own PhoneFile by the item's file name.
        playFile = new PhoneFile(item.fileName);
    }

    // вернуть имя файла
    public String getFileName() {
        return item.fileName;
    }

    // установить продолжительность
    // трека
    public void setDuration(long duration) {
        this.duration = duration;
    }

    // проигрывать отступив nextPos
    public abstract void playAtTime(int nextPos) throws IOException;

    // вернуть в начало
    public abstract void back() throws IOException;

    // статический метод, выбирающий отмотчик по типу содержимого;
    // для неподдерживаемого типа возвращает null
    public static ScrollableMusic testMusic(DatabaseItem di) {
        try {
            // Only these exact content types are matched. Any other type, a null content type, or
            // a constructor that throws gives null, so callers must check for null.
            if(di.contentType.compareTo("audio/mpeg") == 0) {
                // mp3
                return new MP3Scrollable(di);
            } else if(di.contentType.compareTo("audio/x-aac") == 0) {
                // aac
                return new AACScrollable(di);
            } else throw new Exception("Unsupported content type");
        } catch (Exception e) {
            return null;
        }
    }
}
