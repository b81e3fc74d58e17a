/*
 * Starts MicroEmulator headless inside the test JVM with TangoPlayer and gives tests ways to drive
 * it. Tests can press and hold keys, choose list entries by text, read screen texts and
 * PlayManager fields by reflection, poll for conditions, and write or delete files on the emulated
 * storage. start must run before anything reads the display. Files can be written earlier, since
 * the storage folders exist once the class loads. Keys wait a fixed 100 ms, while start, choose
 * and updateBase poll until the screen shows what they need.
 */
package player.ui;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import player.TangoPlayer;

/**
 * The running phone of a test class: MicroEmulator started in-process with the MIDlet, on a
 * storage folder of its own under target/.
 */
public class Phone {
    /**
     * nanoTime names a fresh folder for each loading of this class, so storage and databases from
     * earlier runs are not seen.
     */
    private static final File home = new File("target/phones/" + System.nanoTime()).getAbsoluteFile();
    /** An empty storage with the folders the start script makes. */
    public static final File storage = new File(home, ".microemulator/filesystem");

    static {
        new File(storage, "0:/Sounds").mkdirs();
        new File(storage, "0:/misc").mkdirs();
        new File(storage, "root1:/misc").mkdirs();
    }

    /** Starts the MIDlet on the storage. */
    public static void start(String... options) throws Exception {
        // MicroEmulator keeps its files under user.home, which puts the emulated file system in
        // storage.
        System.setProperty("user.home", home.getPath());
        System.setProperty("microedition.platform", "MicroEmulator-2.0");
        List<String> args = new ArrayList<>();
        // The system class loader lets the tests read the same static state the MIDlet uses, such
        // as DisplayManager's screens.
        for (String a : new String[] {"--appclassloader", "system", "--impl", "stubs.PhoneFileSystem"})
            args.add(a);
        for (String a : options)
            args.add(a);
        args.add("player.TangoPlayer");
        Headless.main(args.toArray(new String[0]));
        // Returns only once the main menu shows, or fails after 10 s.
        waitFor(() -> current() instanceof MainListCanvas);
    }

    public static Displayable current() {
        // Null until the MIDlet has a display.
        return TangoPlayer.getDisplay() == null ? null : TangoPlayer.getDisplay().getCurrent();
    }

    /** Presses a key as the phone's keypad does, and waits for the screen to settle. */
    public static void key(int keyCode) throws InterruptedException {
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(keyCode);
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(keyCode);
        // A fixed pause, not a check, lets the key's event handling finish.
        Thread.sleep(100);
    }

    /** Holds a key down until the phone repeats it. */
    public static void hold(int keyCode) throws InterruptedException {
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(keyCode);
        // The repeat event between press and release makes this a hold rather than a press.
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyRepeated(keyCode);
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(keyCode);
        Thread.sleep(100);
    }

    public static void keys(int... keyCodes) throws InterruptedException {
        for (int k : keyCodes)
            key(k);
    }

    /** Moves the cursor of the current list to the item with this text and selects it. */
    public static void choose(String text) throws InterruptedException {
        // With duplicate texts, indexOf selects the first one.
        waitFor(() -> current() instanceof ListCanvas && texts().contains(text));
        ListCanvas list = (ListCanvas) current();
        list.setCursorPos(texts().indexOf(text));
        // Branded phones select with -26 and the rest with SELECT; on a Siemens phone -5 does not
        // select.
        key(TangoPlayer.getPhoneBrand() > 0 ? -26 : SELECT);
    }

    public static List<String> texts() {
        List<String> texts = new ArrayList<>();
        MenuItem[] items = ((ListCanvas) current()).items;
        // A list with no items gives an empty list.
        if (items != null)
            for (MenuItem item : items)
                texts.add(item.text);
        return texts;
    }

    public static String title(ListCanvas list) throws Exception {
        java.lang.reflect.Field title = ListCanvas.class.getDeclaredField("title");
        title.setAccessible(true);
        return (String) title.get(list);
    }

    public static int cursor() {
        return ((ListCanvas) current()).nowPos;
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        waitFor(condition, 10000);
    }

    public static void waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            // The condition is checked before the deadline, so one that is already true returns at
            // once. After the deadline, an AssertionError names the current screen.
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting, screen: " + current());
            Thread.sleep(20);
        }
    }

    /** Writes a file on the phone's storage, making its folders. */
    public static File write(String path, byte[] data) throws IOException {
        File file = new File(storage, path);
        // An existing file is overwritten.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }

    public static void delete(String path) throws IOException {
        try (Stream<java.nio.file.Path> files = Files.walk(new File(storage, path).toPath())) {
            // Reverse order deletes children before their folders; Files.walk throws if the path
            // does not exist.
            files.sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
        }
    }

    /** The file of the list entry that PlayManager plays. */
    public static String playing() throws Exception {
        String[] list = (String[]) field("playList");
        // playListPos indexes playList, so it must be in range when this is called.
        return list[(Integer) field("playListPos")];
    }

    /** The media player of the current song. */
    public static javax.microedition.media.Player player() throws Exception {
        return (javax.microedition.media.Player) field("currMedia");
    }

    private static Object field(String name) throws Exception {
        java.lang.reflect.Field field = player.PlayManager.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    /** Music > Update base, then back on the Music list. */
    public static void updateBase() throws Exception {
        TangoPlayer.setDisplayable(player.DisplayManager.getMusiclc());
        waitFor(() -> current() == player.DisplayManager.getMusiclc());
        // Clearing the splash text stops an earlier done message from ending the wait at once.
        if (SplashScreen.getScr() != null)
            SplashScreen.getScr().setSplashText(null);
        choose("Update base");
        // Waits up to 30 s for the done text with the Music list on screen.
        waitFor(() -> SplashScreen.getScr() != null
            && player.resources.StringManager.SPLASH_DONE.equals(SplashScreen.getScr().getSplashText())
            && current() == player.DisplayManager.getMusiclc(), 30000);
    }

    public static final int LEFT_SOFT = -6;
    public static final int RIGHT_SOFT = -7;
    public static final int SELECT = -5;
    public static final int UP = -1;
    public static final int DOWN = -2;
    public static final int LEFT = -3;
    public static final int RIGHT = -4;
}
