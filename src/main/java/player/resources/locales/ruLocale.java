/*
 * Replaces all 27 `StringManager` captions with Russian text. This is chosen by
 * `StringManager.init` when the device locale contains "ru".
 */
package player.resources.locales;

import player.resources.StringManager;

/**
 * Класс, содержащий надписи на русском языке
 *
 */
public class ruLocale {
    /**
     * Each field is overwritten, so no English default survives after this call.
     */
    public static void setLocale() {
        StringManager.MAIN_MENU = "Танго!";
        StringManager.EXIT = "Выход";
        StringManager.HELP = "Помощь";
        StringManager.MUSIC = "Музыка";
        StringManager.NOW_PLAYING = "Проигрыватель";
        StringManager.SETTINGS = "Настройки";
        StringManager.ABOUT = "О программе";
        StringManager.SHUFFLE_SONGS = "Случайный порядок";
        StringManager.EMPTY = "Пусто";
        StringManager.SELECT = "Выбрать";
        StringManager.PLAY = "Играть";
        StringManager.PAUSE = "Пауза";
        StringManager.BACK = "Назад";
	StringManager.REPEAT = "Закольцевать";
        StringManager.FILES = "Файлы";
        StringManager.PLAYLISTS = "Списки";
        StringManager.ALL = "Все";
        StringManager.ARTISTS = "Артисты";
        StringManager.ALBUMS = "Альбомы";
        StringManager.GENRES = "Жанры";
        StringManager.OTHERS = "Остальные";
        StringManager.MUSIC_FILTER = "Фильтр";
        StringManager.SPLASH_LOADING = "Загрузка ...";
        StringManager.SPLASH_UPDATEBASE = "Обновление базы";
        StringManager.SPLASH_DONE= "Готово";
        StringManager.UPDATE_BASE = "Обновить базу";
        // The string holds two leading spaces and a carriage return between the two words, so it
        // is laid out as two segments rather than one line.
        StringManager.KEYBOARD_LOCKED = "  Клавиатура\r"+
                                        "заблокирована";
    }
}
