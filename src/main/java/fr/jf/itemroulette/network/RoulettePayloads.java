/*
 * Declares the mod's five network payloads: four sent from server to client and one, SpinRequest,
 * sent from client to server. Each payload has an id built with ItemRoulette.id and a CODEC.
 * Records that carry data pair a private write with a static read that consumes the buffer in the
 * same order. The two empty records use a codec built around a single shared instance. register()
 * adds all five to Fabric's PayloadTypeRegistry in the matching direction.
 */
package fr.jf.itemroulette.network;

import fr.jf.itemroulette.ItemRoulette;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Paquets réseau du mod et leur enregistrement.
 */
public final class RoulettePayloads {

    /**
     * The class only holds nested types and register, so it is not instantiated.
     */
    private RoulettePayloads() {}

    /** Début de machine à sous : roues, cible, durées et lanceur. */
    public record SpinStart(
        List<List<String>> reels,
        String target,
        int spinTicks,
        int limitTicks,
        String launcher
    ) implements class_8710 {
        public static final class_8710.class_9154<SpinStart> ID =
            new class_8710.class_9154<>(ItemRoulette.id("spin_start"));

        /**
         * Built from write and read, so any field added to the record has to go into both at the
         * same position.
         */
        public static final class_9139<class_9129, SpinStart> CODEC =
            class_9139.method_56438(SpinStart::write, SpinStart::read);

        /**
         * Buffer layout: reel count, then for each reel its length followed by its ids, then
         * target, spinTicks, limitTicks and launcher.
         */
        private void write(class_9129 buf) {
            // The count is not fixed here, but SlotMachineScreen draws reels 0 to 2, so the sender
            // has to supply at least three.
            buf.method_10804(reels.size());
            for (List<String> reel : reels) {
                buf.method_10804(reel.size());
                reel.forEach(buf::method_10814);
            }
            buf.method_10814(target);
            buf.method_10804(spinTicks);
            buf.method_10804(limitTicks);
            buf.method_10814(launcher);
        }

        /**
         * Mirrors write: each length prefix sizes its list before that many strings are read, and
         * the trailing fields follow in write order.
         */
        private static SpinStart read(class_9129 buf) {
            int lanes = buf.method_10816();
            List<List<String>> reels = new ArrayList<>(lanes);
            for (int i = 0; i < lanes; i++) {
                int size = buf.method_10816();
                List<String> reel = new ArrayList<>(size);
                for (int j = 0; j < size; j++) {
                    reel.add(buf.method_19772());
                }
                reels.add(reel);
            }
            return new SpinStart(reels, buf.method_19772(), buf.method_10816(),
                buf.method_10816(), buf.method_19772());
        }

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /** Synchronisation de la chasse en cours. */
    public record HuntSync(String target, int elapsedTicks, int limitTicks, boolean paused)
        implements class_8710 {
        public static final class_8710.class_9154<HuntSync> ID =
            new class_8710.class_9154<>(ItemRoulette.id("hunt_sync"));

        public static final class_9139<class_9129, HuntSync> CODEC =
            class_9139.method_56438(HuntSync::write, HuntSync::read);

        /**
         * The paused flag is written last, after the target and both tick counts.
         */
        private void write(class_9129 buf) {
            buf.method_10814(target);
            buf.method_10804(elapsedTicks);
            buf.method_10804(limitTicks);
            buf.method_52964(paused);
        }

        /**
         * Java evaluates constructor arguments left to right, so the reads happen in the same
         * order as in write.
         */
        private static HuntSync read(class_9129 buf) {
            return new HuntSync(buf.method_19772(), buf.method_10816(), buf.method_10816(),
                buf.readBoolean());
        }

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /** Bilan de fin de chasse : gagnant, record et résultats des joueurs. */
    public record HuntEnd(
        String target,
        int elapsedTicks,
        String winner,
        boolean newRecord,
        int recordTicks,
        String recordHolder,
        List<PlayerResult> results
    ) implements class_8710 {
        public static final class_8710.class_9154<HuntEnd> ID =
            new class_8710.class_9154<>(ItemRoulette.id("hunt_end"));

        public static final class_9139<class_9129, HuntEnd> CODEC =
            class_9139.method_56438(HuntEnd::write, HuntEnd::read);

        /**
         * The header fields come first, then the result count and each PlayerResult in its own
         * format.
         */
        private void write(class_9129 buf) {
            buf.method_10814(target);
            buf.method_10804(elapsedTicks);
            buf.method_10814(winner);
            buf.method_52964(newRecord);
            buf.method_10804(recordTicks);
            buf.method_10814(recordHolder);
            buf.method_10804(results.size());
            results.forEach(r -> r.write(buf));
        }

        /**
         * Reads into locals one at a time so the order matches write before the record is built.
         */
        private static HuntEnd read(class_9129 buf) {
            String target = buf.method_19772();
            int ticks = buf.method_10816();
            String winner = buf.method_19772();
            boolean newRecord = buf.readBoolean();
            int recordTicks = buf.method_10816();
            String holder = buf.method_19772();
            // The count sizes the list and bounds the loop; a count of zero gives an empty result
            // list.
            int n = buf.method_10816();
            List<PlayerResult> results = new ArrayList<>(n);
            for (int i = 0; i < n; i++) {
                results.add(PlayerResult.read(buf));
            }
            return new HuntEnd(target, ticks, winner, newRecord, recordTicks, holder, results);
        }

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /** Annulation de chasse. */
    public record HuntCancel() implements class_8710 {
        public static final class_8710.class_9154<HuntCancel> ID =
            new class_8710.class_9154<>(ItemRoulette.id("hunt_cancel"));

        /**
         * The record has no components, so the codec is built around one shared instance.
         */
        public static final class_9139<class_9129, HuntCancel> CODEC =
            class_9139.method_56431(new HuntCancel());

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /** C2S : demande de lancement d'une machine à sous. */
    public record SpinRequest() implements class_8710 {
        public static final class_8710.class_9154<SpinRequest> ID =
            new class_8710.class_9154<>(ItemRoulette.id("spin_request"));

        /**
         * Built the same way as HuntCancel's codec, around one shared instance.
         */
        public static final class_9139<class_9129, SpinRequest> CODEC =
            class_9139.method_56431(new SpinRequest());

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /**
     * Each direction gets its own registry: the four server-to-client payloads go to playS2C and
     * SpinRequest to playC2S, each with the ID and CODEC its record declares.
     */
    public static void register() {
        PayloadTypeRegistry.playS2C().register(SpinStart.ID, SpinStart.CODEC);
        PayloadTypeRegistry.playS2C().register(HuntSync.ID, HuntSync.CODEC);
        PayloadTypeRegistry.playS2C().register(HuntEnd.ID, HuntEnd.CODEC);
        PayloadTypeRegistry.playS2C().register(HuntCancel.ID, HuntCancel.CODEC);
        PayloadTypeRegistry.playC2S().register(SpinRequest.ID, SpinRequest.CODEC);
    }
}
