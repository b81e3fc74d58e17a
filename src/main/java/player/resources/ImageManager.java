package player.resources;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Класс, содержащий изображения используемые в
 * программе
 */
public class ImageManager {


    // кнопка воспроизведения
    public static Image playImage = null;

    // кнопка паузы 
    public static Image pauseImage = null;

    // Значёк аккетика если элемент отмечен для проигрывания
    public static Image checkON = null;

    // Значок аккетика если элемент не отмечен для проигрывания
    public static Image checkOFF = null;

    // изображение открытой папки в файловом браузере
    public static Image folderOpen = null;

    // Значок зарытой папки в файловом браузере
    public static Image folderClose = null;

    // Значок дополнительного меню
    public static Image moreImage = null;

    /**
     * These images start as null and get their values only from init(), so they must not be drawn
     * before it runs.
     */
    public static Image splashBackground = null;
    public static Image progBarBody = null;
    public static Image progBarLeft = null;
    public static Image progBarRight = null;
    public static Image volumeIcon = null;

    // Инициализирует все изображения
    public static void init() {
        // All images load in one try block, so if one file fails, the images listed after it stay
        // null.
        try {
            splashBackground = Image.createImage("/splash_back.png");
            progBarBody = Image.createImage("/progbari.png");
            progBarLeft = Image.createImage("/progbarb.png");
            progBarRight = Image.createImage("/progbare.png");
            playImage = Image.createImage("/play_button.png");
            pauseImage = Image.createImage("/pause_button.png");
            checkON = Image.createImage("/checkedv.png");
            checkOFF = Image.createImage("/checkedx.png");
            folderOpen = Image.createImage("/folder_open.png");
            folderClose = Image.createImage("/folder_close.png");
            moreImage = Image.createImage("/more.gif");
            volumeIcon = Image.createImage("/volume.png");
        } catch (IOException e) {
            // The error is only printed, so code drawing these images must allow for null.
            e.printStackTrace();
        }
    }
}
