/*
 * Holds the constant tables for image and sound resource names and for sprite data. spriteGroups
 * uses values 0 to 7, which stay within the eight entries of spriteRects and of animationFrames.
 */
package unnamed;

public final class GameTables {

    public static final String[] imageNames = new String[]{"game", "board", "girl", "bricks", "zuk", "bombs", "medals"};
    public static final String[] soundNames = new String[]{"music", "move", "select", "win", "lose", "boom"};

    public static final byte[][] spriteGroups = new byte[][]{
            new byte[]{0, 0, 0, 0, 1, 1, 1, 1},
            new byte[]{2, 2, 2, 2, 3, 3, 3, 3, 3},
            new byte[]{4, 4, 5, 5, 6, 6, 7, 7}
    };

    /**
     * Eight entries of four shorts each, addressed by the first value of each animationFrames
     * entry.
     */
    public static final short[][] spriteRects = new short[][]{
            new short[]{29, 9, 7, 12},
            new short[]{29, 21, 7, 12},
            new short[]{0, 9, 14, 19},
            new short[]{14, 9, 14, 19},
            new short[]{0, 0, 9, 9},
            new short[]{9, 0, 9, 9},
            new short[]{18, 0, 9, 9},
            new short[]{27, 0, 9, 9}
    };

    /**
     * Entry k starts with k as its spriteRects index, followed by two more shorts, and every entry
     * carries the same pair {6, 18}.
     */
    public static final short[][][] animationFrames = new short[][][]{
            new short[][]{{0, 3, 7}, {6, 18}},
            new short[][]{{1, 3, 7}, {6, 18}},
            new short[][]{{2, 0, 0}, {6, 18}},
            new short[][]{{3, 0, 0}, {6, 18}},
            new short[][]{{4, 3, 10}, {6, 18}},
            new short[][]{{5, 3, 10}, {6, 18}},
            new short[][]{{6, 3, 10}, {6, 18}},
            new short[][]{{7, 3, 10}, {6, 18}}
    };
}
