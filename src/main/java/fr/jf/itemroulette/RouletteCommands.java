/*
 * Registers the roulette command tree under two root names and turns each sub-command into a call
 * on the shared ItemRoulette.HUNT manager. Help, status and ranking are open to every source.
 * Starting, rerolling, stopping and pausing each carry a requires(isAdmin) predicate. Handlers
 * return 1 on success and 0 after sending an error text to the source, which is Brigadier's
 * integer-result convention. Status and ranking build their output from the hunt phase, its timers
 * and ScoreStore data, and change no state.
 */
package fr.jf.itemroulette;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2287;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.class_7157;

/** Commandes {@code /chasse} (alias {@code /itemroulette}). */
public final class RouletteCommands {

    /**
     * Holds only static members, so no instance is ever needed.
     */
    private RouletteCommands() {
    }

    public static void register(CommandDispatcher<class_2168> dispatcher,
                                class_7157 registryAccess) {
        // Both roots get identical, separately built trees, so any sub-command added in build
        // appears under both names.
        dispatcher.register(build("chasse", registryAccess));
        dispatcher.register(build("itemroulette", registryAccess));
    }

    /**
     * The bare root and 'aide' both show help. 'lancer' and 'lancer_item' each accept an optional
     * minutes value from 1 to 600, and leaving it out passes 0 to spin. 'lancer_item' also takes
     * an item argument resolved with the registry access given here and passes that item to spin
     * as the forced item; every other path passes null.
     */
    private static LiteralArgumentBuilder<class_2168> build(String name, class_7157 access) {
        return class_2170.method_9247(name)
                .executes(RouletteCommands::help)
                .then(class_2170.method_9247("aide").executes(RouletteCommands::help))
                .then(class_2170.method_9247("statut").executes(RouletteCommands::status))
                .then(class_2170.method_9247("classement").executes(RouletteCommands::ranking))
                .then(class_2170.method_9247("lancer")
                        .requires(RouletteCommands::isAdmin)
                        .executes(ctx -> spin(ctx, null, 0))
                        .then(class_2170.method_9244("minutes", IntegerArgumentType.integer(1, 600))
                                .executes(ctx -> spin(ctx, null,
                                        IntegerArgumentType.getInteger(ctx, "minutes")))))
                .then(class_2170.method_9247("lancer_item")
                        .requires(RouletteCommands::isAdmin)
                        .then(class_2170.method_9244("item", class_2287.method_9776(access))
                                .executes(ctx -> spin(ctx,
                                        class_2287.method_9777(ctx, "item").method_9785(), 0))
                                .then(class_2170.method_9244("minutes",
                                                IntegerArgumentType.integer(1, 600))
                                        .executes(ctx -> spin(ctx,
                                                class_2287.method_9777(ctx, "item").method_9785(),
                                                IntegerArgumentType.getInteger(ctx, "minutes"))))))
                .then(class_2170.method_9247("relancer")
                        .requires(RouletteCommands::isAdmin)
                        .executes(RouletteCommands::reroll))
                .then(class_2170.method_9247("stop")
                        .requires(RouletteCommands::isAdmin)
                        .executes(RouletteCommands::stop))
                .then(class_2170.method_9247("pause")
                        .requires(RouletteCommands::isAdmin)
                        .executes(ctx -> pause(ctx, true)))
                .then(class_2170.method_9247("reprendre")
                        .requires(RouletteCommands::isAdmin)
                        .executes(ctx -> pause(ctx, false)));
    }

    /** Admin = source avec une permission suffisante, ou joueur opérateur. */
    public static boolean isAdmin(class_2168 source) {
        // A source whose own permission passes the threshold is admin at once, which also covers
        // sources that are not players.
        if (class_2170.field_31839.method_75022(source.method_75037())) {
            return true;
        }
        // For a player source the player overload decides; a null player means the source already
        // failed the first check and is not a player, so it is refused.
        class_3222 player = source.method_44023();
        return player != null && isAdmin(player);
    }

    /**
     * True when the player's own permission passes the same threshold, or when the server-side
     * check on the player passes; either test alone is enough.
     */
    public static boolean isAdmin(class_3222 player) {
        return class_2170.field_31839.method_75022(player.method_75004())
                || player.method_51469().method_8503().method_19466(player.method_72498());
    }

    /**
     * Starts a hunt. A null forced item lets the hunt choose, and minutes is passed through
     * unchanged, with 0 from callers that give no limit. The hunt's spin returns null on success
     * or a text explaining the refusal, which is sent back to the source.
     */
    private static int spin(CommandContext<class_2168> ctx, class_1792 forced, int minutes) {
        class_2168 src = ctx.getSource();
        // A forced item is checked against ItemPool before the hunt is touched, so a refused item
        // never starts or alters a round.
        if (forced != null && !ItemPool.isAllowed(src.method_9211(), forced)) {
            src.method_9213(Msg.t("itemroulette.error.notallowed",
                    "Cet item n'est pas obtenable en survie (ou est exclu)."));
            return 0;
        }
        class_2561 error = ItemRoulette.HUNT.spin(src.method_9211(), src.method_9214(),
                forced, minutes);
        if (error != null) {
            src.method_9213(error);
            return 0;
        }
        return 1;
    }

    private static int reroll(CommandContext<class_2168> ctx) {
        class_2168 src = ctx.getSource();
        // Converts the current limit from ticks to whole minutes at 20 ticks per second, read
        // before the round is cancelled. Integer division rounds down: 36000 ticks gives 30, 35999
        // gives 29, and a limit of 0 gives 0.
        int minutes = ItemRoulette.HUNT.limitTicks() / (20 * 60);
        // The cancel result is ignored, so rerolling also starts a round when none was running.
        ItemRoulette.HUNT.cancel(src.method_9211());
        return spin(ctx, null, minutes);
    }

    private static int stop(CommandContext<class_2168> ctx) {
        // Cancel reports false when there is nothing to stop, which becomes an error message and a
        // 0 result.
        if (!ItemRoulette.HUNT.cancel(ctx.getSource().method_9211())) {
            ctx.getSource().method_9213(Msg.t("itemroulette.error.none", "Aucune chasse en cours."));
            return 0;
        }
        return 1;
    }

    private static int pause(CommandContext<class_2168> ctx, boolean paused) {
        // One handler serves both pause (true) and resume (false); a false return from setPaused
        // becomes the shared error message.
        if (!ItemRoulette.HUNT.setPaused(ctx.getSource().method_9211(), paused)) {
            ctx.getSource().method_9213(
                    Msg.t("itemroulette.error.pause", "Rien à mettre en pause ou à reprendre."));
            return 0;
        }
        return 1;
    }

    private static int status(CommandContext<class_2168> ctx) {
        HuntManager hunt = ItemRoulette.HUNT;
        class_2168 src = ctx.getSource();
        // Phases without a case fall into the empty default and send nothing, yet the command
        // still returns 1.
        switch (hunt.phase()) {
            case IDLE -> src.method_9226(() -> Msg.t("itemroulette.status.idle",
                    "Aucune chasse en cours. Un admin peut faire /chasse lancer.")
                    .method_27692(class_124.field_1080), false);
            case SPINNING -> src.method_9226(() -> Msg.t("itemroulette.status.spinning",
                    "🎰 La roue tourne...").method_27692(class_124.field_1065), false);
            case HUNTING -> {
                // Built as a mutable text so the optional limit and pause parts can be appended
                // below.
                class_5250 line = Msg.t("itemroulette.status.hunting", "🎯 %s · ⏱ %s",
                        HuntManager.itemName(hunt.target()), Msg.time(hunt.elapsedTicks()))
                        .method_27692(class_124.field_1065);
                // The limit part appears only when a positive limit is set: a limit of 36000 ticks
                // adds " / " and the formatted limit after the elapsed time.
                if (hunt.limitTicks() > 0) {
                    line.method_10852(class_2561.method_43470(" / " + Msg.time(hunt.limitTicks()))
                            .method_27692(class_124.field_1080));
                }
                // The pause marker is appended last, after any limit part.
                if (hunt.paused()) {
                    line.method_10852(class_2561.method_43470(" ⏸").method_27692(class_124.field_1054));
                }
                src.method_9226(() -> line, false);
            }
            default -> {
            }
        }
        return 1;
    }

    private static int ranking(CommandContext<class_2168> ctx) {
        class_2168 src = ctx.getSource();
        // Data supplies the round count and the server record, and ranking supplies the sorted
        // player list, both from the same store.
        ScoreStore.Data data = ItemRoulette.HUNT.scores().data();
        List<ScoreStore.Entry> list = ItemRoulette.HUNT.scores().ranking();
        src.method_9226(() -> Msg.t("itemroulette.rank.title", "🏆 Classement (%s manches)",
                data.rounds).method_27692(class_124.field_1065), false);
        // With no players the empty message is sent, the loop below runs zero times, and the
        // record section still runs.
        if (list.isEmpty()) {
            src.method_9226(() -> Msg.t("itemroulette.rank.empty", "Personne n'a encore gagné.")
                    .method_27692(class_124.field_1080), false);
        }
        int pos = 1;
        // Only the first ten ranked players are listed; taking the min keeps subList within a
        // shorter list.
        for (ScoreStore.Entry e : list.subList(0, Math.min(10, list.size()))) {
            // A final copy of the position is needed because the message lambda cannot capture the
            // changing counter.
            final int p = pos++;
            src.method_9226(() -> class_2561.method_43470(p + ". ")
                    .method_27692(class_124.field_1054)
                    .method_10852(class_2561.method_43470(e.name).method_27692(class_124.field_1075))
                    .method_10852(Msg.t("itemroulette.rank.line",
                            " — %s victoire(s), meilleur temps %s", e.wins, Msg.time(e.bestTicks))
                            .method_27692(class_124.field_1080)), false);
        }
        // A record of 0 ticks means none is set, matching how recordWin treats 0, so the record
        // line is skipped.
        if (data.recordTicks > 0) {
            src.method_9226(() -> Msg.t("itemroulette.rank.record",
                            "⭐ Record : %s par %s (%s)", Msg.time(data.recordTicks),
                            data.recordHolder, data.recordItem)
                    .method_27692(class_124.field_1076), false);
        }
        return 1;
    }

    private static int help(CommandContext<class_2168> ctx) {
        class_2168 src = ctx.getSource();
        src.method_9226(() -> Msg.t("itemroulette.help.title",
                "🎰 ItemRoulette — la chasse à l'item").method_27692(class_124.field_1065), false);
        src.method_9226(() -> Msg.t("itemroulette.help.player",
                "/chasse statut · /chasse classement · touche K = lancer (admin) · touche L = derniers résultats")
                .method_27692(class_124.field_1080), false);
        // Admin commands are listed only to sources that would pass the same check the command
        // tree uses.
        if (isAdmin(src)) {
            src.method_9226(() -> Msg.t("itemroulette.help.admin",
                    "Admin : /chasse lancer [minutes] · lancer_item <item> [minutes] · relancer · pause · reprendre · stop")
                    .method_27692(class_124.field_1080), false);
        }
        return 1;
    }
}
