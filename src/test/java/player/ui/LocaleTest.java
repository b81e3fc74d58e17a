/*
 * Sets the phone's locale to ru-RU before starting it. It then checks that the title, the main
 * menu and the Music list's update entry show Russian texts.
 */
package player.ui;

import static org.junit.Assert.assertEquals;
import static player.ui.Phone.*;

import java.util.Arrays;

import org.junit.Test;

public class LocaleTest {

    @Test
    public void russianTextsWhenThePhoneIsRussian() throws Exception {
        System.setProperty("microedition.locale", "ru-RU");
        start();
        assertEquals("Танго!", title((ListCanvas) current()));
        assertEquals(Arrays.asList("Проигрыватель", "Музыка", "Случайный порядок", "Закольцевать", "Настройки",
            "Помощь", "О программе", "Выход"), texts());
        choose("Музыка");
        assertEquals("Обновить базу", texts().get(7));
    }
}
