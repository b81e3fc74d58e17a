/*
 * Turns a raw key press into one of the seven action constants below, choosing the mapping by the
 * brand number that TangoPlayer reads from the application properties. A code that no mapping
 * covers comes back unchanged, so a raw code between 1 and 7 reads as the action with that value.
 */
package player;

public class KeyManager {

    public static final int UP = 1;
    public static final int DOWN = 2;
    public static final int LEFT = 3;
    public static final int RIGHT = 4;
    public static final int SELECT = 5;
    public static final int LEFT_SOFT = 6;
    public static final int RIGHT_SOFT = 7;

    public static int getAction(int keyCode, int gameAction, String keyName) {

        try {
            // Brands 1 and 2 share one mapping; every other value, including the -1 that stays
            // when no brand was set, uses the default branch.
            switch (TangoPlayer.getPhoneBrand()) {
                case 1:
                case 2:
                    // Siemens handsets: directions are recognised by key name
                    if (keyName != null) {
                        // Name checks run before the code table, so a matching name wins over its
                        // code; LEFT is tested before RIGHT and UP before DOWN.
                        if (keyName.indexOf("LEFT") != -1)
                            return LEFT;
                        if (keyName.indexOf("RIGHT") != -1)
                            return RIGHT;
                        if (keyName.indexOf("UP") != -1)
                            return UP;
                        if (keyName.indexOf("DOWN") != -1)
                            return DOWN;
                    }
                    // Several codes map to each soft key here, e.g. -4 gives RIGHT_SOFT on these
                    // brands, while the default branch maps -4 to RIGHT.
                    switch (keyCode) {
                        case -26:
                            return SELECT;
                        case -7:
                        case -4:
                        case 106:
                            return RIGHT_SOFT;
                        case -6:
                        case -1:
                        case 105:
                            return LEFT_SOFT;
                        default:
                            return keyCode;
                    }
                default:
                    if (keyCode == -6)
                        return LEFT_SOFT;
                    if (keyCode == -7)
                        return RIGHT_SOFT;
                    if (keyCode == -5)
                        return SELECT;
                    if (keyCode == -1)
                        return UP;
                    if (keyCode == -2)
                        return DOWN;
                    if (keyCode == -4)
                        return RIGHT;
                    if (keyCode == -3)
                        return LEFT;
                    return keyCode;
            }
        }
        catch (Exception e) {}
        // Reached only after an exception is caught, since every branch of the switch returns.
        return -1;
    }

}
