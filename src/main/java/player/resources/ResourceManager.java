package player.resources;

import javax.microedition.lcdui.Font;

/**
 * Общие ресурсы программы: имя базы, шрифты, размеры и цвета
 */
public class ResourceManager {

    // Set by TangoPlayer.loadProps on the first start.
    public static String DBNAME = null;

    public static Font textFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
        Font.SIZE_SMALL);
    public static Font barFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
        Font.SIZE_SMALL);

    // высота строки списка в пикселях
    public static int itemH = 20;

    // цвета 0xRRGGBB
    public static final int BACKGROUND_COLOR = 0xFFFFFF;
    public static final int BAR_COLOR = 0xBCD7F3;
    public static final int BAR_LINE1_COLOR = 0x7F9DB9;
    public static final int BAR_LINE2_COLOR = 0x3A6EA5;
    public static final int TEXT_COLOR = 0x000000;
    public static final int SELECT_BAR_COLOR = 0x316AC5;
    public static final int SELECT_TEXT_COLOR = 0xFFFFFF;

    /**
     * Turns Windows-1251 text held one byte per char into Unicode: 0xC0-0xFF become А-я, 0xA8
     * becomes Ё and 0xB8 ё. Other chars are left as they are.
     */
    public static String windows2UTF(String s) {
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c >= 0xC0 && c <= 0xFF)
                c = (char) (c - 0xC0 + 0x410);
            else if (c == 0xA8)
                c = (char) 0x401;
            else if (c == 0xB8)
                c = (char) 0x451;
            sb.append(c);
        }
        return sb.toString();
    }
}
