/*
 * Shows the end-of-hunt summary from a HuntEnd payload. init() sizes the panel to the window
 * height and decides how many other players fit. The two render methods then draw the frame and
 * the content on every frame from that layout. Entry 0 of results is treated as the winner
 * whenever a winner name is present. That player gets six rows of stats, and the other entries are
 * listed below. Animations (the pulsing item and the blinking record) run off the time since the
 * screen was built, not game ticks.
 */
package fr.jf.itemroulette.client;

import fr.jf.itemroulette.Msg;
import fr.jf.itemroulette.network.PlayerResult;
import fr.jf.itemroulette.network.RoulettePayloads;

import java.util.List;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

/**
 * Écran de fin de chasse : item cible, temps, record, stats du vainqueur et liste des autres
 * joueurs.
 */
@Environment(EnvType.CLIENT)
public final class ResultScreen extends class_437 {

    private static final int PANEL_W = 320;
    private static final int GOLD = 0xFFFFC83D;
    private static final int ROW = 18;

    private final RoulettePayloads.HuntEnd result;
    private final class_1799 item;
    /**
     * Taken when the screen is built, and used only to drive the animations.
     */
    private final long openedAt = System.nanoTime();

    private int panelX, panelY, panelH;
    private int othersShown;

    public ResultScreen(RoulettePayloads.HuntEnd result) {
        super(class_2561.method_43471("itemroulette.screen.result.title"));
        this.result = result;
        this.item = ClientHuntState.stack(result.target());
    }

    /** Un vainqueur est désigné : il figure en tête des résultats. */
    private boolean hasWinner() {
        // Both checks are needed: a winner name with an empty list would make results().get(0) in
        // renderContent fail.
        return !result.winner().isEmpty() && !result.results().isEmpty();
    }

    /** Joueurs autres que le vainqueur (l'ensemble si personne n'a trouvé). */
    private List<PlayerResult> others() {
        List<PlayerResult> all = result.results();
        // Drops entry 0, the winner. With no winner, every entry is listed.
        return hasWinner() ? all.subList(1, all.size()) : all;
    }

    @Override
    protected void method_25426() {
        // 116 px covers the five 18 px steps between the six stat rows plus the 26 px gap after.
        int statsH = hasWinner() ? 116 : 0;
        // The height of header, stats and footer is fixed. Only the list of other players shrinks
        // to fit the window.
        int fixed = 62 + statsH + 34; // en-tête + stats + pied (bouton)
        int available = this.field_22790 - 16 - fixed;
        // Each other-player row is 11 px and the list header is 14 px, leaving an 8 px margin
        // above and below. For example, with a winner and a 360 px window: available = 360-16-212
        // = 132, so (132-14)/11 = 10 rows. A 240 px window gives available 12, and (12-14)/11
        // truncates to 0, so no list is shown.
        this.othersShown = Math.max(0, Math.min(others().size(), (available - 14) / 11));
        // othersH follows the same 14 + 11-per-row spacing that renderContent uses, plus 4 px
        // padding. The last row therefore ends inside the panel, above the button.
        int othersH = othersShown > 0 ? 14 + othersShown * 11 + 4 : 0;
        this.panelH = fixed + othersH;
        this.panelX = (this.field_22789 - PANEL_W) / 2;
        // The panel is centred vertically but never placed above y = 8, even when it is taller
        // than the window.
        this.panelY = Math.max(8, (this.field_22790 - panelH) / 2);
        // The 100×20 button sits 26 px above the panel's bottom edge, inside the 34 px footer
        // reserved in init().
        this.method_37063(class_4185.method_46430(class_5244.field_24334, button -> this.method_25419())
                .method_46434(this.field_22789 / 2 - 50, panelY + panelH - 26, 100, 20)
                .method_46431());
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        super.method_25420(context, mouseX, mouseY, deltaTicks);

        int x = panelX, y = panelY;
        // The three layers are drawn in order: a dark-gold fill 2 px larger than the panel, then
        // the gradient panel over it, then the gold outline around the 2 px border.
        context.method_25294(x - 2, y - 2, x + PANEL_W + 2, y + panelH + 2, 0xFF6B4E00);
        context.method_25296(x, y, x + PANEL_W, y + panelH, 0xF01A1426, 0xF00C0A12);
        context.method_73198(x - 2, y - 2, PANEL_W + 4, panelH + 4, GOLD); // liseré signature
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        super.method_25394(context, mouseX, mouseY, deltaTicks);

        // super draws the widgets (the close button) before the panel content is drawn over them.
        renderContent(context, panelX, panelY, System.nanoTime());
    }

    private void renderContent(class_332 context, int x, int y, long nowNanos) {
        // Elapsed wall-clock milliseconds since the screen was built. Every animation below is a
        // function of this value.
        long ms = (nowNanos - openedAt) / 1_000_000L;

        // item cible qui « respire » (scale 2 animé)
        float pulse = 2.0F + 0.15F * (float) Math.sin(ms / 250.0);
        context.method_51448().pushMatrix();
        context.method_51448().translate(x + 30, y + 30);
        context.method_51448().scale(pulse, pulse);
        // Drawing at -8,-8 centres the 16 px item on the translated point x+30, y+30, so it grows
        // and shrinks around its centre.
        context.method_51427(item, -8, -8);
        context.method_51448().popMatrix();

        class_2561 title = hasWinner()
                ? class_2561.method_43469("itemroulette.screen.result.found",
                        class_2561.method_43470(result.winner()).method_27692(class_124.field_1075))
                        .method_27695(class_124.field_1065, class_124.field_1067)
                : class_2561.method_43471("itemroulette.screen.result.timeup")
                        .method_27695(class_124.field_1061, class_124.field_1067);
        context.method_27535(field_22793, title, x + 58, y + 8, 0xFFFFFFFF);
        context.method_27535(field_22793, item.method_7964().method_27661().method_27692(item.method_7932().method_58413()),
                x + 58, y + 20, 0xFFFFFFFF);

        context.method_51448().pushMatrix();
        context.method_51448().translate(x + 58, y + 32);
        context.method_51448().scale(2.0F, 2.0F);
        // The time is drawn at scale 2 from the origin after the translate, so it lands at x+58,
        // y+32 at double size.
        context.method_27535(field_22793, class_2561.method_43470(Msg.time(result.elapsedTicks())), 0, 0, GOLD);
        context.method_51448().popMatrix();

        if (result.newRecord()) {
            // The new-record label shows for 300 ms and then hides for 300 ms. A recordTicks of 0
            // or less shows no record line at all.
            if ((ms / 300) % 2 == 0) {
                context.method_27535(field_22793, class_2561.method_43471("itemroulette.screen.result.newrecord")
                                .method_27695(class_124.field_1076, class_124.field_1067),
                        x + 200, y + 38, 0xFFFFFFFF);
            }
        } else if (result.recordTicks() > 0) {
            context.method_27535(field_22793, class_2561.method_43469("itemroulette.screen.result.record",
                            Msg.time(result.recordTicks()), result.recordHolder())
                            .method_27692(class_124.field_1080),
                    x + 200, y + 38, 0xFFFFFFFF);
        }

        // cy is the running top of the next row. The stats and the other-player list both advance
        // it, so the list starts right after whatever was drawn above.
        int cy = y + 62;
        context.method_25294(x + 8, cy - 4, x + PANEL_W - 8, cy - 3, 0x60FFC83D);

        if (hasWinner()) {
            PlayerResult r = result.results().get(0);
            int c1 = x + 12, c2 = x + 160 + 4;
            // A negative value means there is no value to show, and a dash is drawn. Otherwise the
            // value is multiplied by 100 before Msg.blocks, which takes the same centimetre unit
            // as the totalCm and walkCm fields.
            String crow = r.crowBlocks() < 0 ? "—" : Msg.blocks(r.crowBlocks() * 100);
            stat(context, c1, cy, class_1802.field_8370, "distance", Msg.blocks(r.totalCm()));
            stat(context, c2, cy, class_1802.field_8251, "crow", crow);
            cy += ROW;
            stat(context, c1, cy, class_1802.field_8371, "kills", String.valueOf(r.kills()));
            stat(context, c2, cy, class_1802.field_8403, "mined", String.valueOf(r.mined()));
            cy += ROW;
            stat(context, c1, cy, class_1802.field_8465, "crafted", String.valueOf(r.crafted()));
            stat(context, c2, cy, class_1802.field_8073, "jumps", String.valueOf(r.jumps()));
            cy += ROW;
            // damageTenths is divided by 20; for example, 100 shows as "5.0 ❤". The ROOT locale
            // keeps the decimal point the same in every language.
            stat(context, c1, cy, class_1802.field_8463, "damage", String.format(Locale.ROOT, "%.1f ❤", r.damageTenths() / 20.0));
            stat(context, c2, cy, class_1802.field_8398, "deaths", String.valueOf(r.deaths()));
            cy += ROW;
            stat(context, c1, cy, class_1802.field_8660, "walk", Msg.blocks(r.walkCm()));
            stat(context, c2, cy, class_1802.field_8705, "swim", Msg.blocks(r.swimCm()));
            cy += ROW;
            stat(context, c1, cy, class_1802.field_8833, "fly", Msg.blocks(r.flyCm()));
            stat(context, c2, cy, class_1802.field_8175, "ride", Msg.blocks(r.rideCm()));
            // Five 18 px steps plus this 26 px step add up to 116, the stats height reserved in
            // init().
            cy += 26;

            class_2561 wins = class_2561.method_43469("itemroulette.screen.result.wins", r.wins())
                    .method_27692(class_124.field_1054);
            // The win count sits under the record line at y+49, not in the stats grid.
            context.method_27535(field_22793, wins, x + 200, y + 49, 0xFFFFFFFF);
        }

        // othersShown was already capped by the panel height in init(), so the loop below never
        // draws past the button.
        if (othersShown > 0) {
            context.method_25294(x + 8, cy - 4, x + PANEL_W - 8, cy - 3, 0x60FFC83D);
            context.method_27535(field_22793, class_2561.method_43471(hasWinner()
                                    ? "itemroulette.screen.result.others"
                                    : "itemroulette.screen.result.players")
                            .method_27692(class_124.field_1080),
                    x + 12, cy, 0xFFFFFFFF);
            cy += 14;
            List<PlayerResult> others = others();
            // Only the first othersShown entries are drawn. Players beyond what fits are not
            // shown.
            for (int i = 0; i < othersShown; i++) {
                PlayerResult o = others.get(i);
                context.method_27535(field_22793,
                        class_2561.method_43470(o.name()).method_27692(class_124.field_1075),
                        x + 14, cy, 0xFFFFFFFF);
                class_2561 line = class_2561.method_43469("itemroulette.screen.result.otherline",
                        Msg.blocks(o.totalCm()), o.kills(), o.mined());
                // The summary is right-aligned 12 px inside the panel's right edge by subtracting
                // its measured width.
                context.method_27535(field_22793, line,
                        x + PANEL_W - 12 - field_22793.method_27525(line), cy, 0xFFCCCCCC);
                cy += 11;
            }
        }
    }

    private void stat(class_332 context, int x, int y, class_1792 icon, String key, String value) {
        context.method_51427(new class_1799(icon), x, y);
        context.method_27535(field_22793, class_2561.method_43471("itemroulette.stat." + key), x + 20, y + 4, 0xFFBBBBBB);
        class_2561 v = class_2561.method_43470(value).method_27695(class_124.field_1068, class_124.field_1067);
        // Each stat cell is 160 px wide. The value is right-aligned to 18 px before the cell's
        // end, so the left column's values end before the right column starts at x+164.
        int right = x + 160 - 18;
        context.method_27535(field_22793, v, right - field_22793.method_27525(v), y + 4, 0xFFFFFFFF);
    }
}
