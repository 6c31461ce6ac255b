/*
 * Keeps a short list of timed alert toasts and draws them as a stack of boxes at a position and
 * scale stored in AlertConfig. While a class_408 screen is open, the stack can be moved, resized
 * from its corner or scaled with the wheel. push queues toasts and plays the sound. render runs
 * every HUD frame: it drops expired toasts, computes each one's fade, measures the stack and draws
 * it through a translate-then-scale matrix. The mouse handlers share the static drag state with
 * render, and they hit-test against the base size render stored on the latest frame. A drag or
 * scroll saves the config when it ends.
 */
package dev.alert;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.minecraft.class_11719;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_408;
import net.minecraft.class_437;
import net.minecraft.class_5250;

public final class AlertHud {
    public static final double MIN_SCALE = 0.5;
    public static final double MAX_SCALE = 3.0;

    /**
     * hudText applies this font both when measuring text and when drawing it, so the measured
     * widths match what is drawn.
     */
    private static final class_2960 HUD_FONT = class_2960.method_60655(AlertClient.MOD_ID, "hud");
    private static final int MIN_WIDTH = 190;
    /**
     * measure and the row loop in render both rely on these sizes, so the hit tests match the
     * drawn stack only while they agree.
     */
    private static final int TOAST_HEIGHT = 36;
    private static final int GAP = 5;
    private static final int PADDING_X = 9;
    private static final int TITLE_Y = 7;
    private static final int MESSAGE_Y = 21;
    private static final int HANDLE_SIZE = 7;

    private static final int OUTLINE = 0xCC4A4D55;
    private static final int INNER_OUTLINE = 0x662F333B;
    private static final int TOP = 0xE1252730;
    private static final int BOTTOM = 0xD7191B22;
    private static final int ROW_BACKGROUND = 0x10000000;
    private static final int CHAT_BORDER = 0xAAFFFFFF;
    private static final int HANDLE = 0xCCFFFFFF;
    private static final int WHITE = 0xFFFFFFFF;
    private static final int SOFT = 0xFFD8D8D8;

    private static final long FADE_IN_MS = 180L;
    private static final long FADE_OUT_MS = 280L;

    /**
     * Kept oldest first, so the oldest toast is drawn at the top and is the one dropped when the
     * stack passes eight entries.
     */
    private static final List<AlertToast> toasts = new ArrayList<>();
    private static DragMode dragMode = DragMode.NONE;
    private static double dragOffsetX;
    private static double dragOffsetY;
    /**
     * Unscaled size of the stack on the last frame. The hit tests, screen clamping and the resize
     * drag all multiply it by toastScale to get the on-screen size.
     */
    private static int lastBaseWidth = MIN_WIDTH;
    private static int lastBaseHeight = TOAST_HEIGHT;

    private AlertHud() {
    }

    public static void push(String title, String message, AlertLevel level) {
        if (!AlertConfig.get().enabled) {
            return;
        }

        toasts.add(new AlertToast(title, message, level, System.currentTimeMillis()));
        // The cap is eight: the ninth push evicts the oldest toast even if it has not faded yet.
        if (toasts.size() > 8) {
            toasts.remove(0);
        }

        AlertSoundPlayer.play();
    }

    public static void render(class_332 context) {
        class_310 client = class_310.method_1551();
        // Nothing is drawn while client.field_1724 is null or client.field_1690.field_1842 is set.
        if (client.field_1724 == null || client.field_1690.field_1842) {
            return;
        }

        AlertConfig config = AlertConfig.get();
        boolean chatOpen = client.field_1755 instanceof class_408;
        long now = System.currentTimeMillis();
        // Expired toasts are dropped first, so the empty check below sees only live ones.
        removeExpired(now, config);

        if (toasts.isEmpty() && !chatOpen) {
            return;
        }

        List<RenderToast> renderToasts = new ArrayList<>();
        for (AlertToast toast : toasts) {
            double alpha = toast.alpha(now, config.toastSeconds);
            // Toasts that have almost faded out take no row, so the stack closes up as they
            // disappear.
            if (alpha > 0.01) {
                renderToasts.add(new RenderToast(toast.title, toast.message, toast.level, alpha));
            }
        }

        // With the class_408 screen open and nothing to show, a placeholder toast gives the user a
        // box to grab, drag or scroll.
        if (renderToasts.isEmpty() && chatOpen) {
            renderToasts.add(new RenderToast("Alert", "Перетащи, колесо или угол", AlertLevel.INFO, 1.0));
        }

        Measurement measurement = measure(client.field_1772, renderToasts);
        lastBaseWidth = measurement.width();
        lastBaseHeight = measurement.height();

        // The default position needs the width just measured, so it comes after measuring.
        // Clamping keeps the box on screen after a window resize, and it does not save because it
        // runs every frame.
        initializeDefaultPosition(context, config);
        clampToScreen(context.method_51421(), context.method_51443(), false);

        context.method_51448().pushMatrix();
        // Because translate comes before scale, a base coordinate u inside the stack lands at
        // toastX + u * toastScale on screen.
        context.method_51448().translate((float) config.toastX, (float) config.toastY);
        context.method_51448().scale((float) config.toastScale, (float) config.toastScale);

        int y = 0;
        for (RenderToast toast : renderToasts) {
            // Slide-in offset: alpha 1 gives 0, alpha 0.5 gives -4 and alpha 0 gives -8, so a
            // fading toast sits up to 8 base units above its row.
            int offsetY = (int) Math.round((1.0 - toast.alpha) * -8.0);
            drawToast(context, client.field_1772, toast, measurement.width(), y + offsetY);
            y += TOAST_HEIGHT + GAP;
        }

        if (chatOpen) {
            // The chat-mode border is drawn one unit outside the stack on every side.
            drawBorder(context, -1, -1, measurement.width() + 2, measurement.height() + 2, CHAT_BORDER);
            // Two one-unit bars form an L-shaped grip whose corner is 3 units in from the
            // bottom-right edge, and each bar is 7 units long.
            int left = measurement.width() - HANDLE_SIZE - 3;
            int top = measurement.height() - HANDLE_SIZE - 3;
            context.method_25294(left, measurement.height() - 4, measurement.width() - 3, measurement.height() - 3, HANDLE);
            context.method_25294(measurement.width() - 4, top, measurement.width() - 3, measurement.height() - 3, HANDLE);
        }

        context.method_51448().popMatrix();
    }

    public static void registerChatScreen(class_437 screen) {
        ScreenMouseEvents.allowMouseClick(screen).register((currentScreen, click) -> {
            // Only the left button (0) is handled. Returning true lets the screen process the
            // click as usual, and returning false keeps it from the screen.
            if (click.method_74245() != 0) {
                return true;
            }

            // The corner is tested first because it also lies inside the box. In the opposite
            // order, a click on the corner would start a move instead of a resize.
            if (isOverResizeHandle(click.comp_4798(), click.comp_4799())) {
                dragMode = DragMode.RESIZE;
                return false;
            }

            if (isInsideHud(click.comp_4798(), click.comp_4799())) {
                AlertConfig config = AlertConfig.get();
                dragMode = DragMode.MOVE;
                // The grab offset keeps the clicked point under the cursor. For example, a click
                // 20 units right of toastX keeps the box's left edge 20 units left of the cursor.
                dragOffsetX = click.comp_4798() - config.toastX;
                dragOffsetY = click.comp_4799() - config.toastY;
                return false;
            }

            return true;
        });

        ScreenMouseEvents.allowMouseRelease(screen).register((currentScreen, click) -> {
            // Ending any drag clamps with save enabled and then saves unconditionally, so the new
            // position or scale is persisted even when clamping changed nothing.
            if (click.method_74245() == 0 && dragMode != DragMode.NONE) {
                dragMode = DragMode.NONE;
                clampToClientScreen(true);
                AlertConfig.save();
                return false;
            }
            return true;
        });

        ScreenMouseEvents.allowMouseScroll(screen).register((currentScreen, mouseX, mouseY, horizontalAmount, verticalAmount) -> {
            // Purely horizontal scrolls, and scrolls outside the box, go to the screen.
            if (verticalAmount == 0.0 || !isInsideHud(mouseX, mouseY)) {
                return true;
            }

            AlertConfig config = AlertConfig.get();
            // Each scroll event changes the scale by exactly 0.1 whatever its amount: 1.0 scrolled
            // up becomes 1.1, while 3.0 stays at 3.0.
            double direction = verticalAmount > 0.0 ? 1.0 : -1.0;
            config.toastScale = class_3532.method_15350(config.toastScale + direction * 0.1, MIN_SCALE, MAX_SCALE);
            clampToClientScreen(true);
            AlertConfig.save();
            return false;
        });

        // The drag follows the mouse once per rendered frame of the screen, not per mouse-move
        // event.
        ScreenEvents.afterRender(screen).register((currentScreen, drawContext, mouseX, mouseY, tickDelta) -> {
            updateDrag(mouseX, mouseY);
        });

        // When the screen closes mid-drag no release arrives, so the drag is ended and saved here.
        ScreenEvents.remove(screen).register(currentScreen -> {
            if (dragMode != DragMode.NONE) {
                dragMode = DragMode.NONE;
                AlertConfig.save();
            }
        });
    }

    private static void removeExpired(long now, AlertConfig config) {
        // With toastSeconds 3.0 the life is 3000 ms, so a toast leaves on the first frame more
        // than 3000 ms after it was created.
        long lifeMs = Math.round(config.toastSeconds * 1000.0);
        Iterator<AlertToast> iterator = toasts.iterator();
        while (iterator.hasNext()) {
            if (now - iterator.next().createdAt > lifeMs) {
                iterator.remove();
            }
        }
    }

    private static Measurement measure(class_327 textRenderer, List<RenderToast> toasts) {
        if (toasts.isEmpty()) {
            return new Measurement(0, 0);
        }

        int maxWidth = 0;
        for (RenderToast toast : toasts) {
            int titleWidth = textRenderer.method_27525(hudText(toast.title));
            int messageWidth = textRenderer.method_27525(hudText(toast.message));
            // The widest text gets 32 units of fixed margin added, because text starts at x=16. A
            // 150-unit title gives 182, which MIN_WIDTH then raises to 190.
            int width = Math.max(titleWidth, messageWidth) + 8 + 16 + 4 + 4;
            maxWidth = Math.max(maxWidth, width);
        }

        // Two rows give 2*36 + 5 + 2 = 79. The empty case happens when every live toast has faded
        // below the threshold and no class_408 screen is open.
        return new Measurement(Math.max(MIN_WIDTH, maxWidth), toasts.size() * TOAST_HEIGHT + (toasts.size() - 1) * GAP + 2);
    }

    private static void drawToast(class_332 context, class_327 textRenderer, RenderToast toast, int width, int y) {
        // Each colour's alpha byte is scaled by the toast's fade, so the whole box fades as one.
        // INFO titles stay white, while other levels use their level colour.
        int outline = alpha(OUTLINE, toast.alpha);
        int top = alpha(TOP, toast.alpha);
        int bottom = alpha(BOTTOM, toast.alpha);
        int accent = alpha(toast.level.color(), toast.alpha);
        int titleColor = alpha(toast.level == AlertLevel.INFO ? WHITE : toast.level.color(), toast.alpha);
        int messageColor = alpha(SOFT, toast.alpha);

        // Layers from back to front: a filled outline rectangle, a fill inset by one unit using
        // TOP and BOTTOM, an inner border, an accent bar at x 6 to 8, a row panel from x 11, then
        // the two text lines at x 16.
        context.method_25294(0, y, width, y + TOAST_HEIGHT, outline);
        context.method_25296(1, y + 1, width - 1, y + TOAST_HEIGHT - 1, top, bottom);
        drawBorder(context, 1, y + 1, width - 2, TOAST_HEIGHT - 2, alpha(INNER_OUTLINE, toast.alpha));

        context.method_25294(6, y + 5, 8, y + TOAST_HEIGHT - 5, accent);
        context.method_25294(11, y + 4, width - PADDING_X, y + TOAST_HEIGHT - 4, alpha(ROW_BACKGROUND, toast.alpha));
        context.method_51439(textRenderer, hudText(toast.title), 16, y + TITLE_Y, titleColor, false);
        context.method_51439(textRenderer, hudText(toast.message), 16, y + MESSAGE_Y, messageColor, false);
    }

    private static void updateDrag(int mouseX, int mouseY) {
        if (dragMode == DragMode.NONE) {
            return;
        }

        AlertConfig config = AlertConfig.get();
        if (dragMode == DragMode.MOVE) {
            config.toastX = mouseX - dragOffsetX;
            config.toastY = mouseY - dragOffsetY;
        } else {
            // For example, with lastBaseWidth 190 and the cursor 380 units right of toastX,
            // widthScale is 2.0. The larger of the width and height ratios wins, and it is then
            // limited to MIN_SCALE through MAX_SCALE.
            double widthScale = Math.max(MIN_WIDTH, mouseX - config.toastX) / Math.max(1, lastBaseWidth);
            double heightScale = Math.max(TOAST_HEIGHT, mouseY - config.toastY) / Math.max(1, lastBaseHeight);
            config.toastScale = class_3532.method_15350(Math.max(widthScale, heightScale), MIN_SCALE, MAX_SCALE);
        }

        // The box is clamped without saving during the drag; the write happens on release.
        clampToClientScreen(false);
    }

    private static void initializeDefaultPosition(class_332 context, AlertConfig config) {
        // Any negative value counts as unset. x centres the scaled box: a screen 480 wide with
        // base width 190 at scale 1 gives 240 - 95 = 145. y is placed 28% of the way down.
        // Clamping keeps both values non-negative afterwards.
        if (config.toastX < 0.0) {
            config.toastX = context.method_51421() / 2.0 - (lastBaseWidth * config.toastScale) / 2.0;
        }

        if (config.toastY < 0.0) {
            config.toastY = context.method_51443() * 0.28;
        }
    }

    private static boolean isInsideHud(double mouseX, double mouseY) {
        AlertConfig config = AlertConfig.get();
        double width = lastBaseWidth * config.toastScale;
        double height = lastBaseHeight * config.toastScale;
        // The bounds are inclusive on all four edges, in screen units after scaling.
        return mouseX >= config.toastX && mouseX <= config.toastX + width && mouseY >= config.toastY && mouseY <= config.toastY + height;
    }

    private static boolean isOverResizeHandle(double mouseX, double mouseY) {
        AlertConfig config = AlertConfig.get();
        double width = lastBaseWidth * config.toastScale;
        double height = lastBaseHeight * config.toastScale;
        // The corner hit area grows with scale but is never smaller than 7 units. At scale 2 it is
        // the bottom-right 14 by 14.
        double handleSize = Math.max(HANDLE_SIZE, HANDLE_SIZE * config.toastScale);
        return mouseX >= config.toastX + width - handleSize
                && mouseX <= config.toastX + width
                && mouseY >= config.toastY + height - handleSize
                && mouseY <= config.toastY + height;
    }

    private static void clampToClientScreen(boolean save) {
        class_310 client = class_310.method_1551();
        // Without an object from method_22683 there is no size to clamp against, so the position
        // is left unchanged.
        if (client.method_22683() == null) {
            return;
        }
        clampToScreen(client.method_22683().method_4486(), client.method_22683().method_4502(), save);
    }

    private static void clampToScreen(int screenWidth, int screenHeight, boolean save) {
        AlertConfig config = AlertConfig.get();
        double oldX = config.toastX;
        double oldY = config.toastY;
        // The allowed range runs from 0 to the screen size minus the scaled size. When the box is
        // larger than the screen, the maximum is 0, which pins the box to the left or top edge.
        double maxX = Math.max(0.0, screenWidth - lastBaseWidth * config.toastScale);
        double maxY = Math.max(0.0, screenHeight - lastBaseHeight * config.toastScale);
        config.toastX = class_3532.method_15350(config.toastX, 0.0, maxX);
        config.toastY = class_3532.method_15350(config.toastY, 0.0, maxY);

        // Double.compare means the file is written only when clamping actually moved the box.
        if (save && (Double.compare(oldX, config.toastX) != 0 || Double.compare(oldY, config.toastY) != 0)) {
            AlertConfig.save();
        }
    }

    private static class_5250 hudText(String text) {
        return class_2561.method_43470(text)
                .method_27694(style -> style.method_27704(new class_11719.class_11721(HUD_FONT)));
    }

    private static int alpha(int color, double alpha) {
        // Only the top byte is scaled and the RGB bits are kept. For example, OUTLINE's 0xCC (204)
        // at alpha 0.5 becomes 102 (0x66).
        int a = (int) class_3532.method_53062(
                Math.round(((color >>> 24) & 0xFF) * alpha),
                0L,
                255L
        );
        return (color & 0x00FFFFFF) | (a << 24);
    }

    private static double easeOutCubic(double value) {
        // Inputs are clamped first, so times before the start or past the end give 0 or 1. An
        // input of 0.5 gives 1 - 0.125 = 0.875.
        double clamped = class_3532.method_15350(value, 0.0, 1.0);
        return 1.0 - Math.pow(1.0 - clamped, 3.0);
    }

    /**
     * Set by a left click in registerChatScreen, and reset to NONE on release or when the screen
     * is removed.
     */
    private enum DragMode {
        NONE,
        MOVE,
        RESIZE
    }

    private record Measurement(int width, int height) {
    }

    /**
     * Per-frame snapshot that carries the computed fade instead of the creation time.
     */
    private record RenderToast(String title, String message, AlertLevel level, double alpha) {
    }

    private record AlertToast(String title, String message, AlertLevel level, long createdAt) {
        /**
         * The result is a fade-in over the first 180 ms multiplied by a fade-out over the last 280
         * ms. With a 3 s life at 2860 ms, the fade-out input is 140/280 = 0.5, giving 0.875.
         * Before that window the second factor is 1.
         */
        private double alpha(long now, double seconds) {
            long age = now - createdAt;
            long life = Math.round(seconds * 1000.0);
            double fadeIn = easeOutCubic(age / (double) FADE_IN_MS);
            double fadeOut = age > life - FADE_OUT_MS
                    ? easeOutCubic((life - age) / (double) FADE_OUT_MS)
                    : 1.0;
            return class_3532.method_15350(fadeIn * fadeOut, 0.0, 1.0);
        }
    }

    /**
     * Four one-unit strips inside the rectangle. The side strips skip the top and bottom rows, so
     * no pixel is drawn twice, which keeps translucent colours even.
     */
    private static void drawBorder(class_332 context, int x, int y, int width, int height, int color) {
        context.method_25294(x, y, x + width, y + 1, color);
        context.method_25294(x, y + height - 1, x + width, y + height, color);
        context.method_25294(x, y + 1, x + 1, y + height - 1, color);
        context.method_25294(x + width - 1, y + 1, x + width, y + height - 1, color);
    }
}
