/*
 * Animates three reels of item stacks built from a SpinStart payload, easing each reel to its last
 * entry and stopping them at 55 %, 78 % and 100 % of the spin time, then shows the target's name.
 * All motion depends on wall-clock milliseconds since construction (nowMs), not on frame count, so
 * reelPosition, the lights and the lever are pure functions of t. lastIndex, stopped and
 * jackpotPlayed carry the one-shot sound state from one render call to the next. method_25393
 * closes the screen HOLD_MS after the spin ends.
 */
package fr.jf.itemroulette.client;

import fr.jf.itemroulette.network.RoulettePayloads;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1109;
import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_437;

/**
 * Machine à sous : trois roues d'items défilent puis s'arrêtent une à une sur
 * l'item cible, dont le nom apparaît en dessous une fois la machine à l'arrêt.
 */
@Environment(EnvType.CLIENT)
public final class SlotMachineScreen extends class_437 {

    private static final int REEL_W = 52;
    private static final int CELL = 38;
    /**
     * Three cells tall (3 × 38 = 114), so one full item sits in the middle row with one above and
     * one below.
     */
    private static final int VIEW_H = 114;
    private static final int GAP = 8;
    /** Fraction de durée à laquelle chaque roue s'arrête. */
    private static final float[] STOP_AT = {0.55f, 0.78f, 1.0f};
    /**
     * Milliseconds the finished machine stays open after the last reel stops; checked in
     * method_25393.
     */
    private static final long HOLD_MS = 2600;

    private static final int BODY = 0xFF7A0F14;
    private static final int BODY_DARK = 0xFF4A080B;
    private static final int GOLD = 0xFFFFC83D;
    private static final int GOLD_DARK = 0xFFB8860B;

    /**
     * One list of stacks per reel; reelPosition counts in indexes of these lists, and the last
     * entry of each is where that reel comes to rest.
     */
    private final List<List<class_1799>> reels = new ArrayList<>();
    private final class_1799 target;
    /**
     * Spin length converted from ticks at 50 ms each, e.g. 100 ticks give 5000 ms.
     */
    private final long spinMs;
    /**
     * Kept in ticks and shown, as whole minutes, only once the spin is done.
     */
    private final int limitTicks;
    private final String launcher;

    /**
     * Reference point for nowMs, so the animation starts when the screen object is created.
     */
    private final long startNanos = System.nanoTime();
    /**
     * Middle index each reel showed on the previous frame; starts at -1 so the first frame counts
     * as a change, which drawReel then filters out.
     */
    private final int[] lastIndex = {-1, -1, -1};
    /**
     * Per-reel flags so each stop sound plays once, even though the stop condition stays true on
     * every later frame.
     */
    private final boolean[] stopped = new boolean[3];
    private boolean jackpotPlayed;

    public SlotMachineScreen(RoulettePayloads.SpinStart payload) {
        super(class_2561.method_43471("itemroulette.screen.slot.title"));
        for (List<String> ids : payload.reels()) {
            List<class_1799> reel = new ArrayList<>(ids.size());
            // Ids become stacks through ClientHuntState.stack in the same order, so reel indexes
            // match the sent lists.
            ids.forEach(id -> reel.add(ClientHuntState.stack(id)));
            reels.add(reel);
        }
        this.target = ClientHuntState.stack(payload.target());
        this.spinMs = payload.spinTicks() * 50L;
        this.limitTicks = payload.limitTicks();
        this.launcher = payload.launcher();
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    private long nowMs() {
        return (System.nanoTime() - startNanos) / 1_000_000L;
    }

    @Override
    public void method_25393() {
        // Closes once elapsed time passes spin plus hold, e.g. 5000 + 2600 = 7600 ms for a
        // 100-tick spin.
        if (nowMs() > spinMs + HOLD_MS) {
            method_25419();
        }
    }

    /** Position fractionnaire d'une roue (items passés) à t ms, snap final. */
    private double reelPosition(int r, long t) {
        // Index of the last stack, where the reel ends; an 8-item reel stops at 7.
        int total = reels.get(r).size() - 1;
        // Reels stop in sequence: with spinMs 5000 they lock at 2750, 3900 and 5000 ms.
        double stop = spinMs * STOP_AT[r];
        // When spinMs is 0 the stop time is 0 and t is never negative, so this branch is taken and
        // the division below never sees a zero stop.
        if (t >= stop) {
            double after = t - stop;
            // For 260 ms after stopping, a half-sine pushes the reel up to 0.14 of a cell past its
            // end at 130 ms and brings it back to exactly total.
            if (after < 260) {
                // clic d'arrêt : petit rebond puis verrouillage
                return total + 0.14 * Math.sin(Math.PI * after / 260.0);
            }
            return total;
        }
        // u runs from 0 to 1 up to this reel's own stop time, not the full spin.
        double u = t / stop;
        // Cubic ease-out, fast at first and slow at the end: at u = 0.5, eased = 1 − 0.125 =
        // 0.875, so a reel with total 8 has already passed 7 items halfway to its stop.
        double eased = 1.0 - Math.pow(1.0 - u, 3.0);
        return total * eased;
    }

    @Override
    public void method_25420(class_332 gfx, int mouseX, int mouseY, float deltaTicks) {
        super.method_25420(gfx, mouseX, mouseY, deltaTicks);
        long t = nowMs();
        // done coincides with the third reel stopping, because its STOP_AT is 1.0; it switches the
        // marquee, lights, sounds and bottom text to their end state.
        boolean done = t >= spinMs;

        // With these constants the reels span 52 × 3 + 8 × 2 = 172 px and the body 208 × 176 px.
        int reelsW = REEL_W * 3 + GAP * 2;
        int bodyW = reelsW + 36;
        int bodyH = VIEW_H + 62;
        int bx = (field_22789 - bodyW) / 2;
        // Centres the body plus 44 px kept for the text below it, but never closer than 4 px to
        // the top.
        int by = Math.max(4, (field_22790 - bodyH - 44) / 2);

        // cadre doré + corps en dégradé + bordure dorée
        gfx.method_25294(bx - 3, by - 3, bx + bodyW + 3, by + bodyH + 3, GOLD_DARK);
        gfx.method_25296(bx, by, bx + bodyW, by + bodyH, BODY, BODY_DARK);
        gfx.method_73198(bx - 3, by - 3, bodyW + 6, bodyH + 6, GOLD);

        // marquee : fond sombre + titre doré qui clignote à la fin
        class_2561 marquee = class_2561.method_43470("★ ITEM ROULETTE ★");
        // The title's pixel width sizes the dark plate and its gold outline, which extend 10 px
        // past the text on each side.
        int mw = field_22793.method_27525(marquee);
        gfx.method_25294(bx + bodyW / 2 - mw / 2 - 10, by + 6, bx + bodyW / 2 + mw / 2 + 10, by + 22, 0xFF1A0204);
        gfx.method_73198(bx + bodyW / 2 - mw / 2 - 10, by + 6, mw + 20, 16, GOLD);
        // After the spin, the title alternates between white and gold every 150 ms.
        gfx.method_27534(field_22793, marquee, bx + bodyW / 2, by + 10,
            done && (t / 150) % 2 == 0 ? 0xFFFFFFFF : GOLD);

        // rangées de lumières en haut et en bas
        drawLights(gfx, bx, by, bodyW, bodyH, t, done);

        // les trois roues
        int rx0 = bx + 18;
        int ry = by + 34;
        gfx.method_25294(rx0 - 4, ry - 4, rx0 + reelsW + 4, ry + VIEW_H + 4, 0xFF111111);
        boolean anyTick = false;
        // Exactly three reels are read, one per STOP_AT entry; reel lists beyond the third are
        // never drawn.
        for (int r = 0; r < 3; r++) {
            int rx = rx0 + r * (REEL_W + GAP);
            double pos = reelPosition(r, t);
            anyTick |= drawReel(gfx, r, rx, ry, pos);
            // Uses the same threshold as the stop branch in reelPosition, so the stop sound fires
            // on the first frame the reel starts its bounce.
            boolean reelStopped = t >= spinMs * STOP_AT[r];
            if (reelStopped && !stopped[r]) {
                stopped[r] = true;
                // Pitch rises with each reel: 0.9, 1.2 and 1.5.
                play(class_3417.field_14622.comp_349(), 0.9f + r * 0.3f);
            }
        }
        // Plays at most one tick sound per frame even if several reels changed item, with a random
        // pitch between 1.4 and 1.7.
        if (anyTick && !done) {
            play(class_3417.field_15204.comp_349(), 1.4f + (float) Math.random() * 0.3f);
        }
        if (done && !jackpotPlayed) {
            jackpotPlayed = true;
            play(class_3417.field_14709, 1.0f);
        }

        // ligne de gain + flèches
        int lineY = ry + CELL;
        // Gold lines at ry + 38 and ry + 76 frame the middle cell, which is where drawReel centres
        // the item at index pos.
        gfx.method_25294(rx0 - 4, lineY - 1, rx0 + reelsW + 4, lineY, GOLD);
        gfx.method_25294(rx0 - 4, lineY + CELL, rx0 + reelsW + 4, lineY + CELL + 1, GOLD);
        // The arrows are centred vertically on that middle cell, 14 px left and 7 px right of the
        // strip.
        gfx.method_27535(field_22793, class_2561.method_43470("▶"), rx0 - 14, lineY + CELL / 2 - 4, GOLD);
        gfx.method_27535(field_22793, class_2561.method_43470("◀"), rx0 + reelsW + 7, lineY + CELL / 2 - 4, GOLD);

        // levier à droite
        drawLever(gfx, bx + bodyW + 3, ry, t);

        // textes sous la machine
        int textY = by + bodyH + 7;
        if (!done) {
            gfx.method_27534(field_22793,
                class_2561.method_43469("itemroulette.screen.slot.launcher", launcher)
                    .method_27692(class_124.field_1080),
                field_22789 / 2, textY, 0xFFFFFFFF);
        } else {
            // The target's display name is restyled with the colour from method_7932() and with
            // field_1067.
            class_2561 name = target.method_7964().method_27661()
                .method_27695(target.method_7932().method_58413(), class_124.field_1067);
            // Translating to the screen centre before scaling keeps the name drawn at 0,0 centred
            // at 1.6× size; popMatrix restores the transform for the lines below.
            gfx.method_51448().pushMatrix();
            gfx.method_51448().translate(field_22789 / 2f, textY);
            gfx.method_51448().scale(1.6f, 1.6f);
            gfx.method_27534(field_22793, name, 0, 0, 0xFFFFFFFF);
            gfx.method_51448().popMatrix();
            gfx.method_27534(field_22793,
                class_2561.method_43471("itemroulette.screen.slot.go").method_27692(class_124.field_1054),
                field_22789 / 2, textY + 16, 0xFFFFFFFF);
            // A zero or negative limit hides the line; otherwise ticks are divided by 1200 (60 s
            // at 50 ms per tick) with integer division, so 6000 shows 5 and 1100 shows 0.
            if (limitTicks > 0) {
                gfx.method_27534(field_22793,
                    class_2561.method_43469("itemroulette.screen.slot.limit", limitTicks / 1200)
                        .method_27692(class_124.field_1080),
                    field_22789 / 2, textY + 27, 0xFFFFFFFF);
            }
        }
    }

    /** Dessine une roue ; true si l'item central vient de changer (tick). */
    private boolean drawReel(class_332 gfx, int r, int x, int y, double pos) {
        List<class_1799> reel = reels.get(r);
        gfx.method_25296(x, y, x + REEL_W, y + VIEW_H / 2, 0xFFBDBDBD, 0xFFF4F4F4);
        gfx.method_25296(x, y + VIEW_H / 2, x + REEL_W, y + VIEW_H, 0xFFF4F4F4, 0xFFBDBDBD);
        // method_44379 here and the matching method_44380 after the loop bracket the item drawing
        // with this reel's rectangle.
        gfx.method_44379(x, y, x + REEL_W, y + VIEW_H);

        int base = class_3532.method_15357(pos);
        // Five stacks around the floor of pos cover the three visible cells plus a partly visible
        // one on each side while the reel moves.
        for (int i = base - 2; i <= base + 2; i++) {
            // Negative indexes, which occur near the start of the spin, are skipped instead of
            // wrapped.
            if (i < 0) continue;
            // Indexes beyond the last entry, reached through the +2 look-ahead, wrap to the start
            // of the list.
            class_1799 stack = reel.get(i % reel.size());
            // Item i is centred when pos equals i, and each unit of pos − i moves it one cell
            // down; at pos 3.25, item 3 sits 9.5 px below centre and item 4 sits 28.5 px above it.
            float cy = (float) (y + VIEW_H / 2.0 - CELL / 2.0 + (pos - i) * CELL);
            gfx.method_51448().pushMatrix();
            // Centres a 32-px square in the 52-px-wide reel and the 38-px cell; the following 2×
            // scale enlarges the stack drawn at 0,0.
            gfx.method_51448().translate(x + (REEL_W - 32) / 2f, cy + (CELL - 32) / 2f);
            gfx.method_51448().scale(2f, 2f);
            gfx.method_51427(stack, 0, 0);
            gfx.method_51448().popMatrix();
        }
        // The edge shading is drawn after this call, on top of the items.
        gfx.method_44380();

        // assombrissement des bords (effet rouleau)
        gfx.method_25296(x, y, x + REEL_W, y + 18, 0xA0000000, 0);
        gfx.method_25296(x, y + VIEW_H - 18, x + REEL_W, y + VIEW_H, 0, 0xA0000000);

        // Rounds pos to the nearest index to find the item in the middle row; during the bounce,
        // total + 0.14 still rounds to total, so stopping adds no extra tick.
        int index = class_3532.method_15357(pos + 0.5);
        boolean changed = index != lastIndex[r];
        lastIndex[r] = index;
        // The index > 0 test drops the change from -1 to 0 on the first frame, so a tick sounds
        // only once the reel has moved.
        return changed && lastIndex[r] > 0;
    }

    private void drawLights(class_332 gfx, int bx, int by, int bodyW, int bodyH, long t, boolean done) {
        // With lights every 12 px, a 208-px body gets 17 columns, each with a top and a bottom
        // light.
        int step = 12;
        int phase = (int) (t / 90);
        int n = 0;
        // n grows twice per column, so the top and bottom lights of a column have consecutive
        // numbers and sit one step apart in the chase.
        for (int x = bx + 6; x < bx + bodyW - 6; x += step) {
            light(gfx, x, by + 26, n++, phase, done, t);
            light(gfx, x, by + bodyH - 10, n++, phase, done, t);
        }
    }

    private static void light(class_332 gfx, int x, int y, int n, int phase, boolean done, long t) {
        // While spinning, one light in three is lit and the lit set shifts every 90 ms; once done,
        // all lights blink together every 120 ms.
        boolean on = done ? (t / 120) % 2 == 0 : (n + phase) % 3 == 0;
        int color = on ? 0xFFFFF59D : 0xFF5A4A10;
        gfx.method_25294(x, y, x + 4, y + 4, color);
        if (on) gfx.method_25294(x - 1, y + 1, x + 5, y + 3, 0x80FFF59D);
    }

    private void drawLever(class_332 gfx, int x, int top, long t) {
        // The pull factor rises linearly from 0 to 1 over the first 250 ms, falls back to 0 by 650
        // ms, then stays at 0.
        double k = t < 250 ? t / 250.0 : t < 650 ? 1.0 - (t - 250) / 400.0 : 0.0;
        int length = VIEW_H - 20;
        // length is 94 px, so the ball moves from top at k = 0 down to top + 84 at k = 1.
        int ballY = (int) (top + (VIEW_H - length) / 2.0 - 10 + k * (length - 10));
        int pivotY = top + VIEW_H / 2;
        gfx.method_25294(x, pivotY - 8, x + 8, pivotY + 8, GOLD_DARK); // socle
        // min and max keep the rod rectangle ordered whether the ball is above or below the pivot
        // at top + 57.
        gfx.method_25294(x + 10, Math.min(ballY + 6, pivotY), x + 13, Math.max(ballY + 6, pivotY), 0xFFC0C0C0); // tige
        gfx.method_25294(x + 6, ballY, x + 18, ballY + 12, 0xFFD32F2F); // boule rouge
        gfx.method_25294(x + 8, ballY + 2, x + 11, ballY + 5, 0xFFFF8A80);
    }

    private void play(class_3414 sound, float pitch) {
        // No sound is played while field_22787 is null.
        if (field_22787 != null) {
            field_22787.method_1483().method_4873(class_1109.method_4758(sound, pitch));
        }
    }
}
