/*
 * Generates underground dungeons for three per-dimension configurations. Each 44x44-chunk region
 * gets one start chunk, derived from the world seed. From that chunk a chain of pieces grows: an
 * entrance shaft, corridors, ordinary rooms, a boss room and a treasure room, each placed only
 * where it collides with no earlier piece. The pieces then write their blocks and block-entity
 * tags through a Canvas. layout() and draw() store the Config in a thread-local that pieces read
 * through cfg(), so it must be set before pieces are constructed or built. Layout and drawing are
 * fully determined by world seed and chunk.
 */
package io.github.telrovex.world.gen;

import io.github.telrovex.Galacticraft;
import io.github.telrovex.block.TreasureChestBlock;
import io.github.telrovex.block.VenusBlocks;
import io.github.telrovex.registry.GCBlocks;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.Supplier;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2281;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2555;
import net.minecraft.class_2680;

/**
 * Layout and block placement of the Moon, Mars and Venus dungeons.
 */
public final class MoonDungeon {
    /** Size, in blocks, of the square region that holds one dungeon. */
    public static final int SPACING = 32 * 22;
    /**
     * Corridor lengths are drawn as HALL_MIN + nextInt(HALL_MAX - HALL_MIN), so a corridor is 8 to
     * 15 blocks long.
     */
    private static final int HALL_MIN = 8;
    private static final int HALL_MAX = 16;

    /**
     * Per-dimension parameters of the family.
     *
     * @param brick          the bricks of the shell
     * @param y              world y of the floor
     * @param hallHeight     corridor height
     * @param roomHeight     outer room height
     * @param dimensionId    salt for the dungeon placement seed, isolating the dimensions
     * @param tier           dungeon tier (loot tables and boss spawner)
     */
    public record Config(Supplier<class_2680> brick, int y, int hallHeight, int roomHeight,
                         int dimensionId, int tier, Supplier<class_2248> treasureChest,
                         Supplier<class_2680> floor, boolean venus) {
        /**
         * Constructor for families without a special floor block: the floor uses the shell brick.
         */
        public Config(Supplier<class_2680> brick, int y, int hallHeight, int roomHeight,
                      int dimensionId, int tier, Supplier<class_2248> treasureChest) {
            // Passes the shell brick as the floor supplier and false for venus, so
            // shellBrick(true) falls back to the brick for these families.
            this(brick, y, hallHeight, roomHeight, dimensionId, tier, treasureChest, brick, false);
        }
    }

    /**
     * The suppliers read the GCBlocks fields only when get() is called, at layout or build time,
     * not when these constants are created.
     */
    public static final Config MOON = new Config(() -> GCBlocks.MOON_DUNGEON_BRICK.method_9564(),
            25, 5, 6, -28, 1, () -> GCBlocks.TREASURE_CHEST_T1);
    public static final Config MARS = new Config(() -> GCBlocks.MARS_DUNGEON_BRICK.method_9564(),
            30, 7, 7, -29, 2, () -> GCBlocks.TREASURE_CHEST_T2);
    /**
     * This is the only configuration with venus set and a distinct floor supplier. That flag
     * switches corridor width, corridor and boss-room shapes, and the room choice to their Venus
     * variants.
     */
    public static final Config VENUS = new Config(() -> GCBlocks.VENUS_DUNGEON_BRICK.method_9564(),
            30, 7, 7, -31, 3, () -> GCBlocks.TREASURE_CHEST_T3, () -> GCBlocks.VENUS_DUNGEON_BRICK_2.method_9564(), true);

    /** The floor block for floor and ceiling blocks, otherwise the brick. */
    private static class_2680 shellBrick(boolean floorOrCeiling) {
        // Reads cfg() at call time, so the result follows whichever Config the current thread last
        // stored.
        return floorOrCeiling ? cfg().floor().get() : cfg().brick().get();
    }

    /**
     * Each thread has its own Config, starting as MOON, so threads generating different dimensions
     * do not see each other's parameters. layout() and draw() overwrite it and never restore it.
     */
    private static final ThreadLocal<Config> CURRENT = ThreadLocal.withInitial(() -> MOON);

    private static Config cfg() {
        return CURRENT.get();
    }

    /** Block output of the dungeon builder. */
    public interface Canvas {
        /**
         * Receives absolute world coordinates. Piece.set adds the piece's box minimum to local
         * offsets before calling this.
         */
        void set(int x, int y, int z, class_2680 state);

        class_2680 get(int x, int y, int z);

        /** Registers block entity data at a position. */
        void blockEntity(int x, int y, int z, class_2487 tag);

        /**
         * The y of the terrain surface at this column.
         */
        int surface(int x, int z);
    }

    // ---------------- collision volumes ----------------

    /** Inclusive axis-aligned box. */
    record Box(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        /**
         * The box spans y 1 to 512 whatever the piece height, so two flat boxes collide whenever
         * their x and z ranges overlap.
         */
        static Box flat(int x1, int z1, int x2, int z2) {
            return new Box(x1, 1, z1, x2, 512, z2);
        }

        /**
         * Both ends are inclusive, so boxes that only share a face count as intersecting. For
         * example, one box with maxZ 40 and another with minZ 40 intersect.
         */
        boolean intersects(Box o) {
            return maxX >= o.minX && minX <= o.maxX
                    && maxZ >= o.minZ && minZ <= o.maxZ
                    && maxY >= o.minY && minY <= o.maxY;
        }

        /**
         * Counts both end coordinates. A box from x 10 to 16 has xSize 7, while a piece's sizeX,
         * taken as max minus min, is 6.
         */
        int xSize() {
            return maxX - minX + 1;
        }

        int ySize() {
            return maxY - minY + 1;
        }

        int zSize() {
            return maxZ - minZ + 1;
        }
    }

    // ---------------- component pool ----------------

    /** A corridor or room of the layout, positioned in world coordinates. */
    abstract static class Piece {
        /**
         * World-space bounds. Local coordinates used by set() are offsets from its minimum corner.
         */
        Box box;
        /**
         * For corridors, the direction they run. For rooms, the reverse of the entrance direction
         * passed in, which equals the heading of the corridor that led to them.
         */
        class_2350 direction = class_2350.field_11043;
        /**
         * For rooms this is max minus min of the box, so their build loops run from 0 to sizeX
         * inclusive. Corridor builds use the box sizes instead.
         */
        int sizeX;
        int sizeY;
        int sizeZ;
        /** Rng seed for decoration, fixed during the layout step. */
        long seed;

        /** Bounding box of a wing that extends {@code length} blocks in {@code dir}. */
        Box extension(class_2350 dir, int length, int width) {
            // The wing starts on the face of this box in dir and is centred across it. Example:
            // box x 10..20, width 3, heading field_11035 gives bx = 10 + 5 - 1 = 14, so x 14..17,
            // with z from box.maxZ to maxZ + length. The height is always floor y to y +
            // hallHeight, whatever the piece.
            int sx, sz, bx, bz;
            switch (dir) {
                case field_11035:
                    sx = width; sz = length;
                    bx = box.minX + (box.maxX - box.minX) / 2 - sx / 2;
                    // Starting on maxZ itself makes the new piece share this piece's wall plane,
                    // so their openings line up.
                    bz = box.maxZ;
                    break;
                case field_11043:
                    sx = width; sz = length;
                    bx = box.minX + (box.maxX - box.minX) / 2 - sx / 2;
                    bz = box.minZ - sz;
                    break;
                case field_11034:
                    sx = length; sz = width;
                    bx = box.maxX;
                    bz = box.minZ + (box.maxZ - box.minZ) / 2 - sz / 2;
                    break;
                // Handles field_11039 and any non-horizontal direction the same way.
                default:
                    sx = length; sz = width;
                    bx = box.minX - sx;
                    bz = box.minZ + (box.maxZ - box.minZ) / 2 - sz / 2;
                    break;
            }
            return new Box(bx, cfg().y(), bz, bx + sx, cfg().y() + cfg().hallHeight(), bz + sz);
        }

        /** The piece attached after this one, or null to end the layout. */
        Piece next(Start start, Random rand) {
            // Pieces that do not override this end the chain.
            return null;
        }

        /**
         * Tries {@code maxAttempts} directions for a corridor from this piece, or returns null if all collide.
         */
        Piece corridor(Random rand, Start start, int maxAttempts, boolean small) {
            // The first candidate is (index of the reversed heading + 1 + randDir) mod 4 with
            // randDir from 0 to 2, so it is never the direction back into this piece. Each retry
            // advances randDir and draws a fresh length, so from the fourth attempt the candidates
            // cycle through all four directions.
            int attempts = maxAttempts;
            int randDir = rand.nextInt(3);
            class_2350 dir;
            Box ext;
            boolean valid;
            do {
                dir = BY_HORIZONTAL_INDEX[(horizontalIndex(direction.method_10153()) + 1 + randDir) % 4];
                // Venus corridors are wider.
                ext = extension(dir, HALL_MIN + rand.nextInt(HALL_MAX - HALL_MIN), cfg().venus() ? 5 : 3);
                // Checks against every earlier piece except this one, which the new box always
                // touches.
                valid = !start.intersects(ext);
                attempts--;
                randDir++;
            } while (!valid && attempts > 0);
            if (!valid) {
                return null;
            }
            // Sizes are max minus min. A small corridor is built only 3 high, although the box
            // tested for collision used hallHeight.
            return new Corridor(ext.minX, ext.minZ, ext.maxX - ext.minX,
                    small ? 3 : cfg().hallHeight(), ext.maxZ - ext.minZ, dir);
        }

        /**
         * Called per chunk, possibly several times for one piece, each time with a new Random from
         * seed. It must therefore write the same blocks on every call.
         */
        abstract void build(Canvas c, Random rand);

        /**
         * Converts local offsets to world coordinates using the box minimum.
         */
        void set(Canvas c, class_2680 s, int x, int y, int z) {
            c.set(box.minX + x, box.minY + y, box.minZ + z, s);
        }
    }

    /** Root of the layout; carves a funnel from the surface down to the entrance. */
    static final class Start extends Piece {
        /**
         * Half-width of the surface funnel, giving a start box 33 blocks square.
         */
        private static final int RANGE = 16;
        /**
         * Pieces after the start, in chain order. Corridor and room next() methods inspect its
         * tail to decide what comes next.
         */
        final List<Piece> attached = new ArrayList<>();
        /**
         * Boxes of every piece so far, the start box first, used for collision checks.
         */
        final List<Box> bounds = new ArrayList<>();
        /**
         * The start followed by all attached pieces. This is the list layout() returns and draw()
         * renders.
         */
        final List<Piece> components = new ArrayList<>();

        /**
         * Sizes and direction are drawn as in RoomEntrance, consuming random values. The box
         * centred on (x, z) reaches from 11 above the dungeon floor to y 150.
         */
        Start(Random rand, int x, int z) {
            sizeX = rand.nextInt(4) + 6;
            sizeY = 12;
            sizeZ = rand.nextInt(4) + 6;
            direction = PLANE[rand.nextInt(4)];
            box = new Box(x - RANGE, cfg().y() + 11, z - RANGE,
                    x + RANGE, 150, z + RANGE);
        }

        /**
         * Skips the last entry, which is the box of the piece whose next() is running. Extension
         * boxes start on that piece's face, and the inclusive test would otherwise always report a
         * hit.
         */
        boolean intersects(Box b) {
            for (int i = 0; i < bounds.size() - 1; i++) {
                if (bounds.get(i).intersects(b)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Makes up to 10 tries, without reseeding, so each try differs. A try resets the lists and
         * calls next() on the newest piece until one returns null. If every try fails, the pieces
         * of the last try are kept anyway.
         */
        void buildLayout(Random rand) {
            boolean valid = false;
            int attempts = 0;
            int n;

            while (!valid && attempts < 10) {
                attached.clear();
                bounds.clear();
                bounds.add(box);
                components.clear();
                components.add(this);

                // Start.next always returns the entrance, so every chain begins with it.
                Piece next = next(this, rand);
                while (next != null) {
                    components.add(next);
                    attached.add(next);
                    bounds.add(next.box);
                    next = next.next(this, rand);
                }

                n = attached.size();
                // A chain is valid when it ends boss room, corridor, treasure room. The treasure
                // room's next() returns null, so it can only be last.
                valid = n >= 3 && attached.get(n - 1) instanceof RoomTreasure
                        && attached.get(n - 3) instanceof RoomBoss;
                attempts++;
            }

            if (!valid) {
                Galacticraft.LOGGER.warn("Could not find a valid moon dungeon layout at {}, {}", box.minX + RANGE, box.minZ + RANGE);
            }

            // Removes a random element until the list is empty, drawing one nextInt per attached
            // piece. This advances the generator by an amount tied to chain length before the
            // seeds are drawn.
            List<Piece> list = new ArrayList<>(attached);
            while (!list.isEmpty()) {
                list.remove(rand.nextInt(list.size()));
            }

            // Seeds are drawn in component order after the layout is final. Each piece's
            // decoration is thus fixed by world seed and chunk, whichever chunk later draws it.
            for (Piece p : components) {
                p.seed = rand.nextLong();
            }
        }

        @Override
        Piece next(Start start, Random rand) {
            // The centre of the 33-wide start box is minX + 16, which is the x given to the
            // constructor, so the entrance sits under the funnel's centre.
            return new RoomEntrance(rand, box.minX + box.xSize() / 2, box.minZ + box.zSize() / 2);
        }

        @Override
        void build(Canvas c, Random rand) {
            // Recovers the centre, since box.minX is the centre minus RANGE.
            int cx = box.minX + RANGE;
            int cz = box.minZ + RANGE;
            // Becomes the highest terrain surface in the 33x33 square, measured from box.minY,
            // plus 3. For example, surface 70 with a Moon floor gives minY 36 and maxLevel 37.
            int maxLevel = 0;
            for (int i = -RANGE; i <= RANGE; i++) {
                for (int k = -RANGE; k <= RANGE; k++) {
                    maxLevel = Math.max(maxLevel, c.surface(cx + i, cz + k) - box.minY + 3);
                }
            }

            // Runs from -16 to 15, so the cleared area is 32x32, one column less on the positive
            // sides than the surface scan.
            for (int i = -RANGE; i < RANGE; i++) {
                for (int k = -RANGE; k < RANGE; k++) {
                    double xDev = i / 20.0D;
                    double zDev = k / 20.0D;
                    double distance = xDev * xDev + zDev * zDev;
                    // Depth is 0.5 divided by (i² + k²)/400. At the centre the 1e-5 term makes it
                    // 50000, so that column is cleared down to j 2. At i 4, k 3 it is 8, clearing
                    // 9 blocks. At i 10, k 0 it is 2, clearing 3, giving a narrowing funnel.
                    int depth = (int) Math.abs(0.5 / (distance + 1e-5));
                    int j = maxLevel;

                    int cleared = 0;
                    // Stops above j 1, so the lowest written block is box.minY + 2. That is floor
                    // y + 13, just above the entrance's open top layer at y + 12.
                    while (j > 1 && cleared <= depth) {
                        c.set(cx + i, box.minY + j, cz + k, class_2246.field_10124.method_9564());
                        cleared++;
                        j--;
                    }
                }
            }
        }
    }

    /** A room with walls, floor and ceiling. */
    abstract static class Room extends Piece {
        /**
         * Sizes are max minus min, and the room sits on the floor y of the current Config.
         */
        Room(int x, int z, int sx, int sy, int sz, class_2350 entranceDir) {
            sizeX = sx;
            sizeY = sy;
            sizeZ = sz;
            direction = entranceDir.method_10153();
            box = new Box(x, cfg().y(), z, x + sx, cfg().y() + sy, z + sz);
        }

        /** Whether the local point lies in the doorway of this room. */
        boolean isDoorway(int i, int j, int k, int doorHeight) {
            // A room facing along z gets a 2-wide opening on a z wall, with j from 1 to doorHeight
            // - 1. Example: width 8 gives start 3, so i is 4 or 5. Heading field_11035 puts it at
            // k 0, the face shared with the corridor that led in.
            if (direction.method_10166() == class_2350.class_2351.field_11051) {
                int start = (box.maxX - box.minX) / 2 - 1;
                int end = start + 2;
                if (i > start && i <= end && j < doorHeight && j > 0) {
                    return (direction == class_2350.field_11035 && k == 0) || (direction == class_2350.field_11043 && k == sizeZ);
                }
            } else {
                int start = (box.maxZ - box.minZ) / 2 - 1;
                int end = start + 2;
                if (k > start && k <= end && j < doorHeight && j > 0) {
                    return (direction == class_2350.field_11034 && i == 0) || (direction == class_2350.field_11039 && i == sizeX);
                }
            }
            return false;
        }

        /** Whether the local point belongs to the shell (walls, floor and ceiling). */
        boolean isShell(int i, int j, int k) {
            // True on the outer faces of the inclusive 0..size cube, including the top at sizeY.
            return i == 0 || i == sizeX || j == 0 || j == sizeY || k == 0 || k == sizeZ;
        }

        @Override
        Piece next(Start start, Random rand) {
            // Ends the chain once the room's min corner is more than 200 blocks from the start
            // box's max corner on either axis.
            if (Math.abs(start.box.maxZ - box.minZ) > 200 || Math.abs(start.box.maxX - box.minX) > 200) {
                return null;
            }
            return corridor(rand, start, 10, false);
        }
    }

    static class RoomEntrance extends Piece {
        RoomEntrance(Random rand, int x, int z) {
            sizeX = rand.nextInt(4) + 6;
            sizeY = 12;
            sizeZ = rand.nextInt(4) + 6;
            direction = PLANE[rand.nextInt(4)];

            int sX = sizeX / 2;
            int sZ = sizeZ / 2;
            // Centres a 6-to-9 block footprint on (x, z). The shaft is 12 high, so its top reaches
            // floor y + 12.
            box = new Box(x - sX, cfg().y(), z - sZ, x - sX + sizeX, cfg().y() + sizeY, z - sZ + sizeZ);
        }

        @Override
        void build(Canvas c, Random rand) {
            class_2680 brick = cfg().brick().get();
            for (int i = 0; i <= sizeX; i++) {
                for (int j = 0; j <= sizeY; j++) {
                    for (int k = 0; k <= sizeZ; k++) {
                        // Leaves out j == sizeY, so the top layer is filled with the field_10124
                        // state rather than brick, opening the shaft upward into the funnel.
                        boolean wall = i == 0 || i == sizeX || j == 0 || k == 0 || k == sizeZ;
                        set(c, wall ? brick : class_2246.field_10124.method_9564(), i, j, k);
                    }
                }
            }
        }

        @Override
        Piece next(Start start, Random rand) {
            // The entrance always tries to attach a full-height corridor.
            return corridor(rand, start, 10, false);
        }
    }

    static class Corridor extends Piece {
        /**
         * Unlike rooms, build uses the inclusive box sizes. A width-3 corridor from corridor()
         * therefore spans 4 blocks.
         */
        Corridor(int x, int z, int sx, int sy, int sz, class_2350 dir) {
            sizeX = sx;
            sizeY = sy;
            sizeZ = sz;
            direction = dir;
            box = new Box(x, cfg().y(), z, x + sx, cfg().y() + sy, z + sz);
        }

        @Override
        void build(Canvas c, Random rand) {
            if (cfg().venus()) {
                buildVenus(c);
                return;
            }
            class_2680 brick = cfg().brick().get();
            int xs = box.xSize();
            int ys = box.ySize();
            int zs = box.zSize();
            // A corridor along z has side walls at the i edges and open ends at k. Along x it is
            // the reverse, so both ends join the neighbouring pieces.
            boolean vertical = direction.method_10166() == class_2350.class_2351.field_11051;

            for (int i = 0; i < xs; i++) {
                for (int j = 0; j < ys; j++) {
                    for (int k = 0; k < zs; k++) {
                        // Ends are left open. Only side walls, floor and ceiling are brick.
                        if ((vertical && (i == 0 || i == xs - 1))
                                || j == 0 || j == ys - 1
                                || (!vertical && (k == 0 || k == zs - 1))) {
                            set(c, brick, i, j, k);
                        } else if (j == ys - 2 && vertical && (k + 1) % 4 == 0 && (i == 1 || i == xs - 2)) {
                            set(c, torch(i == 1 ? class_2350.field_11034 : class_2350.field_11039), i, j, k);
                        } else if (j == ys - 2 && !vertical && (i + 1) % 4 == 0 && (k == 1 || k == zs - 2)) {
                            set(c, torch(k == 1 ? class_2350.field_11035 : class_2350.field_11043), i, j, k);
                        } else {
                            set(c, class_2246.field_10124.method_9564(), i, j, k);
                        }
                    }
                }
            }
        }

        /**
         * Venus corridor: two-block-thick walls, with wall inserts at height 2 every four blocks.
         */
        private void buildVenus(Canvas c) {
            // With width 5 from corridor(), xs is 6. Walls take i 0, 1, 4 and 5, leaving a 2-block
            // interior at i 2 and 3.
            int xs = box.xSize();
            int ys = box.ySize();
            int zs = box.zSize();
            boolean vertical = direction.method_10166() == class_2350.class_2351.field_11051;
            class_2680 air = class_2246.field_10124.method_9564();

            for (int i = 0; i < xs; i++) {
                for (int j = 0; j < ys; j++) {
                    for (int k = 0; k < zs; k++) {
                        class_2680 s;
                        // These insert slices at j 2, every fourth block and never on the last
                        // slice, are tested before the wall rule. They cut into the two-thick
                        // walls: the outer layer gets field_10164, the inner layer field_10576,
                        // and the interior the field_10124 state.
                        if (j == 2 && vertical && (k + 1) % 4 == 0 && k != zs - 1) {
                            s = (i == 0 || i == xs - 1)
                                    ? class_2246.field_10164.method_9564()
                                    : (i == 1 || i == xs - 2 ? class_2246.field_10576.method_9564() : air);
                        } else if (j == 2 && !vertical && (i + 1) % 4 == 0 && i != xs - 1) {
                            s = (k == 0 || k == zs - 1)
                                    ? class_2246.field_10164.method_9564()
                                    : (k == 1 || k == zs - 2 ? class_2246.field_10576.method_9564() : air);
                        } else if ((vertical && (i <= 1 || i >= xs - 2))
                                || j == 0 || j == ys - 1
                                || (!vertical && (k <= 1 || k >= zs - 2))) {
                            // Floor and ceiling rows take the floor block, side walls the plain
                            // brick.
                            s = shellBrick(j == 0 || j == ys - 1);
                        } else {
                            s = air;
                        }
                        set(c, s, i, j, k);
                    }
                }
            }
        }

        /**
         * Sets the facing property so the torch attaches to the wall beside it.
         */
        private static class_2680 torch(class_2350 facing) {
            return GCBlocks.UNLIT_WALL_TORCH.method_9564().method_11657(class_2555.field_11731, facing);
        }

        private Piece room(Start start, Random rand, boolean boss) {
            int roomX;
            int roomY;
            int roomZ;

            // Tier-2 boss rooms have a fixed 24 by 11 by 24 size. Other tiers draw random sizes
            // below.
            if (boss && cfg().tier() == 2) {
                roomX = 24;
                roomY = 11;
                roomZ = 24;
            } else if (boss) {
                // Venus boss rooms are 20 to 25 wide and 10 to 11 high. Others are 14 to 19 wide
                // and 8 to 9 high.
                int base = cfg().venus() ? 20 : 14;
                roomX = rand.nextInt(6) + base;
                roomY = rand.nextInt(2) + (cfg().venus() ? 10 : 8);
                roomZ = rand.nextInt(6) + base;
            } else {
                // Ordinary rooms after a boss room are 6 to 9 wide and take the configured room
                // height.
                roomX = rand.nextInt(4) + 6;
                roomY = cfg().roomHeight();
                roomZ = rand.nextInt(4) + 6;
            }

            boolean xAxis = direction.method_10166() == class_2350.class_2351.field_11048;
            // extension() takes the length along the heading and the width across it. roomX is
            // therefore passed as the length when travelling on the x axis.
            Box ext = extension(direction, xAxis ? roomX : roomZ, xAxis ? roomZ : roomX);

            // Returning null ends the chain. buildLayout then rejects the try unless it already
            // ends correctly.
            if (start.intersects(ext)) {
                return null;
            }

            int sx = ext.maxX - ext.minX;
            int sz = ext.maxZ - ext.minZ;
            class_2350 entrance = direction.method_10153();
            return boss
                    ? new RoomBoss(ext.minX, ext.minZ, sx, roomY, sz, entrance)
                    : new RoomTreasure(ext.minX, ext.minZ, sx, roomY, sz, entrance);
        }

        @Override
        Piece next(Start start, Random rand) {
            // The count includes this corridor, which buildLayout adds before calling next().
            int count = start.attached.size();

            // The chain's tail is boss room then this corridor, so the room after a boss is always
            // a treasure room.
            if (count > 10 && start.attached.get(count - 2) instanceof RoomBoss) {
                return room(start, rand, false);
            }

            // Double division avoids an exception at count 10. Examples: count 11 gives a 1-in-20
            // chance, 15 gives 1 in 4, 20 gives 1 in 2. From 31 on it is 1, though counts above 25
            // already force a boss.
            int bossChance = Math.max((int) (20.0 / (count - 10)), 1);
            boolean boss = count > 25 || (count > 10 && rand.nextInt(bossChance) == 0);

            if (boss) {
                return room(start, rand, true);
            }

            // Ordinary room footprint, 6 to 9 blocks along and across the heading.
            Box ext = extension(direction, rand.nextInt(4) + 6, rand.nextInt(4) + 6);

            if (start.intersects(ext)) {
                return null;
            }

            int sx = ext.maxX - ext.minX;
            int sz = ext.maxZ - ext.minZ;

            // Same 200-block distance cap as Room.next, applied here to the corridor's own
            // position.
            if (Math.abs(start.box.maxZ - box.minZ) > 200 || Math.abs(start.box.maxX - box.minX) > 200) {
                return null;
            }

            class_2350 entrance = direction.method_10153();

            if (cfg().venus()) {
                // Two back from this corridor is the previous room, since rooms and corridors
                // alternate. With count 2 or less there is none, so a spawner room is chosen.
                Piece last = count <= 2 ? null : start.attached.get(count - 2);
                // This keeps Venus from placing two spawner rooms in a row.
                if (!(last instanceof RoomSpawner)) {
                    return new RoomSpawner(ext.minX, ext.minZ, sx, cfg().roomHeight(), sz, entrance);
                }
                return rand.nextInt(2) == 0
                        ? new RoomEmpty(ext.minX, ext.minZ, sx, cfg().roomHeight(), sz, entrance)
                        : new RoomChest(ext.minX, ext.minZ, sx, cfg().roomHeight(), sz, entrance);
            }

            RoomEmpty room;
            // Other families pick spawner, chest or empty rooms with equal chance.
            switch (rand.nextInt(3)) {
                case 0:
                    room = new RoomSpawner(ext.minX, ext.minZ, sx, cfg().roomHeight(), sz, entrance);
                    break;
                case 1:
                    room = new RoomChest(ext.minX, ext.minZ, sx, cfg().roomHeight(), sz, entrance);
                    break;
                default:
                    room = new RoomEmpty(ext.minX, ext.minZ, sx, cfg().roomHeight(), sz, entrance);
                    break;
            }
            return room;
        }
    }

    static class RoomEmpty extends Room {
        RoomEmpty(int x, int z, int sx, int sy, int sz, class_2350 entranceDir) {
            super(x, z, sx, sy, sz, entranceDir);
        }

        @Override
        void build(Canvas c, Random rand) {
            class_2680 brick = cfg().brick().get();
            for (int i = 0; i <= sizeX; i++) {
                for (int j = 0; j <= sizeY; j++) {
                    for (int k = 0; k <= sizeZ; k++) {
                        // Doorways are hallHeight tall here. The floor and ceiling layers use
                        // shellBrick(true), the walls the plain brick.
                        boolean wall = isShell(i, j, k) && !isDoorway(i, j, k, cfg().hallHeight());
                        set(c, wall ? (j != 0 && j != sizeY ? brick : shellBrick(true)) : class_2246.field_10124.method_9564(), i, j, k);
                    }
                }
            }
        }
    }

    static class RoomSpawner extends RoomEmpty {
        /**
         * Each name is turned into an entity id through the project's id() helper.
         */
        private static final String[] MOBS = {
                "evolved_spider",
                "evolved_creeper",
                "evolved_skeleton",
                "evolved_zombie"
        };

        RoomSpawner(int x, int z, int sx, int sy, int sz, class_2350 entranceDir) {
            super(x, z, sx, sy, sz, entranceDir);
        }

        @Override
        void build(Canvas c, Random rand) {
            // Draws the empty room first, then overlays its extra features.
            super.build(c, rand);

            // Each interior cell has a 5 percent chance of the field_10343 state. The draws come
            // from the piece's fixed seed, so redraws match.
            for (int i = 1; i <= sizeX - 1; i++) {
                for (int j = 1; j <= sizeY - 1; j++) {
                    for (int k = 1; k <= sizeZ - 1; k++) {
                        if (rand.nextFloat() < 0.05F) {
                            set(c, class_2246.field_10343.method_9564(), i, j, k);
                        }
                    }
                }
            }

            // Two spawners at opposite inner corners, placed in the floor layer j 0 and replacing
            // floor blocks there.
            spawner(c, rand, 1, 1);
            spawner(c, rand, sizeX - 1, sizeZ - 1);
        }

        private void spawner(Canvas c, Random rand, int i, int k) {
            set(c, class_2246.field_10260.method_9564(), i, 0, k);
            class_2487 nbt = new class_2487();
            nbt.method_10582("id", "minecraft:mob_spawner");
            class_2487 entity = new class_2487();
            // The mob is chosen uniformly from MOBS and stored under SpawnData.entity.id.
            entity.method_10582("id", Galacticraft.id(MOBS[rand.nextInt(4)]).toString());
            class_2487 spawnData = new class_2487();
            spawnData.method_10566("entity", entity);
            nbt.method_10566("SpawnData", spawnData);
            // World position matches the block placed by set() at local (i, 0, k).
            c.blockEntity(box.minX + i, box.minY, box.minZ + k, nbt);
        }
    }

    static class RoomChest extends RoomEmpty {
        RoomChest(int x, int z, int sx, int sy, int sz, class_2350 entranceDir) {
            super(x, z, sx, sy, sz, entranceDir);
        }

        @Override
        void build(Canvas c, Random rand) {
            super.build(c, rand);

            // The chest sits at the room centre on the first layer above the floor. It faces
            // opposite to direction, toward the doorway.
            int cx = sizeX / 2;
            int cz = sizeZ / 2;
            set(c, class_2246.field_10034.method_9564().method_11657(class_2281.field_10768, direction.method_10153()), cx, 1, cz);
            class_2487 nbt = new class_2487();
            nbt.method_10582("id", "minecraft:chest");
            nbt.method_10582("LootTable", Galacticraft.id("chests/dungeon_tier_" + cfg().tier()).toString());
            // The loot seed comes from the piece's seeded Random, so the same chest contents
            // result on every redraw.
            nbt.method_10544("LootTableSeed", rand.nextLong());
            c.blockEntity(box.minX + cx, box.minY + 1, box.minZ + cz, nbt);
        }
    }

    static class RoomBoss extends Room {
        /**
         * World position of the treasure chest. RoomTreasure.next stores it during layout, and it
         * stays null if no treasure room followed.
         */
        int[] chestPos;
        /**
         * The reverse of the outgoing corridor's heading, or null. Storing the reverse lets the
         * Venus opening tests treat entry and exit sides with the same comparison.
         */
        class_2350 exitDirection;

        RoomBoss(int x, int z, int sx, int sy, int sz, class_2350 entranceDir) {
            super(x, z, sx, sy, sz, entranceDir);
            if (cfg().venus()) {
                // The Venus boss box starts two blocks below floor y, so the cavern floor is two
                // lower than the corridors.
                box = new Box(x, cfg().y() - 2, z, x + sx, cfg().y() + sy, z + sz);
            }
        }

        /** Domed cavern boss room of the Venus dungeon. */
        private void buildVenus(Canvas c, Random rand) {
            // These bounds track the interior cells written below, for the spawner's Room tag.
            int minI = Integer.MAX_VALUE;
            int minJ = Integer.MAX_VALUE;
            int minK = Integer.MAX_VALUE;

            int maxI = Integer.MIN_VALUE;
            int maxJ = Integer.MIN_VALUE;
            int maxK = Integer.MIN_VALUE;

            int boxX = box.maxX - box.minX;
            int boxZ = box.maxZ - box.minZ;

            for (int i = 0; i <= sizeX; i++) {
                for (int j = 0; j <= sizeY; j++) {
                    for (int k = 0; k <= sizeZ; k++) {
                        // Integer division happens before the conversion to double, so the centre
                        // is sizeX/2 rounded down.
                        double dX = i - sizeX / 2;
                        double dZ = k - sizeZ / 2;
                        double dXZ = Math.sqrt(dX * dX + dZ * dZ);
                        // Dome height at horizontal distance r is sizeY - 1 - (1.5r/(sizeX/2 -
                        // 1))^6. Example sizeX 22, sizeY 10: r 0 gives 9, r 5 gives about 8.8, r
                        // 10 gives about -2.4. Interior cells need j below f with j at least 1, so
                        // the cavern reaches r of about 9.4.
                        double f = -Math.pow(dXZ * 1.5 / (sizeX / 2 - 1), 6.0) + sizeY - 1.0;
                        if (j == 0) {
                            set(c, shellBrick(true), i, j, k);
                        } else if (j < f) {
                            set(c, class_2246.field_10124.method_9564(), i, j, k);

                            // web torches hanging from the roof, glowing at their lowest block
                            if (j + 1 >= f && dXZ > 5 && rand.nextInt(12) == 0) {
                                // Only the topmost interior cell of a column satisfies j + 1 >= f.
                                // From there a column runs down to distFromFloor + 1, which is 3
                                // to 7, and only its lowest block glows.
                                int distFromFloor = rand.nextInt(5) + 2;
                                for (int j0 = j; j0 >= distFromFloor + 1; j0--) {
                                    set(c, GCBlocks.WEB_TORCH.method_9564()
                                                    .method_11657(VenusBlocks.WebTorchBlock.GLOWING, j0 == distFromFloor + 1),
                                            i, j0, k);
                                }
                            }

                            // Only cells inside the dome count, so the Room tag covers the cavern,
                            // not the whole box.
                            minI = Math.min(minI, i);
                            maxI = Math.max(maxI, i);
                            minJ = Math.min(minJ, j);
                            maxJ = Math.max(maxJ, j);
                            minK = Math.min(minK, k);
                            maxK = Math.max(maxK, k);
                        } else {
                            // shell of the cavern, with its entry openings
                            boolean place = true;
                            // Openings are 2 wide at boxX/2 and boxX/2 + 1, at j 3 and 4. That is
                            // floor y + 1 and y + 2 after the two-block lowering, matching the
                            // corridor interior. They are cut through shell cells within 7 of the
                            // wall, tunnelling from the box face to the dome.
                            int start = boxX / 2 - 1;
                            int end = boxX / 2 + 1;
                            if (i > start && i <= end && j < 5 && j > 2) {
                                if (direction == class_2350.field_11035 || exitDirection == class_2350.field_11035) {
                                    if (k < 7) {
                                        place = false;
                                    }
                                }

                                if (direction == class_2350.field_11043 || exitDirection == class_2350.field_11043) {
                                    if (k > sizeZ - 7) {
                                        place = false;
                                    }
                                }
                            }

                            // Same openings for the sides on the x axis.
                            start = boxZ / 2 - 1;
                            end = boxZ / 2 + 1;
                            if (k > start && k <= end && j < 5 && j > 2) {
                                if (direction == class_2350.field_11034 || exitDirection == class_2350.field_11034) {
                                    if (i < 7) {
                                        place = false;
                                    }
                                }

                                if (direction == class_2350.field_11039 || exitDirection == class_2350.field_11039) {
                                    if (i > sizeX - 7) {
                                        place = false;
                                    }
                                }
                            }

                            set(c, place ? cfg().brick().get() : class_2246.field_10124.method_9564(), i, j, k);
                        }
                    }
                }
            }

            int spawnerX = sizeX / 2;
            int spawnerZ = sizeZ / 2;
            set(c, GCBlocks.BOSS_SPAWNER.method_9564(), spawnerX, 1, spawnerZ);
            class_2487 nbt = new class_2487();
            nbt.method_10582("id", Galacticraft.id("boss_spawner").toString());
            nbt.method_10569("Tier", cfg().tier());
            // Stores the interior's world min corner and its extent. An extent of maxI - minI + 1
            // counts both ends.
            nbt.method_10539("Room", new int[]{box.minX + minI, box.minY + minJ, box.minZ + minK,
                    maxI - minI + 1, maxJ - minJ + 1, maxK - minK + 1});
            // Set only when the layout reached a treasure room after this boss room.
            if (chestPos != null) {
                nbt.method_10539("ChestPos", chestPos);
            }
            c.blockEntity(box.minX + spawnerX, box.minY + 1, box.minZ + spawnerZ, nbt);
        }

        /**
         * Mars boss room: a plain shell with creeper eggs scattered along the edges of the floor.
         */
        private void buildMars(Canvas c, Random rand) {
            class_2680 brick = cfg().brick().get();
            for (int i = 0; i <= sizeX; i++) {
                for (int j = 0; j <= sizeY; j++) {
                    for (int k = 0; k <= sizeZ; k++) {
                        // Edge means within two blocks of any side wall.
                        boolean edge = i <= 2 || k <= 2 || i >= sizeX - 2 || k >= sizeZ - 2;
                        class_2680 s;
                        // Walls and floor are tested first. The ceiling is left out of this test
                        // so it can be dotted below.
                        if (i == 0 || i == sizeX || j == 0 || k == 0 || k == sizeZ) {
                            // Doorway height 3 gives an opening at j 1 and 2.
                            s = isDoorway(i, j, k, 3) ? class_2246.field_10124.method_9564() : brick;
                        } else if (j == sizeY) {
                            // ceiling, sparsely dotted near the edges
                            s = edge && rand.nextInt(4) == 0 ? class_2246.field_10171.method_9564() : brick;
                        } else if (j == 1 && edge && rand.nextInt(6) == 0) {
                            // a few eggs on the rim
                            s = GCBlocks.CREEPER_EGG.method_9564();
                        } else {
                            s = class_2246.field_10124.method_9564();
                        }
                        set(c, s, i, j, k);
                    }
                }
            }

            // The interior spans j 1 to sizeY - 1, hence the inner height of sizeY - 1.
            placeSpawner(c, sizeY - 1);
        }

        /**
         * The spawner sits at the floor centre on j 1. Room is the interior's min corner plus its
         * size: for a 24 by 11 by 24 room that is 23, 10, 23.
         */
        private void placeSpawner(Canvas c, int innerHeight) {
            int spawnerX = sizeX / 2;
            int spawnerZ = sizeZ / 2;
            set(c, GCBlocks.BOSS_SPAWNER.method_9564(), spawnerX, 1, spawnerZ);
            class_2487 nbt = new class_2487();
            nbt.method_10582("id", Galacticraft.id("boss_spawner").toString());
            nbt.method_10569("Tier", cfg().tier());
            nbt.method_10539("Room", new int[]{box.minX + 1, box.minY + 1, box.minZ + 1,
                    sizeX - 1, innerHeight, sizeZ - 1});
            if (chestPos != null) {
                nbt.method_10539("ChestPos", chestPos);
            }
            c.blockEntity(box.minX + spawnerX, box.minY + 1, box.minZ + spawnerZ, nbt);
        }

        @Override
        void build(Canvas c, Random rand) {
            // Venus is checked before tier, so the Venus shape applies whatever its tier. Tier 2
            // takes the Mars shape, and anything else the default shape below.
            if (cfg().venus()) {
                buildVenus(c, rand);
                return;
            }
            if (cfg().tier() == 2) {
                buildMars(c, rand);
                return;
            }
            class_2680 brick = cfg().brick().get();
            class_2680 bars = class_2246.field_10576.method_9564();
            int sx = sizeX;
            int sz = sizeZ;

            for (int i = 0; i <= sx; i++) {
                for (int j = 0; j <= sizeY; j++) {
                    for (int k = 0; k <= sz; k++) {
                        class_2680 s;
                        if (isShell(i, j, k)) {
                            s = isDoorway(i, j, k, 3) ? class_2246.field_10124.method_9564() : brick;
                        } else if ((i == 1 || i == sx - 1) && (k == 1 || k == sz - 1)) { // inner corner columns
                            s = class_2246.field_10164.method_9564();
                        } else if (j % 3 == 0 && j >= 2
                                && (i == 1 || i == sx - 1 || k == 1 || k == sz - 1
                                || ((i == 2 || i == sx - 2) && (k == 2 || k == sz - 2)))) {
                            s = bars;
                        } else if ((i == 1 && k == 2)
                                || (i == 2 && k == 1)
                                || (i == 1 && k == sz - 2)
                                || (i == 2 && k == sz - 1)
                                || (i == sx - 1 && k == 2)
                                || (i == sx - 2 && k == 1)
                                || (i == sx - 1 && k == sz - 2)
                                || (i == sx - 2 && k == sz - 1)) { // bars enclosing the corner columns
                            s = bars;
                        } else {
                            s = class_2246.field_10124.method_9564();
                        }
                        set(c, s, i, j, k);
                    }
                }
            }

            int spawnerX = sx / 2;
            int spawnerZ = sz / 2;
            set(c, GCBlocks.BOSS_SPAWNER.method_9564(), spawnerX, 1, spawnerZ);
            class_2487 nbt = new class_2487();
            nbt.method_10582("id", Galacticraft.id("boss_spawner").toString());
            nbt.method_10569("Tier", cfg().tier());
            // Same interior-corner and size encoding as placeSpawner.
            nbt.method_10539("Room", new int[]{box.minX + 1, box.minY + 1, box.minZ + 1,
                    sx - 1, sizeY - 1, sz - 1});
            if (chestPos != null) {
                nbt.method_10539("ChestPos", chestPos);
            }
            c.blockEntity(box.minX + spawnerX, box.minY + 1, box.minZ + spawnerZ, nbt);
        }

        @Override
        Piece next(Start start, Random rand) {
            // The corridor leaving a boss room is only 3 high.
            Piece corridor = corridor(rand, start, 10, true);
            exitDirection = corridor == null ? null : corridor.direction.method_10153();
            return corridor;
        }
    }

    static class RoomTreasure extends Room {
        RoomTreasure(int x, int z, int sx, int sy, int sz, class_2350 entranceDir) {
            super(x, z, sx, sy, sz, entranceDir);
        }

        @Override
        void build(Canvas c, Random rand) {
            class_2680 brick = cfg().brick().get();
            for (int i = 0; i <= sizeX; i++) {
                for (int j = 0; j <= sizeY; j++) {
                    for (int k = 0; k <= sizeZ; k++) {
                        class_2680 s;
                        if (isShell(i, j, k)) {
                            // Doorway height 3. Floor and ceiling take the floor block, walls the
                            // brick.
                            s = isDoorway(i, j, k, 3) ? class_2246.field_10124.method_9564() : (j != 0 && j != sizeY ? brick : shellBrick(true));
                        } else if ((i == 1 || i == sizeX - 1) && (k == 1 || k == sizeZ - 1)) {
                            // Field_10171 columns stand in the four inner corners.
                            s = class_2246.field_10171.method_9564();
                        } else if (i == sizeX / 2 && j == 1 && k == sizeZ / 2) {
                            set(c, cfg().treasureChest().get().method_9564().method_11657(TreasureChestBlock.FACING, direction.method_10153()), i, j, k);
                            // The chest goes at the floor centre facing the doorway. continue
                            // skips the shared set() below, so the chest state is not overwritten.
                            class_2487 nbt = new class_2487();
                            nbt.method_10582("id", Galacticraft.id("treasure_chest").toString());
                            nbt.method_10582("LootTable", Galacticraft.id("chests/dungeon_tier_" + cfg().tier()).toString());
                            nbt.method_10544("LootTableSeed", rand.nextLong());
                            c.blockEntity(box.minX + i, box.minY + j, box.minZ + k, nbt);
                            continue;
                        } else {
                            s = class_2246.field_10124.method_9564();
                        }
                        set(c, s, i, j, k);
                    }
                }
            }
        }

        @Override
        Piece next(Start start, Random rand) {
            // The tail here is boss room, corridor, this room, so index size - 3 is the boss. It
            // receives the chest's world position for its spawner tag.
            if (start.attached.size() > 2 && start.attached.get(start.attached.size() - 3) instanceof RoomBoss boss) {
                boss.chestPos = new int[]{box.minX + sizeX / 2, box.minY + 1, box.minZ + sizeZ / 2};
            }
            // Returning null makes the treasure room the end of every valid chain.
            return null;
        }
    }

    // ---------------- disposition and rendering per chunk ----------------

    /** The dungeon start nearest to the given block position, at y 0. */
    public static class_2338 nearestStart(Config config, long worldSeed, int x, int z) {
        // A region is 44 chunks, so the loop checks the start chunks of the 5x5 regions around the
        // given chunk. Each start is taken at its chunk centre (+8) and the closest by squared
        // distance is kept.
        int cell = SPACING / 16;
        int cx = x >> 4;
        int cz = z >> 4;
        class_2338 best = null;
        double bestD = Double.MAX_VALUE;
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                long packed = dungeonChunkFor(config, worldSeed, cx + dx * cell, cz + dz * cell);
                int sx = (int) (packed >> 32) * 16 + 8;
                int sz = (int) packed * 16 + 8;
                double d = Math.pow(sx - x, 2) + Math.pow(sz - z, 2);
                if (d < bestD) {
                    bestD = d;
                    best = new class_2338(sx, 0, sz);
                }
            }
        }
        return best;
    }

    /**
     * The chunk inside the 44x44-chunk region containing the given chunk that holds the dungeon
     * start, packed as (chunkX << 32) + chunkZ.
     */
    public static long dungeonChunkFor(Config config, long worldSeed, int chunkX, int chunkZ) {
        // SPACING / 16 is 44 chunks per region side.
        int numChunks = SPACING / 16;
        // Shifting negatives makes the division below round down. Chunk -1 becomes -44 and lands
        // in region -1. Without the shift -1/44 would be 0, merging two regions.
        if (chunkX < 0) {
            chunkX -= numChunks - 1;
        }
        if (chunkZ < 0) {
            chunkZ -= numChunks - 1;
        }

        int k = chunkX / numChunks;
        int l = chunkZ / numChunks;
        // The dimension id enters the seed, so the three families pick different start chunks in
        // the same world.
        long seed = k * 341873128712L + l * 132897987541L + worldSeed + (10387340 + config.dimensionId());
        java.util.Random random = new java.util.Random(seed);
        // A random offset of 0 to 43 within the region. Chunk 100 lies in region 2, so its start
        // chunk is 88 plus that offset.
        k = k * numChunks + random.nextInt(numChunks);
        l = l * numChunks + random.nextInt(numChunks);
        return ((long) k << 32) + l;
    }

    /** Builds the layout of the dungeon starting in the given chunk. */
    public static List<Piece> layout(Config config, long worldSeed, int chunkX, int chunkZ) {
        // Must come before the Start is built, since every piece constructor reads cfg().
        CURRENT.set(config);
        Random rand = new Random(worldSeed);
        long r0 = rand.nextLong();
        long r1 = rand.nextLong();
        // The seed depends only on world seed and chunk, so the same start chunk always yields the
        // same layout. The first nextInt is discarded before any piece is drawn.
        rand.setSeed(chunkX * r0 ^ chunkZ * r1 ^ worldSeed);
        rand.nextInt();

        // The start centre sits 2 blocks into the chunk on each axis.
        Start start = new Start(rand, (chunkX << 4) + 2, (chunkZ << 4) + 2);
        start.buildLayout(rand);

        for (Piece p : start.components) {
            if (p instanceof RoomBoss || p instanceof RoomTreasure) {
                Galacticraft.LOGGER.debug("Moon dungeon {} at {} {} {}", p.getClass().getSimpleName(), p.box.minX, p.box.minY, p.box.minZ);
            }
        }

        Galacticraft.LOGGER.debug("Moon dungeon at chunk {}, {}: {} pieces", chunkX, chunkZ, start.components.size());
        // Returns the start's own components list, not a copy.
        return start.components;
    }

    /**
     * The centre of the boss room of the dungeon whose region contains the given chunk, two blocks
     * above the room's bottom, or null if the layout has no boss room.
     */
    public static class_2338 bossRoomNear(Config config, long worldSeed, int chunkX, int chunkZ) {
        // Rebuilds the layout of the region's start chunk and returns the centre of its first boss
        // room. For Venus, minY + 2 is floor y, because the boss box was lowered by two.
        long packed = dungeonChunkFor(config, worldSeed, chunkX, chunkZ);
        for (Piece p : layout(config, worldSeed, (int) (packed >> 32), (int) packed)) {
            if (p instanceof RoomBoss) {
                return new class_2338(p.box.minX + p.sizeX / 2, p.box.minY + 2, p.box.minZ + p.sizeZ / 2);
            }
        }
        return null;
    }

    /** Draws the pieces overlapping the 16x16 chunk at (minX, minZ). */
    public static void draw(Config config, List<Piece> pieces, int minX, int minZ, Canvas canvas) {
        CURRENT.set(config);
        for (Piece p : pieces) {
            // Pieces other than the start get a one-block margin, so a neighbouring chunk also
            // draws a piece whose edge touches it.
            int extra = p instanceof Start ? 0 : 1;

            if (p.box.maxX + extra >= minX && p.box.minX - extra <= minX + 15
                    && p.box.maxZ + extra >= minZ && p.box.minZ - extra <= minZ + 15) {
                // build writes the whole piece, not just this chunk, so the canvas receives
                // positions outside the 16x16 area. A fresh Random from the piece's seed makes
                // every draw identical.
                p.build(canvas, new Random(p.seed));
            }
        }
    }

    // ---------------- direction tables ----------------

    private static final class_2350[] BY_HORIZONTAL_INDEX = {class_2350.field_11035, class_2350.field_11039, class_2350.field_11043, class_2350.field_11034};
    /**
     * A separate order used only for random picks of a starting direction.
     */
    private static final class_2350[] PLANE = {class_2350.field_11043, class_2350.field_11034, class_2350.field_11035, class_2350.field_11039};

    /**
     * The inverse of BY_HORIZONTAL_INDEX, so adding 2 mod 4 gives the reverse direction. Any
     * direction outside the first three maps to 3.
     */
    private static int horizontalIndex(class_2350 d) {
        return switch (d) {
            case field_11035 -> 0;
            case field_11039 -> 1;
            case field_11043 -> 2;
            default -> 3;
        };
    }

    /**
     * The class only holds static members and is never instantiated.
     */
    private MoonDungeon() {
    }
}
