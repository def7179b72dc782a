import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Images kept as indexed pixels against one shared palette. The palette resource holds a count
 * byte and that many ARGB ints; an image resource holds its width and height (unsigned shorts) and
 * one palette index byte per pixel, row by row.
 */
public final class ImageBank {

    private int[] palette;

    public ImageBank(String palette) {
        try {
            DataInputStream in = new DataInputStream(getClass().getResourceAsStream(palette));
            // The count byte is unsigned, so the palette holds 0 to 255 colours, and every pixel
            // byte of an image must be below that count.
            this.palette = new int[in.readUnsignedByte()];
            for (int i = 0; i < this.palette.length; i++) {
                this.palette[i] = in.readInt();
            }
            in.close();
        } catch (IOException e) {
        }
    }

    public final Image load(String name) {
        try {
            DataInputStream in = new DataInputStream(getClass().getResourceAsStream(name));
            int w = in.readUnsignedShort();
            int h = in.readUnsignedShort();
            int[] argb = new int[w * h];
            for (int i = 0; i < argb.length; i++) {
                argb[i] = palette[in.readUnsignedByte()];
            }
            in.close();
            // Alpha processing is on, so the top byte of each palette entry sets that pixel's
            // transparency.
            return Image.createRGBImage(argb, w, h, true);
        } catch (IOException e) {
            return null;
        }
    }
}
