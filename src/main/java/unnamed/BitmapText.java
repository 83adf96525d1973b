/*
 * Renders text with bitmap fonts. Each font resource supplies a character list, a pair of shorts
 * per character (x offset in the strip image, glyph width) and a strip image, all kept in static
 * arrays that every instance shares. The constructor maps a string to per-character codes, which
 * measureWidth, computeBreaks and drawGlyphs all read. layout splits the codes into wrapped lines
 * stored as start indices in breaks; draw then shows every line, while drawPaged and scrollPage
 * show a scrolling window of lines with a scroll bar. Fonts must be loaded before any text is
 * built, since codes and widths come from the loaded tables.
 */
package unnamed;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import phone.Midlet;

public final class BitmapText {

    private static byte loadedFonts = 0;
    private static byte fontCapacity = 0;
    private static Image[] fontImages = null;
    private static String[] fontChars = null;
    private static short[][] glyphRects = null;

    /**
     * These are set only from the first loaded font: the line height is the image height, the line
     * step adds one pixel, and the space advance is half the height. A 12-pixel font gives 12, 13
     * and 6.
     */
    public static short lineHeight;
    public static short lineStep;
    public static short spaceWidth;

    /**
     * Resets all font tables to capacity slots and loads the files in order. A file that fails, or
     * that no longer fits, sets Settings.localeIndex to -1 and is logged, and the next file takes
     * the same free slot.
     */
    public static void loadFonts(String[] fonts, int capacity) {
        fontCapacity = (byte) capacity;
        loadedFonts = 0;
        fontImages = new Image[fontCapacity];
        fontChars = new String[fontCapacity];
        glyphRects = new short[fontCapacity][];
        for (int i = 0; i < fonts.length; i++) {
            if (!loadFont(fonts[i])) {
                Settings.localeIndex = -1;
                ImageCache.log("Font " + fonts[i] + " not inited!");
            }
        }
    }

    /**
     * Reads a byte count n, then n chars, then n pairs of shorts (glyph x offset, glyph width),
     * then a short byte length followed by that many image bytes. Returns false when every slot is
     * used or on any read or decode error.
     */
    public static boolean loadFont(String file) {
        if (loadedFonts >= fontCapacity) {
            return false;
        }
        try {
            short i;
            DataInputStream in = new DataInputStream(Midlet.getResourceStream("/res/" + file));
            // The count is a signed byte, so a font holds at most 127 characters.
            int n = in.readByte();
            StringBuffer sb = new StringBuffer();
            for (i = 0; i < n; i++) {
                sb.append(in.readChar());
            }
            fontChars[loadedFonts] = sb.toString();
            System.gc();
            glyphRects[loadedFonts] = new short[n << 1];
            for (i = 0; i < n; i++) {
                glyphRects[loadedFonts][i << 1] = in.readShort();
                glyphRects[loadedFonts][(i << 1) + 1] = in.readShort();
            }
            byte[] buf = new byte[in.readShort()];
            in.readFully(buf);
            fontImages[loadedFonts] = ImageCache.loadImageBytes(buf);
            // Only the first font fixes the line metrics; later fonts are drawn at that height.
            if (loadedFonts == 0) {
                lineHeight = (short) fontImages[0].getHeight();
                lineStep = (short) (lineHeight + 1);
                spaceWidth = (short) (lineHeight >> 1);
            }
            in.close();
            System.gc();
            // Incremented last, so a failure anywhere above leaves the slot free for the next
            // font.
            loadedFonts++;
            return true;
        } catch (Exception e) {
            ImageCache.log("error: " + e);
            return false;
        }
    }

    /**
     * Holds one entry per character: -2 for a '^' line break, and -1 for a character found in no
     * font, which is drawn as a space and used as a wrap point. Any other entry is the glyph index
     * plus the font index times 256.
     */
    public short[] codes = null;
    /**
     * Holds the sum of advances in pixels, as computed by measureWidth.
     */
    public short width = 0;

    public BitmapText(String text) {
        codes = new short[text.length()];
        int n = codes.length;
        for (int i = 0; i < n; i++) {
            char c = text.charAt(i);
            if (c == '^') {
                codes[i] = -2;
                continue;
            }
            codes[i] = -1;
            // Fonts are searched from the last loaded down, so a character present in several
            // fonts takes the later font. For example, index 5 in font 1 gives 5 + 256 = 261.
            for (int f = loadedFonts; --f >= 0; ) {
                int at = fontChars[f].indexOf(c);
                if (at != -1) {
                    codes[i] = (short) (at + (f << 8));
                    break;
                }
            }
        }
        this.width = measureWidth(this.codes);
    }

    public BitmapText(short[] codes) {
        this.codes = codes;
        this.width = measureWidth(codes);
    }

    /**
     * Adds spaceWidth for both markers, including '^', and the stored glyph width otherwise.
     * drawGlyphs, by contrast, advances 0 for '^'.
     */
    public static short measureWidth(short[] codes) {
        short total = 0;
        for (short code : codes) {
            short w;
            if (code == -1 || code == -2) {
                w = spaceWidth;
            } else {
                // The low byte selects the glyph and the high bits the font, reversing the
                // constructor's encoding.
                short glyph = (short) (code & 255);
                byte font = (byte) (code >> 8);
                w = glyphRects[font][(glyph << 1) + 1];
            }
            total += w;
        }
        return total;
    }

    /**
     * layout and computeBreaks set this state. currentPage is the 1-based index of the first
     * visible line and moves one line per scrollPage. pageCount equals the number of wrapped
     * lines, not screens.
     */
    public int wrapWidth;
    public int height;
    public int linesPerPage = 1;
    public int pageCount;
    public int segmentCount = 0;
    /**
     * breaks[k] is the code index where line k starts, counting from 1, and the entry after the
     * last line is 0.
     */
    private short[] breaks = null;
    public int maxSegmentWidth = 0;
    public int currentPage = 1;
    public int cursorHeight;

    /**
     * Wraps to wrapWidth, fits height / lineStep lines per screen and resets scrolling.
     * cursorHeight is the scroll thumb length: visible lines times height over total lines, minus
     * one. With height 130, lineStep 13 and 40 lines, 10 lines are visible and the thumb is 10 *
     * 130 / 40 - 1 = 31.
     */
    public final int layout(int wrapWidth, int height) {
        this.wrapWidth = wrapWidth;
        this.height = height;
        this.linesPerPage = this.height / lineStep;
        this.currentPage = 1;
        this.pageCount = computeBreaks(this.wrapWidth);
        this.cursorHeight = (this.linesPerPage * this.height) / this.pageCount - 1;
        return this.pageCount;
    }

    /**
     * Concatenates the other text's codes and recomputes width. breaks is left as it was, so call
     * layout again before paged drawing.
     */
    public final void append(BitmapText other) {
        short[] merged = new short[this.codes.length + other.codes.length];
        int first = this.codes.length;
        while (--first >= 0) {
            merged[first] = this.codes[first];
        }
        int i = other.codes.length;
        while (--i >= 0) {
            merged[this.codes.length + i] = other.codes[i];
        }
        this.codes = merged;
        this.width = measureWidth(this.codes);
    }

    /**
     * Walks the codes word by word, starting a line at each '^' and wrapping at -1 codes. At each
     * space it measures the text from the line start; if that fits, the position after the space
     * becomes the fallback break. If it does not fit, the line restarts at that fallback, or just
     * after this space when the line has no earlier space, so an overlong word keeps a line of its
     * own. Returns the line count and records the widest measured line.
     */
    private int computeBreaks(int limit) {
        boolean running = true;
        int end = this.codes.length;
        short cursor = 0;
        short lastSpace = -1;
        // This fixed size means line indexes up to 255, including the closing entry, must fit.
        this.breaks = new short[256];
        this.breaks[0] = 0;
        int segment = 1;
        this.breaks[1] = 0;
        this.maxSegmentWidth = 0;
        while (running) {
            while (cursor < end && this.codes[cursor] != -2 && this.codes[cursor] != -1) {
                cursor++;
            }
            if (cursor < end) {
                if (this.codes[cursor] == -2) {
                    // The new line starts at the '^' itself, which draws with zero advance.
                    this.breaks[++segment] = cursor++;
                    lastSpace = -1;
                } else if (this.codes[cursor] == -1) {
                    short w = new BitmapText(subCodes(this.breaks[segment], cursor)).width;
                    if (w <= limit) {
                        lastSpace = ++cursor;
                        if (w > this.maxSegmentWidth) {
                            this.maxSegmentWidth = w;
                        }
                    } else if (lastSpace == -1) {
                        segment++;
                        this.breaks[segment] = (short) (cursor + 1);
                        if (w > this.maxSegmentWidth) {
                            this.maxSegmentWidth = w;
                        }
                        cursor++;
                    } else {
                        // Rewinds to the last fitting space, so the words after it are measured
                        // again on the new line.
                        cursor = lastSpace;
                        this.breaks[++segment] = lastSpace;
                        lastSpace = -1;
                    }
                }
            } else {
                // At the end of the text, the final word is handled like a space-terminated one,
                // and then the loop stops.
                short w = new BitmapText(subCodes(this.breaks[segment], cursor)).width;
                if (w <= limit) {
                    cursor++;
                    lastSpace = cursor;
                    if (w > this.maxSegmentWidth) {
                        this.maxSegmentWidth = w;
                    }
                } else if (lastSpace == -1) {
                    segment++;
                    this.breaks[segment] = (short) (cursor + 1);
                    cursor++;
                    if (w > this.maxSegmentWidth) {
                        this.maxSegmentWidth = w;
                    }
                } else {
                    cursor = lastSpace;
                    this.breaks[++segment] = lastSpace;
                    // The remainder after the rewound break is measured here directly, because the
                    // loop ends.
                    BitmapText tail = new BitmapText(subCodes(lastSpace, end));
                    if (tail.width > this.maxSegmentWidth) {
                        this.maxSegmentWidth = tail.width;
                    }
                }
                running = false;
            }
        }
        // Falls back to the full text width when no measured line was wider than zero.
        if (this.maxSegmentWidth == 0) {
            this.maxSegmentWidth = this.width;
        }
        this.segmentCount = segment;
        // The closing 0 makes the last line's length negative, which drawGlyphs treats as running
        // to the end of the codes.
        this.breaks[this.segmentCount + 1] = 0;
        return this.segmentCount;
    }

    /**
     * Redoes layout only when it has never run or the wrap width has changed. Height 0 is passed
     * because every line is drawn.
     */
    public final void draw(Graphics g, int x, int y, int wrapWidth) {
        if (this.breaks == null || wrapWidth != this.wrapWidth) {
            layout(wrapWidth, 0);
        }
        drawSegments(g, x, y, 0, 0);
    }

    private void drawSegments(Graphics g, int x, int y, int firstSeg, int numSegs) {
        if (this.breaks != null) {
            int i;
            if (firstSeg == 0) {
                firstSeg = 1;
            }
            // A numSegs of 0, or a range past the end, draws through the last line.
            int last = (numSegs == 0 || firstSeg + numSegs >= this.segmentCount + 1) ? this.segmentCount + 1 : firstSeg + numSegs;
            for (i = firstSeg; i < last; i++) {
                drawGlyphs(g, x, y, 0, false, this.breaks[i], this.breaks[i + 1] - this.breaks[i]);
                y += lineStep;
            }
        }
    }

    public final int drawRun(Graphics g, int x, int y) {
        return drawGlyphs(g, x, y, 0, false, 0, 0);
    }

    /**
     * Draws from start for len codes, or to the end when len is not positive. Each glyph is cut
     * from its font strip at its x offset, using its width and lineHeight. Returns the x after the
     * last advance, or returns earlier once stopAtMax is set and maxWidth pixels are covered.
     */
    private int drawGlyphs(Graphics g, int x, int y, int maxWidth, boolean stopAtMax, int start, int len) {
        int curX = x;
        int last = (len <= 0 || start + len > this.codes.length) ? this.codes.length : start + len;
        for (int i = start; i < last; i++) {
            short glyph;
            short advance;
            short code = this.codes[i];
            if (code == -1) {
                advance = spaceWidth;
            } else if (code == -2) {
                advance = 0;
            } else {
                glyph = (short) (code & 255);
                byte font = (byte) (code >> 8);
                short ofs = glyphRects[font][glyph << 1];
                advance = glyphRects[font][(glyph << 1) + 1];
                GameCanvas.drawImageTransformed(g, fontImages[font], ofs, 0, advance, lineHeight, 0, curX, y);
            }
            curX += advance;
            if (stopAtMax && ((curX - x) >= maxWidth)) {
                return curX;
            }
        }
        return curX;
    }

    public static int drawString(Graphics g, String text, int x, int y) {
        return new BitmapText(text).drawRun(g, x, y);
    }

    /**
     * Draws linesPerPage lines from currentPage. When not all lines fit, it also draws a bar right
     * of the wrap width, whose thumb top moves height / pageCount pixels per line scrolled.
     */
    public final void drawPaged(Graphics g, int x, int y) {
        drawSegments(g, x, y, this.currentPage, this.linesPerPage);
        if (this.linesPerPage < this.pageCount) {
            int sx = x + spaceWidth;
            g.setColor(13206272);
            g.drawLine(sx + this.wrapWidth, y, sx + this.wrapWidth, y + this.height);
            g.fillRect(sx + this.wrapWidth - 1, y + 1 + this.height * (this.currentPage - 1) / this.pageCount, 3,
                    this.cursorHeight);
        }
    }

    /**
     * Steps one line. Scrolling down stops once the last line is visible; for example, 40 lines at
     * 10 per screen allow currentPage up to 31.
     */
    public final void scrollPage(boolean down) {
        if (down && this.currentPage + this.linesPerPage <= this.pageCount) {
            this.currentPage++;
        } else if (!down && this.currentPage > 1) {
            this.currentPage--;
        }
    }

    /**
     * Copies codes from index from up to, but not including, upTo.
     */
    private short[] subCodes(int from, int upTo) {
        short[] r = new short[upTo - from];
        System.arraycopy(this.codes, from, r, 0, r.length);
        return r;
    }
}
