/*
 * Draws the on-screen panel for an active hunt from the shared static state in ClientHuntState. It
 * shows the target item and its name, the elapsed time, and, when a limit is set, the time left
 * and a shrinking bar. The panel is drawn only in the HUNTING phase. Panel width is computed from
 * the measured text each frame, so the panel grows to fit the longest line.
 */
package fr.jf.itemroulette.client;

import fr.jf.itemroulette.Msg;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_9779;

/** HUD persistant : item cible à afficher + chrono (+ limite si définie). */
@Environment(EnvType.CLIENT)
public final class HuntHud {

    private HuntHud() {}

    /**
     * Colours are packed as ARGB; PANEL's alpha 0xB0 makes the background partly see-through.
     */
    private static final int GOLD = 0xFFFFC83D;
    private static final int PANEL = 0xB0000000;

    public static void render(class_332 context, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();
        // Draws nothing outside HUNTING, so SPINNING and NONE leave the screen clear. It also
        // stops when either of the two client flags checked here is set.
        if (ClientHuntState.phase != ClientHuntState.Phase.HUNTING
                || client.field_1690.field_1842 || client.method_53526().method_53536()) {
            return;
        }
        class_327 font = client.field_1772;
        // While the chrono runs, a fraction from the tick counter is added to the whole ticks so
        // the time moves smoothly between ticks. When it is stopped, the offset is zero, so the
        // shown time freezes on elapsedTicks.
        float partial = ClientHuntState.running() ? tickCounter.method_60637(false) : 0f;
        double ticks = ClientHuntState.elapsedTicks + partial;

        class_2561 name = ClientHuntState.target.method_7964().method_27661()
                .method_27692(ClientHuntState.target.method_7932().method_58413());
        // Ticks become milliseconds at 50 ms per tick; for example, 1234.5 ticks gives 61725 ms.
        String chrono = "⏱ " + Msg.timeMs((long) (ticks * 50));
        String remaining = null;
        boolean urgent = false;
        if (ClientHuntState.limitTicks > 0) {
            double left = Math.max(0, ClientHuntState.limitTicks - ticks);
            remaining = "⌛ " + Msg.timeMs((long) (left * 50));
            // The last 1200 ticks, which is 60 seconds at 50 ms per tick, count as urgent and turn
            // the text and bar red.
            urgent = left < 20 * 60;
        }

        int x = 4;
        int y = 4;
        // Width is the wider of the item name and the chrono line, where the chrono line is the
        // chrono plus a 10 px gap and the remaining-time text.
        int width = Math.max(font.method_27525(name),
                font.method_1727(chrono) + (remaining != null ? font.method_1727(remaining) + 10 : 0));
        if (ClientHuntState.paused) {
            width = Math.max(width, font.method_1727(chrono) + font.method_1727(" ⏸ PAUSE") + 4);
        }
        // 24 px is the icon column and 6 px is the right margin. The extra 4 px of height with a
        // limit makes room for the bar drawn at y+26..y+28.
        int w = 24 + width + 6;
        int h = ClientHuntState.limitTicks > 0 ? 30 : 26;

        context.method_25294(x, y, x + w, y + h, PANEL);
        context.method_25294(x, y, x + 2, y + h, GOLD); // liseré signature
        context.method_51427(ClientHuntState.target, x + 5, y + 5);
        context.method_27535(font, name, x + 24, y + 4, 0xFFFFFFFF);
        context.method_27535(font, class_2561.method_43470(chrono), x + 24, y + 15, GOLD);
        // cx is where the second text on the chrono row starts. The pause label takes this slot in
        // place of the remaining time, so both never show at once.
        int cx = x + 24 + font.method_1727(chrono) + 10;
        if (ClientHuntState.paused) {
            context.method_27535(font, class_2561.method_43470("⏸ PAUSE").method_27692(class_124.field_1054),
                    cx, y + 15, 0xFFFFFFFF);
        } else if (remaining != null) {
            // When urgent, the remaining text is hidden whenever field_1687's counter divided by 8
            // is even, so it blinks on and off every 8 steps.
            boolean blink = urgent && client.field_1687 != null && (client.field_1687.method_75260() / 8) % 2 == 0;
            int color = urgent ? 0xFFFF5555 : 0xFFAAAAAA;
            if (!blink) {
                context.method_27535(font, class_2561.method_43470(remaining + (urgent ? " !" : "")),
                        cx, y + 15, color);
            }
        }
        if (ClientHuntState.limitTicks > 0) {
            // ratio is the share of time left. For example, a limit of 6000 with 1500 ticks gone
            // gives 0.75, which fills 75 % of barW. It is clamped at 0 once time runs out.
            double ratio = Math.max(0, 1.0 - ticks / ClientHuntState.limitTicks);
            // barW ends the bar 2 px before the panel's right edge, since it starts at x+24 and
            // runs to x+w-2.
            int barW = w - 26;
            context.method_25294(x + 24, y + 26, x + 24 + barW, y + 28, 0xFF333333);
            context.method_25294(x + 24, y + 26, x + 24 + (int) (barW * ratio), y + 28,
                    urgent ? 0xFFFF5555 : GOLD);
        }
    }
}
