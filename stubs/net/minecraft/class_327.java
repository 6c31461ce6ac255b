// Stand-in for Minecraft's TextRenderer: measures with the Java2D font that class_332 draws with.
package net.minecraft;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

public final class class_327 {
    static final Font FONT = new Font(Font.SANS_SERIF, Font.PLAIN, 9);
    private final FontMetrics metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(FONT);

    public int method_27525(class_5348 text) {
        return metrics.stringWidth(text.getString());
    }
}
